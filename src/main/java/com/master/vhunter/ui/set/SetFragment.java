/*
 * Shows a settings fragment whose only wired action is the quit button. onCreateView inflates the
 * layout, binds the button and loads data, and a tap opens a logout dialog handled by
 * LogoutConfirmListener.
 */
package com.master.vhunter.ui.set;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.view.CommonDialog;

/**
 * 设置Fragment
 */
public class SetFragment extends BaseFragment {

    private TextView quitButton;

    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage(this.getString(R.string.loginOut));
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setBtnLeft(this.getString(R.string.loginOutSure));
        // Only the left button text is set, and the listener logs out on any button press.
        dialog.setOnClickListener(new LogoutConfirmListener(this));
        dialog.show();
    }

    @Override
    public void initView(View view){
        super.initView(view);
        quitButton = (TextView) view.findViewById(R.id.tvQuit);
        quitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvQuit:
                showLogoutDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from a container are not applied; initView
        // runs before initData.
        View view = inflater.inflate(R.layout.set_fragment, null);
        initView(view);
        initData();
        return view;
    }
}
