/*
 * Shows the final registration message, chosen from the "shopType" extra: 1, also the default when
 * the extra is absent, shows step4_text1, and any other value shows step4_text2.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

public class NewRegisterStep4Activity extends BaseActivity {
    private TextView resultText;

    @Override
    public void initView() {
        super.initView();
        resultText = (TextView) findViewById(R.id.tvText);
        int intExtra = getIntent().getIntExtra("shopType", 1);
        if (intExtra == 1) {
            resultText.setText(R.string.step4_text1);
        } else {
            resultText.setText(R.string.step4_text2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_step4_activity);
        initView();
    }
}
