/*
 * Shows the company-authentication screen and fills the company name box with the session user's
 * NickName. onCreate runs initView before initData so the boxes are looked up before they are
 * written.
 */
package com.master.vhunter.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class BossAuthEntActivity extends BaseActivity {
	private CommInputBox companyNameBox;
	private CommInputBox companyLicenseBox;

	@Override
	public void initView() {
		super.initView();
		companyNameBox = (CommInputBox) findViewById(R.id.boxCompanyName);
		companyLicenseBox = (CommInputBox) findViewById(R.id.boxCompanyLicense);
	}

	@Override
	public void initData() {
		super.initData();
		// The displayed company name is the user's NickName from the session, not a separately
		// stored company name.
		companyNameBox.getTextViewRight().setText(
				UserSession.getUserInfo(this).NickName);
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
		setContentView(R.layout.boss_auth_ent_activity);
		initView();
		initData();
	}
}
