/*
 * Entry screen for recommending. It has four choices: the reward area, a list of senior people
 * with a title from resources, publishing a job, and publishing a person through the resume
 * editor. Both publish choices need a stored user session. Without one, they open login tagged
 * "login_on_type" "1" and record which choice was made in publishType. When the login broadcast
 * arrives, the receiver reads publishType to choose the follow-up screen. The banner is sized to
 * the screen width at 4.4:1.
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
import com.master.vhunter.ui.found.RewardAreaActivity;
import com.master.vhunter.ui.hunter.SeniorPeopleListActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.util.UserSession;

public class AskRecommendActivity extends BaseActivity {
	private LinearLayout rewardLayout, publishPositionLayout, seniorPersonLayout, publishPersonLayout;
	private ImageView advImage;
	private Intent intent;
	private LoginReceiver loginReceiver;
	// 0: publish a position, 1: publish a person; picks where to go after login
	private int publishType = 0;

	private void registerLoginReceiver() {
		loginReceiver = new LoginReceiver();
		IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
		registerReceiver(loginReceiver, filter);
	}

	@Override
	public void initView() {
		rewardLayout = (LinearLayout) findViewById(R.id.llReward);
		publishPositionLayout = (LinearLayout) findViewById(R.id.llPublishPosition);
		seniorPersonLayout = (LinearLayout) findViewById(R.id.llPersons);
		publishPersonLayout = (LinearLayout) findViewById(R.id.llPublisPerson);
		rewardLayout.setOnClickListener(this);
		publishPositionLayout.setOnClickListener(this);
		seniorPersonLayout.setOnClickListener(this);
		publishPersonLayout.setOnClickListener(this);
		advImage = (ImageView) findViewById(R.id.ivAdv);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		ViewGroup.LayoutParams ivPicture = advImage.getLayoutParams();
		// Same 4.4:1 ratio as the other entry screens. For example, 1440 px wide gives 327.27,
		// which becomes 327 px high.
		ivPicture.height = (int) (screenWidth / 4.4f);
		ivPicture.width = screenWidth;
		advImage.setLayoutParams(ivPicture);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.llPublisPerson:
				// Set before the session check. If login is needed, the receiver reads this value
				// later to send the user to the resume editor instead of job publishing.
				publishType = 1;
				if (!UserSession.hasUserInfo(this)) {
					Intent it = new Intent();
					it.putExtra("login_on_type", "1");
					it.setClass(this, LoginActivity.class);
					startActivity(it);
				} else {
					intent = new Intent(this, ResumeAndOrEditActivity.class);
					intent.putExtra("add_resume", 1);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.llReward:
				startActivity(new Intent(this, RewardAreaActivity.class));
				break;
			case R.id.llPersons:
				intent = new Intent(this, SeniorPeopleListActivity.class);
				// The list screen gets its heading text from this extra, not from its own
				// resources.
				intent.putExtra("title", getString(R.string.senior_people));
				startActivity(intent);
				break;
			case R.id.llPublishPosition: {
				// Resets the choice so that a later login leads to job publishing, even after an
				// earlier "publish person" tap.
				publishType = 0;
				if (!UserSession.hasUserInfo(this)) {
					Intent it = new Intent();
					it.putExtra("login_on_type", "1");
					it.setClass(this, LoginActivity.class);
					startActivity(it);
				} else {
					startActivity(new Intent(this, PublishJobActivity.class));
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
		setContentView(R.layout.activity_ask_recommend);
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

	class LoginReceiver extends BroadcastReceiver {
		/**
		 * Runs only while this screen is registered. It acts only on the matching
		 * "receiver_action" value together with a "login_on_type" of "1".
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra("receiver_action", 0)) {
				case 134323:
					String intentType = intent.getStringExtra("login_on_type");
					if ("1".equals(intentType)) {
						// publishType still holds the last publish choice tapped here. If neither
						// was tapped, it stays 0, so a matching broadcast leads to job publishing.
						if (publishType == 0) {
							startActivity(new Intent(AskRecommendActivity.this, PublishJobActivity.class));
						} else {
							// Opens the editor with the same "add_resume" extra and request code 1
							// used when the user was already logged in.
							Intent resumeIntent = new Intent(AskRecommendActivity.this, ResumeAndOrEditActivity.class);
							resumeIntent.putExtra("add_resume", 1);
							startActivityForResult(resumeIntent, 1);
						}
					}
					break;
			}
		}
	}
}
