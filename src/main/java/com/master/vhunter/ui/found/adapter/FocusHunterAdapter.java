/*
 * Backs a list of hunters shown as SnsHunterItemView rows and applies follow-state changes
 * reported by network replies. getView builds a row or reuses one, gives it a reference to this
 * adapter and binds the hunter at that position. The SnsRequest presenter is created from the
 * stored context on the first getPresenter call, unless setPresenter supplied one first. When a
 * reply with request code 131 succeeds, onSuccess sets isFocus on every hunter whose UserNo
 * matches the usernos parameter and redraws the list.
 */
package com.master.vhunter.ui.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.sns.view.SnsHunterItemView;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FocusHunterAdapter extends BaseAdapter implements RequestTask.RequestCallback {

	private List<HunterListBean> hunters = new ArrayList<HunterListBean>();
	private SnsRequest presenter;
	private Context context;

	public List<HunterListBean> getHunters() {
		return hunters;
	}

	public FocusHunterAdapter(Context context) {
		this.context = context;
	}

	public void setHunters(List<HunterListBean> users) {
		this.hunters = users;
	}

	/**
	 * The presenter is created only on first use, so one passed to setPresenter beforehand is kept
	 * instead.
	 */
	public SnsRequest getPresenter() {
		if (presenter == null)
			presenter = new SnsRequest(context);
		return presenter;
	}

	public void setPresenter(SnsRequest presenter) {
		this.presenter = presenter;
	}

	/**
	 * Returns true when session user info exists. Otherwise it starts LoginActivity with the
	 * login_on_type extra and returns false, so false means the login screen was opened instead.
	 */
	public boolean ensureLoggedIn() {
		if (UserSession.hasUserInfo(context)) {
			return true;
		} else {
			Intent intent = new Intent();
			intent.putExtra("login_on_type", "1");
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
	}

	@Override
	public int getCount() {
		return hunters.size();
	}

	@Override
	public Object getItem(int position) {
		return hunters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = new SnsHunterItemView(context);
			holder = new ViewHolder();
			holder.itemView = (SnsHunterItemView) convertView;
			// The back-reference is set only when the row is built, and recycled rows keep it.
			holder.itemView.hunterAdapter = this;
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.itemView.bindHunter(hunters.get(position));
		// Only the first row shows tagView. The else branch is needed because a recycled row that
		// once sat at position 0 would otherwise keep it visible.
		if (position == 0)
			holder.itemView.tagView.setVisibility(View.VISIBLE);
		else
			holder.itemView.tagView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		if (result instanceof CommResBeanBoolean
				&& ((CommResBeanBoolean) result).isCodeSuccess()) {
			if (params.requestCode == 131) {
				// usernos is compared whole with each UserNo, so every entry with exactly that
				// number changes. An isfocus of 1 gives true, and any other integer gives false.
				String usernos = params.getParam("usernos").toString();
				boolean hasFocus = Integer.valueOf(params.getParam("isfocus")
						.toString()) == 1;
				for (HunterListBean hunter : getHunters()) {
					if (usernos.equals(hunter.UserNo))
						hunter.isFocus = hasFocus;
				}
				notifyDataSetChanged();
				ToastView.showToastLong(R.string.attention_success);
			}
		}
	}

	@Override
	public void onError(RequestParams params, Object result) {
		// context is cast to Activity here, so the adapter must be built with an Activity for
		// error handling to work.
		BaseActivity.onErrorLoginOut((Activity) context, params, result);
	}

	public class ViewHolder {
		public SnsHunterItemView itemView;
	}
}
