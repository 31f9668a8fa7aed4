/*
 * Find-friends screen offering hunter search, the phone-contacts entry, WeChat and QQ invites, and
 * a list of hot hunters. onCreate sets the layout and runs findViews, bindClicks and initView in
 * that order, since the clicks bind to views found first. initView sends a contacts request when
 * the user has opened contacts, shows the cached hot list for a logged-in user and requests a
 * fresh one. Replies meet in onSuccess, which splits them by request code 134 into the new-friends
 * badge and the hot list.
 */
package com.master.vhunter.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.NetworkUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.contacts.OpenContactsActivity;
import com.master.vhunter.ui.contacts.PhoneContactsActivity;
import com.master.vhunter.ui.contacts.bean.Contacts;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.ui.found.adapter.FocusHunterAdapter;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.sns.cache.SnsCacheStore;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-找朋友
 */
public class FindFriendsActivity extends BaseActivity implements
		View.OnClickListener {
	private SnsRequest snsManager;
	private UMSocialService shareService;

	private LinearLayout searchLayout;
	private LinearLayout addressBookLayout;
	private LinearLayout shareWxLayout;
	private LinearLayout shareQqLayout;
	private TextView numberText;

	private ListView listView;
	private FocusHunterAdapter adapter;
	/**
	 * Exceptions from posting are caught and printed so a failed share does not escape the click
	 * handler.
	 */
	private void share(final SHARE_MEDIA media) {
		try {
			shareService.postShare(FindFriendsActivity.this, media,
					new FindFriendsShareListener(FindFriendsActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initState() {
		findViews();
		bindClicks();
		initView();
	}

	private void bindClicks() {
		searchLayout.setOnClickListener(this);
		addressBookLayout.setOnClickListener(this);
		shareWxLayout.setOnClickListener(this);
		shareQqLayout.setOnClickListener(this);
	}

	private void findViews() {
		searchLayout = (LinearLayout) findViewById(R.id.llSearch);
		numberText = (TextView) findViewById(R.id.num);
		addressBookLayout = (LinearLayout) findViewById(R.id.llAddressBook);
		shareWxLayout = (LinearLayout) findViewById(R.id.llShareWX);
		shareQqLayout = (LinearLayout) findViewById(R.id.llShareQQ);
	}

	// 加载热门列表
	public SnsRequest getSnsManager() {
		// Created on first use and then shared by the adapter's presenter and the hot-list load.
		if (snsManager == null) {
			snsManager = new SnsRequest(this);
		}
		return snsManager;
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.lvList);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

		// The contacts flag is kept per user id. When it is set, an empty phone list is sent, and
		// the request code 134 reply drives the new-friends badge in onSuccess.
		if (PreferenceUtils.getPreferences().getBoolean(
				"isContacts" + UserSession.getUserId(), false)) {
			ContactsRequest manager = new ContactsRequest(this);
			manager.sendPhones(new StringBuffer());
		}
		adapter = new FocusHunterAdapter(this);
		adapter.setPresenter(getSnsManager());
		listView.setAdapter(adapter);
		
		// Cached rows appear at once for a logged-in user and are replaced by the hot-list reply
		// in onSuccess.
		if (UserSession.hasUserInfo(this)) {
			adapter.setHunters(SnsCacheStore.loadHunterList(this));
		}
		if (NetworkUtil.checkNetworkOrToast(this))
			getSnsManager().loadTopList();
	}
 	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.llSearch:
			// Search needs a logged-in user; otherwise LoginActivity opens with login_on_type "1".
			if (UserSession.hasUserInfo(this)) {
				intent = new Intent(FindFriendsActivity.this, SearchActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent();
				intent.putExtra("login_on_type", "1");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			
			break;
		// Keyed by user id as in initView: a user who has opened contacts goes to
		// PhoneContactsActivity, others to OpenContactsActivity.
		case R.id.llAddressBook:
			// 如果已经开启过就去
			if (PreferenceUtils.getPreferences().getBoolean(
					"isContacts" + UserSession.getUserId(), false)) {
					intent = new Intent(FindFriendsActivity.this,
							PhoneContactsActivity.class);
					startActivity(intent);
			} else {
				intent = new Intent(FindFriendsActivity.this,
						OpenContactsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.llShareWX:
			// The share content is set on shareService first, then share posts it to the chosen
			// platform.
			ShareHelper.shareToWeixinWithResource(this, shareService,
					getString(R.string.jianjian_share_qq_wx_title),
					getString(R.string.jianjian_share_qq_wx_content),
					R.drawable.logo, ShareGirdView.SHARE_RECOMMEND);
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.llShareQQ:
			ShareHelper.shareToQQWithResource(this, shareService,
					getString(R.string.jianjian_share_qq_wx_title),
					getString(R.string.jianjian_share_qq_wx_content),
					R.drawable.logo, ShareGirdView.SHARE_RECOMMEND);
			share(SHARE_MEDIA.QQ);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friends);
		initState();
	}

	@Override
	public void onSuccess(RequestParams params, Object object) {
		super.onSuccess(params, object);
		// 获取手机联系人列表 用来查看是否有关注的
		if (params.requestCode == 134) {
			if (object instanceof Contacts) {
				Contacts contacts = (Contacts) object;
				ArrayList<Contacts_Result> beans = contacts.Result;
				int sum = 0;
				// Counts entries whose UserID is neither empty nor "0"; the rest are left out of
				// the count.
				for (Contacts_Result bean : beans) {
					if (!TextUtils.isEmpty(bean.UserID)
							&& !"0".equals(bean.UserID)) {
						sum += 1;
					}
				}
				//如果后面一个参数记录过数量,则现在取出来做减法看是否更新
				int num = sum - PreferenceUtils.getPreferences().getInt("CFNum"+UserSession.getUserId(), 0);
				// The badge shows only when the count grew and an earlier count was stored; e.g.
				// sum 5 with stored 3 shows 2, while stored 0 hides it even when sum is 5.
				if(num>0 && PreferenceUtils.getPreferences().getInt("CFNum"+UserSession.getUserId(), 0)>0){
					numberText.setText(num + "");
					numberText.setVisibility(View.VISIBLE);
				}else{
					numberText.setVisibility(View.GONE);
				}
			}

		}else{
			// Any response other than request code 134 that is a HunterListBeanResult is treated as
			// the hot list.
			if (object instanceof HunterListBeanResult) {
				HunterListBeanResult result = (HunterListBeanResult) object;
				List<HunterListBean> list = result.Result.Positions;
				// list points at the same Positions, so dropping the third entry also changes it;
				// e.g. [a, b, c, d] becomes [a, b, d], while two or fewer entries stay.
				if (result.Result.Positions.size() > 2) {
					result.Result.Positions.remove(2);
				}
				// 存入缓存，显示用
				if (UserSession.hasUserInfo(this)) {
					// Only a logged-in user's list is cached, matching the cache read in initView.
					SnsCacheStore.saveHunterList(this, list);
				}
				adapter.setHunters(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
