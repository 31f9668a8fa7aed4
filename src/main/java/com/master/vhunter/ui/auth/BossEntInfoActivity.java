/*
 * Shows the current user's employer profile. initData requests it by the session EntId, and
 * onSuccess passes a successful EmployerInfo response to showEmployerInfo, which fills the views
 * and keeps the result. The edit button passes that kept result to BossEntEditActivity as
 * "to_bean" with request code 1. When the edit screen returns RESULT_OK, the profile is fetched
 * again so the screen shows the saved changes.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

/**
 * 企业信息页
 * 
 */
public class BossEntInfoActivity extends BaseActivity{
	private PosterRequest entPresenter;
	private ImageView logoView;
	private TextView nameView;
	private TextView remarkView;
	private TextView addressView;
	private TextView propertyView;
	private TextView tradeView;
	private TextView editButton;
	/**
	 * Last profile shown; it stays null until the first successful response arrives.
	 */
	private EmployerInfoResult employerInfo;
	
	/**
	 * Stores the result for the edit button, loads the logo asynchronously through ImageLoader and
	 * copies the text fields into their views.
	 */
	public void showEmployerInfo(EmployerInfoResult result){
		employerInfo = result;
		ImageLoader.getInstance().displayImage(result.Logo, logoView, ImageOptions.getMsgLogoRoundOptions(),
				ImageOptions.getDisplayer());
		nameView.setText(result.ComName);
		addressView.setText(result.Address);
		propertyView.setText(result.ComPropertyText);
		tradeView.setText(result.BusinessText);
		// The remark is parsed as HTML and flattened to plain text, dropping markup. An empty
		// remark clears the view.
		if(!TextUtils.isEmpty(result.Remark)){
			CharSequence remark = Html.fromHtml(result.Remark);
			remarkView.setText(remark.toString());
		}else{
			remarkView.setText("");
		}
	}
	@Override
	public void initData() {
		super.initData();
		entPresenter = new PosterRequest(this);
		// The request is keyed by the EntId from the session user info; the reply arrives in
		// onSuccess.
		entPresenter.requestEmployerInfo(UserSession.getUserInfo(this).EntId);
	}

	@Override
	public void initView() {
		super.initView();
		nameView = (TextView)findViewById(R.id.tvName);
		editButton = (TextView)findViewById(R.id.btnBottom);
		editButton.setOnClickListener(this);
		logoView=(ImageView) findViewById(R.id.ivCompanyPhoto);
		logoView.setOnClickListener(this);
		addressView=(TextView) findViewById(R.id.tvArea);
		propertyView = (TextView)findViewById(R.id.tvProperty);
		tradeView = (TextView)findViewById(R.id.tvTrade);
		remarkView=(TextView)findViewById(R.id.tvCompanyDes);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the edit launch in onClick; a cancelled edit triggers no reload.
		if (resultCode == RESULT_OK && requestCode == 1){
			entPresenter.requestEmployerInfo(UserSession.getUserInfo(this).EntId);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.btnBottom:{
			Intent intent=new Intent(this,BossEntEditActivity.class);
			// Passes the same object that showEmployerInfo stored, so the edit form starts from
			// what is on screen.
			intent.putExtra("to_bean", employerInfo);
			startActivityForResult(intent, 1);
		}
			break;
		}
	}
	
	private Bitmap logoBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_ent_info_activity);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoBitmap != null) {
			logoBitmap.recycle();
		}
	}
	@Override
	public void onSuccess(RequestParams params, Object response) {
		super.onSuccess(params, response);
		if (response instanceof EmployerInfo) {
			EmployerInfo info = (EmployerInfo) response;
			// A response that is not a success leaves the current views unchanged.
			if (info.isCodeSuccess()) {
				showEmployerInfo(info.Result);
			}
		}
	}
}
