/*
 * Shows the now_auth_activity layout; both contact entry screens open it when the phone book is
 * empty.
 */
package com.master.vhunter.ui.contacts;

import android.os.Bundle;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

public class NowAuthActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_auth_activity);
    }
}
