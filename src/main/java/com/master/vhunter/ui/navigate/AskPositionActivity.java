/*
 * Entry screen for someone looking for a position. Two choices open the search screen on tab 2 or
 * tab 0 through the "CurrentItem" extra. The third adds a resume, which needs a stored user
 * session. Without a session it opens login tagged "login_on_type" "1". The receiver registered in
 * onCreate and removed in onDestroy then opens the resume editor once the matching login broadcast
 * arrives. The banner keeps a 4.4:1 ratio to the screen width.
 */
package com.master.vhunter.ui.navigate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.util.UserSession;

public class AskPositionActivity extends BaseActivity {
	private LinearLayout findBoleLayout, addResumeLayout, findPositionLayout;
	private ImageView advImage;
	/**
	 * Shared by the click cases that reuse it. The search case uses its own local intent instead.
	 */
	private Intent intent;
	private LoginReceiver loginReceiver;

	private void registerLoginReceiver() {
		loginReceiver = new LoginReceiver();
		IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
		registerReceiver(loginReceiver, filter);
	}

	@Override
	public void initView() {
		findBoleLayout = (LinearLayout) findViewById(R.id.llFindBole);
		addResumeLayout = (LinearLayout) findViewById(R.id.llAddResume);
		findPositionLayout = (LinearLayout) findViewById(R.id.llFindPosition);
		findBoleLayout.setOnClickListener(this);
		addResumeLayout.setOnClickListener(this);
		findPositionLayout.setOnClickListener(this);
		advImage = (ImageView) findViewById(R.id.ivAdv);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		ViewGroup.LayoutParams ivPicture = advImage.getLayoutParams();
		// Height is width / 4.4. For example, 720 px wide gives 163.63, which becomes 163 px.
		ivPicture.height = (int) (screenWidth / 4.4f);
		ivPicture.width = screenWidth;
		advImage.setLayoutParams(ivPicture);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.llFindPosition:
				Intent searchIntent = new Intent(this, SearchActivity.class);
				searchIntent.putExtra("CurrentItem", 2);
				startActivity(searchIntent);
				break;
			case R.id.llFindBole:
				intent = new Intent(this, SearchActivity.class);
				intent.putExtra("CurrentItem", 0);
				startActivity(intent);
				break;
			case R.id.llAddResume: {
				// Adding a resume needs a logged-in user. Otherwise login opens, and the receiver
				// resumes the flow.
				if (!UserSession.hasUserInfo(this)) {
					Intent it = new Intent();
					it.putExtra("login_on_type", "1");
					it.setClass(this, LoginActivity.class);
					startActivity(it);
				} else {
					intent = new Intent(this, ResumeAndOrEditActivity.class);
					// The "add_resume" extra set to 1 and request code 1 match what LoginReceiver
					// sends. The editor therefore opens the same way whether the user was already
					// logged in or just logged in.
					intent.putExtra("add_resume", 1);
					startActivityForResult(intent, 1);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_position);
		registerLoginReceiver();
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
	}

	// Continues to adding a resume once a login started from here succeeds
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "receiver_action" reads as 0, which matches no case, so unrelated
			// broadcasts with this action do nothing.
			switch (intent.getIntExtra("receiver_action", 0)) {
				case 134323:
					String intentType = intent.getStringExtra("login_on_type");
					// Only logins tagged "1" continue to the resume editor. A null extra fails
					// equals instead of throwing.
					if ("1".equals(intentType)) {
						Intent resumeIntent = new Intent(AskPositionActivity.this, ResumeAndOrEditActivity.class);
						resumeIntent.putExtra("add_resume", 1);
						startActivityForResult(resumeIntent, 1);
					}
					break;
			}
		}
	}
}
