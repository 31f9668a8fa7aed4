/*
 * Confirmation screen shown after an authentication submit. The title back button, hardware Back
 * and the next button all report RESULT_OK with "back" set to false to the form that started this
 * screen. They then open MyAuthActivity and finish, so the form closes as well.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

public class AuthOkActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        findViewById(R.id.tvNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iBtnBack:
                returnToMyAuth();
                break;
            case R.id.tvNext:
                Intent intent = new Intent();
                intent.putExtra("back", false);
                setResult(RESULT_OK, intent);
                startActivity(new Intent(this, MyAuthActivity.class));
                finish();
                break;
        }
    }
    /**
     * Reports RESULT_OK with "back" false, which the auth forms read in onActivityResult to finish
     * themselves, then opens MyAuthActivity and closes this screen.
     */
    public void returnToMyAuth(){
        Intent intent = new Intent();
        intent.putExtra("back", false);
        setResult(RESULT_OK, intent);
        startActivity(new Intent(this, MyAuthActivity.class));
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMyAuth();
            // Back is handled here without calling super, so the default back handling does not
            // also run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_ok_activity);
        initView();
    }
}
