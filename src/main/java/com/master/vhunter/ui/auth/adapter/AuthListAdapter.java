/*
 * Fills a list of verification records, one row per AuthBean, and reacts to two taps inside a row.
 * getView reuses row views through a ViewHolder, tags the tappable views with the row position,
 * and opens the bottom panel only for an approved company record. onClick reads that tag back to
 * find the bean, then either opens DepartActivity for the company number or builds an invite link
 * and hands it to ShareHelper. The list passed to the constructor must be non-null, since only
 * setAuths guards against null.
 */
package com.master.vhunter.ui.auth.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.auth.DepartActivity;
import com.master.vhunter.ui.auth.bean.AuthBean;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.view.CommViewOfJianjian;

import java.util.ArrayList;
import java.util.List;

public class AuthListAdapter extends BaseAdapter implements OnClickListener {

	// View holder 模式
	public class ViewHolder {
		public TextView tvState;
		public TextView tvCompanyCode; // 公司码
		public TextView tvCompanyEmail; // 验证邮箱
		public TextView tvAuthType; // 认证类型
		public TextView tvShareCode; // 分享公司邀请码
		public ImageView ivCode; // 公司码二维码
		public ImageView ivLine;

		public CommViewOfJianjian viewBindPeople;

		public TextView tvAuth;
		public TextView tvName;
		public LinearLayout llBottom;

	}

	private List<AuthBean> auths;
	private Activity activity;

	private String shareCodeText;

	/**
	 * Overwritten by every getView call with the name text of the row being bound, so after
	 * scrolling it holds the last bound row's value.
	 */
	public String companyText;

	private int imageSize;
	/**
	 * A single LayoutParams instance is shared by every row's QR image; each side is half the
	 * screen width, e.g. 540 by 540 on a 1080-pixel-wide screen.
	 */
	private LayoutParams codeParams;

	private String wapInviteUrl = "http://wap.jobsite.example/Home/InviteAuth?comno=";
	private String localInviteUrl = "http://203.0.113.14:30005/Home/InviteAuth?comno=";

	ShareInfoBean shareInfo = new ShareInfoBean();

	public AuthListAdapter(List<AuthBean> auths, Activity activity) {
		this.auths = auths;
		this.activity = activity;

		shareCodeText = activity.getString(R.string.auth_company_share_code);

		imageSize = ScreenUtil.getScreenWidth(activity);
		codeParams = new LayoutParams(imageSize / 2, imageSize / 2);

	}

	/**
	 * A null argument becomes an empty list so getCount returns 0 instead of failing; the list
	 * redraws only after notifyDataSetChanged.
	 */
	public void setAuths(List<AuthBean> auths) {
		if (auths != null)
			this.auths = auths;
		else {
			this.auths = new ArrayList<AuthBean>();
		}
	}

	@Override
	public int getCount() {
		return auths.size();
	}

	@Override
	public Object getItem(int position) {
		return auths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthBean bean = auths.get(position);
		ViewHolder holder;

		// On a view's first use the layout is inflated once and its children are kept in a holder
		// stored as the view's tag, so recycled views skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_auth_list_item, null);

			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvAuth = (TextView) convertView.findViewById(R.id.tvAuth);

			holder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);
			holder.tvCompanyCode = (TextView) convertView.findViewById(R.id.tvCompanyCode);
			holder.tvAuthType = (TextView) convertView.findViewById(R.id.tvAuthType);
			holder.tvCompanyEmail = (TextView) convertView.findViewById(R.id.tvCompanyEmail);
			holder.tvShareCode = (TextView) convertView.findViewById(R.id.tvShareCode);
			holder.ivCode = (ImageView) convertView.findViewById(R.id.ivCode);
			holder.ivLine = (ImageView) convertView.findViewById(R.id.ivLine);
			holder.ivCode.setLayoutParams(codeParams);

			holder.viewBindPeople = (CommViewOfJianjian) convertView.findViewById(R.id.viewBindPeople);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled view may have shown another row; onClick relies
		// on these tags to pick the right bean.
		holder.tvShareCode.setTag(position);
		holder.viewBindPeople.setTag(position);
		if (bean != null) {

			holder.viewBindPeople.setOnClickListener(this);
			holder.tvShareCode.setOnClickListener(this);

			holder.llBottom.setVisibility(View.GONE);
			holder.tvAuth.setText(bean.CreatedDT);
			// Type codes of 200 and above get the personal label and all lower codes the company
			// label; 100, the company code checked below, shows company.
			if(bean.TypeID >= 200){
				holder.tvAuthType.setText(R.string.auth_people);
			}else{
				holder.tvAuthType.setText(R.string.auth_company);
			}
			
			companyText = bean.CompanyName;
			
			if(TextUtils.isEmpty(companyText)){
				if(!TextUtils.isEmpty(bean.Position)){
					companyText = bean.Position;
				}
			}else{
				if(!TextUtils.isEmpty(bean.Position)){
					companyText = companyText + "　" + bean.Position;
				}
			}
			
			holder.tvName.setText(companyText);
			
			
			holder.llBottom.setVisibility(View.GONE);
			if (bean.Status == 0) { // 审核中
				holder.tvState.setText(R.string.auth_ing);
				holder.tvState.setBackgroundResource(R.drawable.btn_ellipse_gray);
			} else if (bean.Status == 1) { // 审核成功
				holder.tvState.setText(R.string.auth_sussce);
				holder.tvState.setBackgroundResource(R.drawable.btn_ellipse_green);

				// Only an approved type-100 record shows the company number and the department
				// entry, plus the QR image and share link when a code address exists.
				if (bean.TypeID == 100) { // 公司认证
					holder.llBottom.setVisibility(View.VISIBLE);
					holder.tvCompanyCode.setText(String.format(activity.getResources().getString(R.string.auth_company_name_text), bean.CompanyNo));
					holder.viewBindPeople.getTvCenter().setTextSize(13);
					if (!TextUtils.isEmpty(bean.QRCodeUrl)) {

						ImageLoader.getInstance().displayImage(bean.QRCodeUrl, holder.ivCode, null, null);
						holder.tvShareCode.setText(Html.fromHtml("<u>" + shareCodeText + "</u>"));
						holder.tvShareCode.setVisibility(View.VISIBLE);
						holder.ivCode.setVisibility(View.VISIBLE);
						holder.ivLine.setVisibility(View.VISIBLE);
					} else {
						// Hiding all three here stops a recycled row from showing another
						// company's code.
						holder.tvShareCode.setVisibility(View.GONE);
						holder.ivCode.setVisibility(View.GONE);
						holder.ivLine.setVisibility(View.GONE);
					}
				}
			} else if (bean.Status == 2) {
				holder.tvState.setText(R.string.auth_fail);
				holder.tvState.setBackgroundResource(R.drawable.btn_ellipse_gray);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView, read back through its text as the index
		// into auths.
		int index = Integer.valueOf(v.getTag().toString());
		AuthBean bean = auths.get(index);
		Intent intent;

		switch (v.getId()) {
		case R.id.viewBindPeople: // 部门管理和查看人员
			intent = new Intent(activity, DepartActivity.class);
			intent.putExtra("EntId", bean.CompanyNo);
			activity.startActivity(intent);
			break;
		case R.id.tvShareCode: // 分享公司邀请码
			// The share target is an invite page address with the company number appended as the
			// comno value; shareInfo is reused and overwritten on each click.
			if ("http://app2.jobsite.example/v2/".contains("jobsite")) {
				shareInfo.Url = wapInviteUrl + bean.CompanyNo;
			} else {
				shareInfo.Url = localInviteUrl + bean.CompanyNo;
			}
			shareInfo.contentType = 1;
			ShareHelper.showShareDialog(activity, shareInfo);
			break;
		default:
			break;
		}
	}

}
