/*
 * Shows one profile, loaded by the userId intent extra, with a title-bar collect toggle and bottom
 * buttons whose visibility follows a numeric status. initData sends the profile request, and
 * onSuccess dispatches by reply type and request code to re-render, switch buttons, change the
 * collect icon or broadcast "Attention_hr" to the list screens. Clicks on accept and reject send
 * updateBoleStatus945 with status 1 or 2, and the entrust button calls requestBole only for some
 * statuses. shopInfo stays null until the first ShopInfo reply, and the handlers that read it
 * depend on it being loaded.
 */
package com.master.vhunter.ui.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.ShopInfo_Result;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;

/**
 * 
 * Title:TalentHunterDetailActivity.java
 * Description:人才-猎头界-详情（接受/拒绝/洽谈中/取消/委托进度/与HR建立合作/不提供此服务）；收藏
 */
public class TalentHunterDetailActivity extends BaseActivity {

	private CommPhotoView photoView;
	private JobRequests jobApi;
	/**
	 * updateButtons hides all four and then shows the ones chosen for the status.
	 */
	private LinearLayout bottomLayout, chatLayout, rejectLayout, entrustLayout;

	private TextView experienceView, areaView, userInfoView, nameView,
			tradeView, functionView;
	private HunterRequest hunterApi;
	private BossInviteRequester bossApi;
	private String userId;
	/**
	 * The last status passed to updateButtons; the llEntrust click branches on it.
	 */
	private int status;

	/**
	 * Null until the profile reply; the title-button click ignores taps until then.
	 */
	ShopInfo_Result shopInfo;
	CommDialogBlue dialog;
	private String isProper;

	private BossInviteRequester getBossApi() {
		if (bossApi == null) {
			bossApi = new BossInviteRequester(this);
		}
		return bossApi;
	}

	/**
	 * @Description: 根据委托的状态更新界面按钮
	 */
	private void updateButtons(int status) {
		this.status = status;
		// Hiding everything first means only the layouts chosen for the new status remain visible.
		bottomLayout.setVisibility(View.GONE);
		rejectLayout.setVisibility(View.GONE);
		entrustLayout.setVisibility(View.GONE);
		chatLayout.setVisibility(View.GONE);

		// For example, -2 shows the bottom bar with the accept/reject row, 1 or -4 shows only the
		// chat layout, and an unlisted value hides all four.
		switch (status) {
		case -5:
		case -3:
		case 2:
		case 3:
		case -1:
		case 0:
			bottomLayout.setVisibility(View.VISIBLE);
			entrustLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
		case -4:
			chatLayout.setVisibility(View.VISIBLE);
			break;
		case -2:
			bottomLayout.setVisibility(View.VISIBLE);
			rejectLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void showShopInfo(ShopInfo_Result result) {
		if (result != null) {

			// WarrantStatus from the server drives the initial button layout.
			updateButtons(result.WarrantStatus);// 设置button状态
			// An empty area shows the placeholder string instead of the prefixed text.
			if (TextUtils.isEmpty(result.AreaText)) {
				areaView.setText(R.string.no_edit);
			} else {
				areaView.setText("现居" + result.AreaText);
			}
			if (TextUtils.isEmpty(result.WorkYears)) {
				experienceView.setText(R.string.no_edit);
			} else {
				experienceView.setText(result.WorkYears + "经验");
			}

			// Cached for the click handlers and for setFocused, which writes isFocus back into it.
			shopInfo = result;
			photoView.setPhoto(result.Avatar, result.ShopName);
			nameView.setText(result.ShopName);
			// Visibility is set only when there is text; otherwise the layout's own visibility
			// stays.
			if (!TextUtils.isEmpty(result.getHRDetailCompanyJob())) {
				userInfoView.setVisibility(View.VISIBLE);
				userInfoView.setText(result.getHRDetailCompanyJob());
			}
			tradeView.setText(result.BusinessText);
			functionView.setText(result.FunctionText);
			// Must come after shopInfo is assigned, because setFocused writes shopInfo.isFocus.
			setFocused(result.isFocus);
		}
	}

	private void setFocused(boolean focused) {
		if (focused) {
			mLayoutTitle.getIBtnTitleRight().setImageResource(
					R.drawable.collect_boss);
		} else {
			mLayoutTitle.getIBtnTitleRight().setImageResource(
					R.drawable.collect_no_boss);
		}
		// Keeps the cached flag in step with the icon, so the next tap picks the right request.
		shopInfo.isFocus = focused;
	}

	/** 提示简历完整度低于70%的dialog */
	public void showResumeIncomplete(String text) {
		String perText = TextValidator.extractFirstNumber(text);

		// No dialog appears if no number can be taken from the error text.
		if (!TextUtils.isEmpty(perText)) {
			dialog = new CommDialogBlue(this);
			dialog.setMessage(Html.fromHtml("简历完善度为<font color='#fe946d' size='24'>"+perText+"％</font><br>低于70％的简历不能委托"));
			dialog.setMsgGravity(Gravity.CENTER);
			dialog.setBtnLeft(R.string.talent_hunter_detail_to_perfect);
			dialog.setBtnRight(R.string.cancel);
			dialog.setOnClickListener(new TalentHunterDetailDialogListener(this));
			dialog.show();
		}
	}

	@Override
	public void initData() {
		super.initData();
		jobApi = new JobRequests(this);
		userId = this.getIntent().getStringExtra("userId");
		isProper = this.getIntent().getStringExtra("isproper");
		hunterApi = new HunterRequest(this);
		// The reply arrives in onSuccess as a ShopInfo and is rendered by showShopInfo.
		hunterApi.fetchShopInfo(userId, true, isProper);
	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

		photoView = (CommPhotoView) findViewById(R.id.ivTalent);
		nameView = (TextView) findViewById(R.id.tvName);
		userInfoView = (TextView) findViewById(R.id.tvUserInfo);// 职位
		experienceView = (TextView) findViewById(R.id.tvExp);
		areaView = (TextView) findViewById(R.id.tvArea);
		tradeView = (TextView) findViewById(R.id.tvTrade);
		functionView = (TextView) findViewById(R.id.tvFunction);

		bottomLayout = (LinearLayout) findViewById(R.id.llBottom1);
		rejectLayout = (LinearLayout) findViewById(R.id.llRejuectAccepte);
		entrustLayout = (LinearLayout) findViewById(R.id.llEntrust);
		chatLayout = (LinearLayout) findViewById(R.id.lauyoutNowChat);

		findViewById(R.id.llAccepte).setOnClickListener(this);
		findViewById(R.id.llReject).setOnClickListener(this);

		chatLayout.setOnClickListener(this);
		entrustLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.iBtnTitleRight:
			if (shopInfo == null) {
				break;
			}
			// The cached flag chooses cancel or collect; the icon changes only when a 212 or 213
			// success reply arrives.
			if (shopInfo.isFocus){
                jobApi.cancelCollectWithCallback(shopInfo.UserNo,"5",this);
            }else{
                jobApi.collectJobWithCallback(shopInfo.UserNo,"5",this);
			}
			break;
		case R.id.tvChat:
		case R.id.lauyoutNowChat:

			// Chat opens with fields from the cached profile.
			IntentUtils.openChatting(this,1,
					shopInfo.UserNo, shopInfo.ShopName,
					shopInfo.Avatar, shopInfo.RoleType,shopInfo.ShopType,null,null);
			break;
		case R.id.llReject:
			// Reject sends status 2 and accept sends 1; on success the status is read back from
			// the request parameters.
			hunterApi.updateBoleStatus945(shopInfo.UserNo, 2);
			break;
		case R.id.llAccepte:
			hunterApi.updateBoleStatus945(shopInfo.UserNo, 1);
			break;

		case R.id.llEntrust: {
			// Statuses 2, 3, -3 and -5 send the entrust request, -1 and 0 show a toast, and any
			// other status does nothing.
			switch (status) {
			case 2:
			case 3:
			case -3:
			case -5:
				bottomLayout.setVisibility(View.VISIBLE);
				entrustLayout.setVisibility(View.VISIBLE);
				getBossApi().requestBole(null, shopInfo.UserNo, this);
				break;
			case -1:
			case 0:
				ToastView.showToastShort(R.string.talent_hunter_detail_entrust_text2);
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_hunter_detail_activity);
		initView();
		initData();
	}

	@Override
	public void onError(RequestParams requestParams, Object data) {
		super.onError(requestParams, data);
		// Only error code 311 opens the resume dialog; other errors are left to the base class.
		if (data instanceof CommResBeanBoolean) {
			CommResBeanBoolean cb = (CommResBeanBoolean) data;
			if (cb.Code == 311) {
				showResumeIncomplete(cb.gtErrorText());
			}
		}
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object data) {
		super.onSuccess(requestParams, data);
		if (data instanceof CommResBeanBoolean) {
			CommResBeanBoolean cb = (CommResBeanBoolean) data;

			if (cb.isCodeSuccess()) {

				// The request code tells which request this reply answers. A 945 reply with status 1
				// moves to -4 (chat); any other status moves to -5.
				if (requestParams.requestCode == 945) {
					int status = Integer.valueOf(requestParams.getParam(
							"status").toString());
					if (status == 1) {
						updateButtons(-4);
					} else {
						updateButtons(-5);
					}
				} else if (requestParams.requestCode == 934) {
					// After a 934 success, the view switches to the chat layout and broadcasts
					// "Attention_hr", so the list screens reload page 1.
					ToastView.showToastShort(R.string.talent_joint_hr);
					updateButtons(1);
					Intent intent = new Intent("Attention_hr");
					sendBroadcast(intent);
				} else if (requestParams.requestCode == 938) {
					int status = Integer.valueOf(requestParams.getParam(
							"status").toString());

					// Status 1 becomes WarrantStatus 1, and anything else becomes -3; for example,
					// status 2 re-renders with the entrust layout.
					if (status == 1)
						shopInfo.WarrantStatus = 1;
					else
						shopInfo.WarrantStatus = -3;
					showShopInfo(shopInfo);

				} else if (requestParams.requestCode == 212) {
					// 更新广播
					Intent intent = new Intent("Attention_hr");
					sendBroadcast(intent);
					// A 212 success turns the collect icon on, and a 213 success turns it off.
					setFocused(true);
				} else if (requestParams.requestCode == 213) {
					// 更新广播
					Intent intent = new Intent("Attention_hr");
					sendBroadcast(intent);
					setFocused(false);
				}
			} else {
				// Failed replies other than 934 give no message here.
				if (requestParams.requestCode == 934) {
					ToastView.showToastShort(R.string.talent_hunter_detail_entrust_text3);
				}
			}

		} else if (data instanceof ShopInfo) {
			ShopInfo reBean = (ShopInfo) data;
			// showShopInfo does nothing if Result is null.
			showShopInfo(reBean.Result);
		}
	}

}
