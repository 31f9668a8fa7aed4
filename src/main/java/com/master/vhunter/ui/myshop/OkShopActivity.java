/*
 * Shows the shop-setup-complete screen. The next button and the title bar's back button both route
 * to goBack, as does the back key.
 */
package com.master.vhunter.ui.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;

/**
 * 
 * 
 * 店铺设置完成
 */
public class OkShopActivity extends BaseActivity {
	private TextView nextView;

	private Intent intent;

	private AccountHelper accountPresenter;
	

	private void loadIntent() {
		this.intent = getIntent();
	}

	private void bindListeners() {
		mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
		this.nextView.setOnClickListener(this);
	}

	private void goBack() {
	}

	@Override
	public void initData() {
		super.initData();
		this.intent = getIntent();
	}

	@Override
	public void initView() {
		super.initView();
		this.nextView = (TextView) findViewById(R.id.tvNext);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iBtnBack:
			this.goBack();
			break;
		case R.id.tvNext:
			this.goBack();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created before the layout is set, so it exists before any view is used.
		accountPresenter = new AccountHelper(this);
		setContentView(R.layout.activity_ok_shop);
		// initView must run before bindListeners, which attaches a listener to nextView.
		this.initView();
		this.bindListeners();
		this.loadIntent();
		this.initData();
		
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// 4 is KeyEvent.KEYCODE_BACK.
		if (i == 4)
			this.goBack();
		return false;
	}

}
