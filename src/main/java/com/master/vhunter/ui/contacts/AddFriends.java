/*
 * Lets the user type a name, shows it as a found user, and sends an add-contact request for it.
 * onCreate runs initView, initExtras and initData in that order, and initView routes the title's
 * right button to onClick, which runs searchContact. searchContact copies the typed text into
 * nameView. addContact later compares that same text with the logged-in user name before it starts
 * the request on a worker thread.
 */
package com.master.vhunter.ui.contacts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.util.ToastView;

public class AddFriends extends BaseActivity {
    private EditText noteEdit;
    private LinearLayout userLayout;
    private TextView nameView;
    private ImageView avatarView;
    private InputMethodManager inputMethodManager;
    /**
     * Last text read by searchContact; it is the same value that searchContact puts into nameView.
     */
    String searchText;

    private void initExtras() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        initView();
        initExtras();
        initData();
    }

    /**
     * A new dialog is created on every addContact call that gets past the self check.
     */
    ProgressDialog progressDialog;

    /**
     * 点击进行添加好友
     * @param v
     */
    public void addContact(View v) {

        // The check uses the text in nameView, not the edit box, so it compares against the last
        // search; e.g. after searching "alice" while logged in as "alice", the dialog appears and
        // no request is sent.
        if (VhunterApp.getInstance().getUserName().equals(nameView.getText().toString()) ) {
            String str = getResources().getString(R.string.order_check_no_concern);
            new AlertDialog.Builder(AddFriends.this).setMessage(str)
                    .setPositiveButton(android.R.string.ok, null).show();

        } else {

            progressDialog = new ProgressDialog(this);
            String st2 = getResources().getString(R.string.Is_sending_a_request);
            progressDialog.setMessage(st2);
            // Touches outside the dialog are ignored while the request runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // AddContactRunnable receives this activity and runs off the UI thread.
            new Thread(new AddContactRunnable(this)).start();
        }
    }

    @Override
    public void initView() {
        super.initView();
        noteEdit = (EditText) findViewById(R.id.edit_note);
        userLayout = (LinearLayout) findViewById(R.id.ll_user);
        nameView = (TextView) findViewById(R.id.name);
        // Routes the title's right button to onClick, which starts searchContact.
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                searchContact();
                break;
            default:
                break;

        }
    }

    public void searchContact() {
        com.base.library.util.Logger.warn("jiang", "searchContact");
        searchText = noteEdit.getText().toString();

        // Empty input stops here, so the user row stays as it was and nameView keeps the previous
        // search.
        if (TextUtils.isEmpty(searchText)) {
            com.base.library.util.Logger.warn("jiang", "空的");
            String st = getResources().getString(R.string.Please_enter_a_username);
            ToastView.showToastShort(st);
            return;
        }
        com.base.library.util.Logger.warn("jiang", "显示用用户");
        // The user row becomes visible only after a non-empty search, and it then carries the
        // typed name.
        userLayout.setVisibility(View.VISIBLE);
        nameView.setText(searchText);
    }


}
