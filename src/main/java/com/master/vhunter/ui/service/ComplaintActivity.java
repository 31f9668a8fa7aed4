/*
 * Shows three contact rows for an appeal: official chat, a service phone number and e-mail.
 * initView must run before initCommInputBox, because initCommInputBox styles and wires the boxes
 * that initView looks up. Every row click goes to onClick, which opens the chat screen, a call
 * dialog or a mail app.
 */
package com.master.vhunter.ui.service;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.base.library.util.NetworkUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.chat.OfficialChatActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

/** 申诉*/
public class ComplaintActivity extends BaseActivity {
	private CommInputBox chatBox;
	private CommInputBox phoneBox;
	private CommInputBox emailBox;
	/**
	 * Shared by every chat click, so extras put on it by one click stay on it for the next.
	 */
	private Intent intent = new Intent();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_activity);

		initView();
		initCommInputBox();
    }

	private void initCommInputBox() {
		chatBox.setOnClickListener(this);
		phoneBox.setOnClickListener(this);
		emailBox.setOnClickListener(this);

		// Only the chat and phone rows get the red rounded background, white text and 8/5 px
		// padding; the e-mail row keeps its default right-hand text.
		chatBox.getTextViewRight().setBackgroundResource(R.drawable.cir_rect_red);
		chatBox.getTextViewRight().setTextColor(Color.rgb(255, 255, 255));
		chatBox.getTextViewRight().setPadding(8, 5, 8, 5);
		phoneBox.getTextViewRight().setTextColor(Color.rgb(255, 255, 255));
		phoneBox.getTextViewRight().setPadding(8, 5, 8, 5);
		phoneBox.getTextViewRight().setBackgroundResource(R.drawable.cir_rect_red);

		chatBox.setIvLineVisiable(View.GONE);
		phoneBox.setIvLineVisiable(View.GONE);
		emailBox.setIvLineVisiable(View.GONE);
	}

	@Override
	public void initView() {
		super.initView();
		chatBox = (CommInputBox) findViewById(R.id.boxChat);
		phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
		emailBox = (CommInputBox) findViewById(R.id.boxEmail);
		// The service phone number from UserSession is formatted into the complaint_phone string
		// to make the row label.
		phoneBox.setLeftText(String.format(getResources().getString(R.string.complaint_phone), UserSession.getServicePhone(this)));
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.boxChat:
				//官方聊天
				intent.setClass(this, OfficialChatActivity.class);
				intent.putExtra("userId", "10000");
				if (NetworkUtil.isNetworkAvailable(this)) {
					intent.putExtra("UnRead", "0");
				}
				intent.putExtra("name", getString(R.string.complaint_chat_jianjian_service));
				this.startActivity(intent);
				break;
			case R.id.boxPhone: {
				//电话
				CommonDialog commonDialog = new CommonDialog(this);
				commonDialog.setTitleText(R.string.callUsTitle);
				commonDialog.setBtnLeft(R.string.callUs);
				// The dialog shows the same service phone number as the row label, and
				// CallPhoneListener handles its buttons.
				commonDialog.setMessage(UserSession.getServicePhone(this));
				commonDialog.setMsgGravity(Gravity.CENTER);
				commonDialog.setOnClickListener(new CallPhoneListener(this));
				commonDialog.show();
				break;
			}
			case R.id.boxEmail: {
				//邮箱
				try {
					Uri email = Uri.parse("mailto:service@company.example");
					Intent emaiIntent = new Intent(Intent.ACTION_SENDTO, email);
					// ACTION_SENDTO with a mailto URI reaches mail apps only; if none is
					// installed, startActivity throws and the catch shows a short toast instead of
					// crashing.
					startActivity(emaiIntent);
				} catch (Exception e) {
					ToastView.showToastShort("未找到可用的邮件应用");
				}
				break;
			}
		}
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden each time the screen is shown, since the boxes here are
		// used only as clickable rows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
