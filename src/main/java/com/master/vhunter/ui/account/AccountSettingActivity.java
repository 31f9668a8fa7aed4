/*
 * Screen whose title-bar buttons both send clicks to its own onClick, which closes the screen for
 * the view with id iBtnBack and shows a short toast for iBtnTitleRight; the listeners exist only
 * after initView runs.
 */
package com.master.vhunter.ui.account;

import android.view.KeyEvent;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.util.ToastView;

public class AccountSettingActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the activity finishes and the event is still passed
        // on to the superclass.
        if (4 == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
