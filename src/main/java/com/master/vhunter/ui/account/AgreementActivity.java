/*
 * Shows the usage agreement screen: creating it runs the base activity setup and then inflates the
 * agreement layout.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

/**
 * @Title: AgreementActivity.java
 * @Description: 使用协议
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }

}
