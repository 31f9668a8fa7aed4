/*
 * Entry screen with three choices. Two open the search screen on different tabs, picked by the
 * "CurrentItem" extra (1 or 0). The third publishes a job, but only when a stored user session
 * exists. Without a session it opens login, tagged with "login_on_type" "1". A receiver registered
 * in onCreate and released in onDestroy then hears the login broadcast and continues to job
 * publishing. The banner image is resized to the full screen width.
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
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.util.UserSession;

public class AskPersonActivity extends BaseActivity {
	private LinearLayout findBoleLayout, publishPositionLayout, findPersonLayout;
	private ImageView advImage;
	private LoginReceiver loginReceiver;

	private void registerLoginReceiver() {
		loginReceiver = new LoginReceiver();
		// Only broadcasts with this action reach onReceive. The receiver stays registered from
		// onCreate until onDestroy.
		IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
		registerReceiver(loginReceiver, filter);
	}

	@Override
	public void initView() {
		findBoleLayout = (LinearLayout) findViewById(R.id.llFindBole);
		publishPositionLayout = (LinearLayout) findViewById(R.id.llPublishPosition);
		findPersonLayout = (LinearLayout) findViewById(R.id.llFindPerson);
		findBoleLayout.setOnClickListener(this);
		publishPositionLayout.setOnClickListener(this);
		findPersonLayout.setOnClickListener(this);
		advImage = (ImageView) findViewById(R.id.ivAdv);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		ViewGroup.LayoutParams ivPicture = advImage.getLayoutParams();
		// Keeps a 4.4:1 banner ratio. For example, a 1080 px wide screen gives 1080 / 4.4 =
		// 245.45, truncated to 245 px high.
		ivPicture.height = (int) (screenWidth / 4.4f);
		ivPicture.width = screenWidth;
		advImage.setLayoutParams(ivPicture);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
			case R.id.llFindPerson:
				intent = new Intent(this, SearchActivity.class);
				intent.putExtra("CurrentItem", 1);
				startActivity(intent);
				break;
			case R.id.llPublishPosition: {
				// Publishing needs a logged-in user. Otherwise login opens here, and LoginReceiver
				// finishes the step later.
				if (!UserSession.hasUserInfo(this)) {
					Intent it = new Intent();
					// This "1" is the same value LoginReceiver checks, so only logins that carry
					// it lead on to publishing.
					it.putExtra("login_on_type", "1");
					it.setClass(this, LoginActivity.class);
					startActivity(it);
				} else {
					startActivity(new Intent(this, PublishJobActivity.class));
				}
				break;
			}
			case R.id.llFindBole:
				intent = new Intent(this, SearchActivity.class);
				intent.putExtra("CurrentItem", 0);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_person);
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

	// Continues to the job publishing screen once a login started from here succeeds
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default of 0 means a broadcast without "receiver_action" never matches the case
			// below and is ignored.
			switch (intent.getIntExtra("receiver_action", 0)) {
				case 134323:
					String intentType = intent.getStringExtra("login_on_type");
					// Calling equals on the literal keeps a missing "login_on_type" extra (null)
					// from throwing. It simply skips the follow-up.
					if ("1".equals(intentType)) {
						startActivity(new Intent(AskPersonActivity.this, PublishJobActivity.class));
					}
					break;
			}
		}
	}
}
