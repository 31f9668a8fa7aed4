/*
 * Shows the personal-authentication screen with the session user's nickname and sex filled into
 * two input boxes. onCreate runs initView before initData because initData writes into the boxes
 * that initView finds.
 */
package com.master.vhunter.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class BossAuthPersonActivity extends BaseActivity {
	private CommInputBox nickNameBox;
	private CommInputBox sexBox;

	@Override
	public void initView() {
		super.initView();
		nickNameBox = (CommInputBox) findViewById(R.id.boxUserName);
		sexBox = (CommInputBox) findViewById(R.id.boxSex);
	}

	@Override
	public void initData() {
		super.initData();
		nickNameBox.getTextViewRight().setText(
				UserSession.getUserInfo(this).NickName);
		// Sex codes map as "0" to unknown, "1" to man and "2" to woman. Any other value, including
		// null, leaves the box text as it was laid out.
		String sex = UserSession.getUserInfo(this).Sex;
		if ("0".equals(sex)) {
			sexBox.getTextViewRight().setText(R.string.pay_State_Unknown);
		} else if ("1".equals(sex)) {
			sexBox.getTextViewRight().setText(R.string.resume_sex_man);
		} else if ("2".equals(sex)) {
			sexBox.getTextViewRight().setText(R.string.resume_sex_woman);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_auth_person_activity);
		initView();
		initData();
	}
}
