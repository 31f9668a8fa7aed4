/*
 * A LinearLayout that inflates a grid of share targets and sends the chosen item to a social
 * platform, SMS, email, the clipboard or an in-app post. A refresh method or setWeiXinData first
 * fills the adapter with one target list and sets `type`. onItemClick then uses `type` to pick the
 * handler that knows that list's order. The handler calls ShareHelper with the stored activity,
 * UMSocialService and ShareInfoBean, and returns the SHARE_MEDIA to post. Because every click path
 * reads those three fields, a setData overload that supplies them must run before the user taps.
 * The post callback may then submit the share once, using the platform code kept in `xptype`.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.base.library.view.MyGridView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareBean;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.share.grid.ShareAdapter;
import com.master.vhunter.ui.share.submit.ShareSubmitter;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handling is this view's own job: it registers itself on the grid, and the grid's position
 * indexes the adapter list that the last refresh call loaded.
 */
public class ShareGirdView extends LinearLayout implements AdapterView.OnItemClickListener {
	Context mContext;
	ShareSubmitter mShareManager;
	private Activity activity;
	private UMSocialService mUMSocialService;
	private CheckBox cb_Dlog;
	EditText etContent;
	ShareInfoBean mBean;
	private MyGridView gd_share;
	private ShareAdapter adapter;
	private String content;
	private SearchJobList_Item mItem;
	private ResumeList_Result_Resumes mResumes;
	/**
	 * Starts at 0, which matches the getListAll list the constructor loads, so clicks work before
	 * any other refresh call.
	 */
	private int type = 0;
	private LinearLayout llAll;
	private AttributeSet attrs;
	/**
	 * Filled by shareTask from the caller's EditText, or from its hint when the text is empty.
	 */
	private String tvContentText;
	/**
	 * shareTask sets this to whether the typed text matched mBean.content before it overwrote that
	 * content.
	 */
	private boolean isContentSame = true;
	/**
	 * 分享平台默认值
	 */
	int shareType;
	private CommonDialog _CommonDialog;
	/**
	 * 是否显示更多
	 */
	public boolean isShowMore = true;
	/**
	 * 分享推荐的下载地址
	 */
	public static String SHARE_RECOMMEND = "http://www.share.example/Home/DownLoad/";
	/**
	 * Platform code passed to ShareSubmitter.submit. onItemClick resets it to 0, and the QQ,
	 * WeChat, WeChat-circle and Sina branches set it to 16, 13, 14 or 15. Branches that set
	 * nothing leave 0, and no submission follows, because the callback requires a value above 1.
	 */
	int xptype;
	/**
	 * Reset on each click and set by the first onComplete with code 200, so one click submits at
	 * most once even if the callback fires again.
	 */
	boolean isSuccess;
	/**
	 * refreshUI显示getList：各项在commShare里的位置（简友没有，-1）；null时按getListAll
	 */
	private int[] listPositions;
	public ShareGirdView(Context context) {
		this(context, null);
		mContext = context;
	}

	public ShareGirdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.attrs = attrs;
		mContext = context;
	}

	/**
	 * Inflates share_dialog_layout into this view and wires the checkbox and grid. It ends with
	 * refreshUIAll, so a fresh view always holds an adapter with the getListAll targets, type 0
	 * and no position mapping.
	 */
	@SuppressLint("NewApi")
	public ShareGirdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.share_dialog_layout,
				this, true);
		gd_share = (MyGridView) findViewById(R.id.gd_share);

		llAll = (LinearLayout) findViewById(R.id.llAll);

		gd_share.setHaveScrollbar(false);
		cb_Dlog = (CheckBox) findViewById(R.id.cb_Dlog);
		cb_Dlog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Writes straight into the shared bean, so a setData overload that sets mBean must
				// run before the box is toggled.
				mBean.isWeiZhaoPin = isChecked;

			}
		});
		refreshUIAll();
		gd_share.setOnItemClickListener(this);
	}

	/**
	 * 分享简有圈
	 */
	private void clickJianYouQuan(View v) {
		// Only a signed-in user gets the compose dialog. Otherwise LoginActivity is started with
		// the extra login_on_type set to "1".
		if (UserSession.hasUserInfo(getContext())) {

			CommonDialog btn = new CommonDialog(v.getContext());
			btn.setTitleText(mBean.positionName);
			btn.setBtnLeft(R.string.shareTitle);
			// With bean shareType 0 the hint is empty and the preview shows getShareContent(). Any
			// other shareType shows the shareCopy hint and the shareJianYouQuan() text.
			if (mBean.shareType == 0) {
				btn.setEditTextHint("");
			} else {
				btn.setEditTextHint(VhunterApp.getInstance().getString(
						R.string.shareCopy));
			}
			View view = btn.setView(R.layout.share_to_jiansns_msg);
			ImageView comLogo = (ImageView) view
					.findViewById(R.id.ivShareContent);
			if (!TextUtils.isEmpty(mBean.imageUrl)) {
				ImageLoader.getInstance().displayImage(mBean.imageUrl, comLogo);
			}
			TextView tvShareContent = (TextView) view
					.findViewById(R.id.tvShareContent);
			if (mBean.shareType == 0) {
				tvShareContent.setText(mBean.getShareContent());
			} else {
				tvShareContent.setText(mBean.shareJianYouQuan());
			}

			btn.setOnClickListener(new CommonDialog.OnClickListener() {
				@Override
				public void onClick(CommonDialog dialog, int v) {

					switch (v) {
					case R.id.btnSubmit: {
						// Sends the bean's position, resume, type and tags together with the text
						// typed in the dialog. onPreExecute passes the params through
						// PasswordEncryptor before the request goes out.
						new SnsRequest(mContext).shareResume(mBean.posID,
								mBean.resumeID, mBean.typeID, dialog
										.getEditText().getText().toString(),
								mBean.Tags, new RequestTask.RequestCallback() {

									@Override
									public void onError(
											RequestParams requestParams,
											Object obj) {
										// Passes the failure to BaseActivity.onErrorLoginOut,
										// casting this view's context to Activity, so the view
										// must sit inside an Activity.
										BaseActivity.onErrorLoginOut(
												(Activity) getContext(),
												requestParams, obj);
									}

									@Override
									public Object onPreExecute(RequestParams param) {
										PasswordEncryptor.encryptParams(param);
										return null;
									}

									@Override
									public void onProgressUpdate(int progress) {
									}

									@Override
									public void onSuccess(
											RequestParams requestParams,
											Object obj) {
										CommResBeanBoolean result = (CommResBeanBoolean) obj;
										// A toast appears only when isCodeSuccess() holds. Within
										// that, Code 0 shows the ok text and any other code shows
										// the failure text. A result that fails isCodeSuccess
										// shows nothing.
										if (result.isCodeSuccess()) {
											//成功
											if(result.Code == 0){
												ToastView.showToastShort(R.string.share_ok_text);
											}else{
												//失败
												ToastView.showToastShort(R.string.share_no_text);
											}

										}
									}
								});
					}
						break;

					default:
						break;
					}

				}
			});

			btn.setRightCancel();
			btn.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("login_on_type", "1");

			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 默认配置
	 * 
	 * @return
	 */
	public static List<ShareBean> getList(Context context) {
		// Order matters, because listPositions maps these indexes to commShare's positions.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(
				R.string.constantRecFriend), R.drawable.sns_jianyou_bg));

		list.add(new ShareBean(context.getResources().getString(
				R.string.share_jianjianTabcjRound),
				R.drawable.sns_jianyou_cir_bg));
		list.add(new ShareBean(context.getResources().getString(
				R.string.share_weixin), R.drawable.sns_wx_bg));
		list.add(new ShareBean(
				context.getResources().getString(R.string.share_weixin_r),
				R.drawable.sns_cir_bg));
		// The four indexes 0..3 are translated by refreshUI's listPositions {-1, 3, 1, 2}. Index 1
		// becomes commShare case 3, index 2 becomes case 1 and index 3 becomes case 2, while index
		// 0 maps to -1 and matches no case.
		return list;
	}

	/**
	 * 显示4种
	 * 
	 * @param context
	 * @return
	 */
	public static List<ShareBean> getListAll(Context context, int type) {
		// The order QQ, WeChat, WeChat circle, in-app circle is the order of commShare cases 0 to
		// 3, which type-0 clicks use unmapped.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq), R.drawable.sns_qq_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin), R.drawable.sns_wx_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin_r), R.drawable.sns_cir_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_jianjianTabcjRound),R.drawable.sns_jianyou_cir_bg));
		return list;
	}

	/**
	 * 邀请好友
	 * 
	 * @param context
	 * @return
	 */
	public static List<ShareBean> getListInvitation(Context context, int type) {
		// Entry order must stay in step with shareInv's cases 0 to 5: SMS, WeChat circle, WeChat,
		// QQ, QZone, Sina.
		List<ShareBean> list = new ArrayList<ShareBean>();

		list.add(new ShareBean(context.getResources().getString(R.string.share_sms), R.drawable.share_sms_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin_r), R.drawable.share_weixin_cir_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin), R.drawable.share_weixin_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq), R.drawable.share_qq_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq_r), R.drawable.share_qq_cir_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_sina), R.drawable.share_sina_new));

		return list;
	}

	/**
	 * 我的分享
	 * 
	 * @param context
	 * @return
	 */
	public static List<ShareBean> getMeShareList(Context context) {
		// Entry order must stay in step with shareLiudu's cases 0 to 5, ending with the copy-text
		// item at index 5.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq1), R.drawable.me_share_qq_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq_r), R.drawable.me_share_qq_cir_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin), R.drawable.me_share_weixin_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin_r1), R.drawable.me_share_cir_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.share_sina), R.drawable.me_share_sina_bg));
		list.add(new ShareBean(context.getResources().getString(R.string.Copy_text), R.drawable.me_share_copy_bg));
		return list;
	}
	public static List<ShareBean> getTaskShareList(Context context) {
		// Entry order must stay in step with shareTask's cases 0 to 4, which start with WeChat
		// circle rather than QQ.
		List<ShareBean> list = new ArrayList<ShareBean>();
		
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin_r), R.drawable.share_weixin_cir_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_weixin), R.drawable.share_weixin_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq), R.drawable.share_qq_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_qq_r), R.drawable.share_qq_cir_new));
		list.add(new ShareBean(context.getResources().getString(R.string.share_sina), R.drawable.share_sina_new));
		return list;
	}

	/**
	 * 微信
	 * 
	 * @param context
	 * @return
	 */
	public static List<ShareBean> getWeixin(Context context) {
		// The single entry is position 0, which is the only case the type-3 branch of onItemClick
		// handles.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(
				R.string.share_weixin), R.drawable.sns_wx_bg));
		return list;
	}

	final ShareSubmitter getShareManager() {
		// Created lazily with whichever activity is stored at the first successful share. Later
		// setData calls with another activity do not replace it.
		if (mShareManager == null) {
			mShareManager = new ShareSubmitter(activity);
		}
		return mShareManager;
	}

	/**
	 * 关闭对话框
	 */
	public void closeDialog() {
		// The dialog is stored only by the four-argument setData and by setWeiXinData. Without
		// either, each click skips this step.
		if (_CommonDialog != null) {
			_CommonDialog.dismiss();
		}
	}

	/**
	 * 通用分享
	 * 
	 * @param share_media
	 * @param position
	 */
	public SHARE_MEDIA commShare(SHARE_MEDIA share_media, int position,
			View view) {
		// 根据点击的Item，来显示不同的平台的选项
		switch (position) {
		// Cases 3, 9 and 10 open a dialog or a system Intent and leave share_media as it was
		// passed in, null from onItemClick. A position that matches no case, such as refreshUI's
		// -1, also returns it unchanged.
		case 3:// 简友圈
			clickJianYouQuan(view);
			break;
		case 9: {// 信息
			// The smsto: URI with no number opens the SMS composer, prefilled with the text built
			// by getShareInfo.
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
			mIntent.putExtra("sms_body", getShareInfo());
			mContext.startActivity(mIntent);
		}
			break;
		case 10: {// 邮件

			Intent email = new Intent(android.content.Intent.ACTION_SEND);

			// 设置邮件格式
			email.setType("plain/text");

			// The body joins the share_content string set by setData with the bean URL, and the
			// subject line uses getShareContent().
			String eMailText = content + mBean.Url;
			// 设置邮件默认标题
			email.putExtra(android.content.Intent.EXTRA_SUBJECT,
					mBean.getShareContent());

			// 设置要默认发送的内容
			email.putExtra(android.content.Intent.EXTRA_TEXT, eMailText);

			// 调用系统的邮件系统
			mContext.startActivity(Intent.createChooser(email, "请选择邮件发送内容"));
		}
			break;
		// The 16 recorded here later goes to ShareSubmitter.submit if the post completes with code
		// 200.
		case 0:// QQ
			xptype = 16;
			share_media = SHARE_MEDIA.QQ;
			ShareHelper.shareToQQ(activity, mUMSocialService, mBean);
			break;
		case 1: // 微信好友分享
			xptype = 13;
			share_media = SHARE_MEDIA.WEIXIN;
			ShareHelper.shareToWeixin(activity, mUMSocialService, mBean);
			break;
		case 2: // 微信朋友圈分享
			xptype = 14;
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
			ShareHelper.shareToWeixinCircle(activity, mUMSocialService, mBean);
			break;

		// QZone and both Yixin cases set no xptype, so it stays 0 and no submission follows.
		case 6: // 空间
			share_media = SHARE_MEDIA.QZONE;
			ShareHelper.shareToQzone(activity, mUMSocialService, mBean);
			break;
		case 7: // 易信-1
			share_media = SHARE_MEDIA.YIXIN;
			ShareHelper.shareToYixin(activity, mUMSocialService, mBean);
			break;
		case 8: // 易信-2
			share_media = SHARE_MEDIA.YIXIN_CIRCLE;

			ShareHelper.shareToYixinCircle(activity, mUMSocialService, mBean);
			break;
		}
		return share_media;
	}

	/**
	 * 获取GridView
	 * 
	 * @return
	 */
	public GridView getGd_share() {

		return gd_share;

	}

	/**
	 * 简友分享特别拿出来分享
	 * 
	 * @param context
	 */
	public void getListJianyou(Context context) {
		// Builds the first two getList entries in two columns. It changes neither type nor
		// listPositions, so clicks still dispatch the way the last refresh set. The constructor
		// has already created the adapter this relies on.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(
				R.string.constantRecFriend), R.drawable.sns_jianyou_bg));

		list.add(new ShareBean(context.getResources().getString(
				R.string.share_jianjianTabcjRound),
				R.drawable.sns_jianyou_cir_bg));

		gd_share.setNumColumns(2);
		adapter.setShares(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取公共的信息内容
	 * 
	 * @return
	 */
	public String getShareInfo() {
		// Produces one of three texts. The plain text is company, position, help text and URL. The
		// bonus text adds the reward, and the deposit text adds a notice on top, but only when the
		// bonus also holds. The reward is divided by 10 before the yuan text, so 500 shows as 50.
		String info = mBean.EnterpriseName + mContext.getString(R.string.erythritol) + mBean.positionName
				+ mContext.getString(R.string.help) + mBean.Url;
		if (mBean.isIsBonus()) {
			info = mBean.EnterpriseName
					+ mContext.getString(R.string.erythritol)
					+ mBean.positionName + mContext.getString(R.string.help)
					+ ","
					+ mContext.getString(R.string.reward_title)
					+ mBean.Reward / 10L
					+ mContext.getString(R.string.yuan) + "。" + mBean.Url;
			if (mBean.isIsDeposit()) {
				info = mBean.EnterpriseName
						+ mContext.getString(R.string.erythritol)
						+ mBean.positionName + mContext.getString(R.string.help)
						+ ","
						+ mContext.getString(R.string.reward_title)
						+ mBean.Reward / 10L
						+ mContext.getString(R.string.yuan)
						+ ","
						+ mContext
								.getString(R.string.service_notice_security3)
						+ mBean.Url;
			}
		}
		// Concatenating a null field writes the word "null", for example a null EnterpriseName.
		// This strips every occurrence of those four letters, including ones inside real text.
		return info.replaceAll("null", "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// Any dialog holding this grid is dismissed before the chosen target starts its own UI.
		closeDialog();
		SHARE_MEDIA share_media = null;
		// Clears the last click's platform code and success flag so they cannot trigger a submit
		// for this click.
		xptype = 0;
		isSuccess = false;
		// type must match the list the adapter holds: 0 from refreshUIAll or refreshUI, 1 from
		// refreshTaskShareUI, 2 from refreshUIInvitation, 3 from setWeiXinData, 4 from
		// refreshMeShareUI. Each handler maps positions to the order of its list; commShare takes
		// getListAll's, so refreshUI's getList positions go through listPositions.
		if (type == 4) {// 我的分享
			share_media = shareLiudu(share_media, position);
		} else {
			if (type == 3) {// 微信公共号

				// Only position 0 is handled, matching getWeixin's single entry.
				switch (position) {
				case 0: // 微信
					xptype = 13;
					share_media = SHARE_MEDIA.WEIXIN;
					ShareHelper.shareToWeixinOnly(activity, mUMSocialService, mBean);
					break;
				}
			} else {
				if (type == 0) {// 全部
					// With refreshUI's mapping, tapping position 1 reads listPositions[1] = 3, so
					// commShare opens the in-app circle dialog. After refreshUIAll the position
					// passes through as is.
					share_media = commShare(share_media, listPositions == null ? position
							: listPositions[position], view);
				} else {
					if (type == 1) {// 任务分享
						share_media = shareTask(share_media, position);
					} else {
						if (type == 2) {
							share_media = shareInv(share_media, position);
						}
					}
				}
			}

		}
		// The post uses a controller looked up by the descriptor "com.umeng.share", with the media
		// chosen above. The platform-specific content was already set up by the ShareHelper call
		// inside the handler.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		try {
			mController.postShare(activity, share_media,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
							Logger.warn("jiang", "postShare============"
									+ "onStart");
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							Logger.warn("jiang", "postShare============"
									+ "onComplete");
							Logger.warn("jiang", "eCode============" + eCode);
							Logger.warn("jiang", "typeID============"
									+ mBean.typeID);
							Logger.warn("jiang", "mBean.posID============"
									+ mBean.posID);
							Logger.warn("jiang", "xptype============" + xptype);
							// 只在首次成功时提交一次
							if (!isSuccess && eCode == 200) {
								isSuccess = true;
								// The submit needs all three conditions. For example, WeChat
								// circle on a bean with typeID 1 and posID "42" calls submit(14,
								// "42"), while QZone leaves xptype 0 and submits nothing.
								if (mBean.typeID == 1
										&& !TextUtils.isEmpty(mBean.posID)
										&& xptype > 1) {
									getShareManager().submit(xptype,
											mBean.posID);
								}
							}
						}
					});
		} catch (Exception e) {
			// A failure from postShare is only logged. Any dialog or Intent the handler started
			// has already been launched.
			e.printStackTrace();
			Logger.warn("wx", "分享异常====" + e.toString());
		}
	}

	/**
	 * 刷新我的分享UI
	 */
	public void refreshMeShareUI() {
		// Type 4 routes clicks to shareLiudu. The existing adapter is reused when present, and the
		// grid and outer layout get transparent backgrounds.
		type = 4;
		Logger.debug("ckf", "加载部分分享");
		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getMeShareList(mContext));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getMeShareList(mContext));
		}
		adapter.notifyDataSetChanged();
		gd_share.setBackgroundResource(R.color.transparence);
		llAll.setBackgroundResource(R.color.transparence);
	}

	/**
	 * 刷新任务分享UI
	 * 
	 * @param etContent
	 *            分享的内容
	 */
	public void refreshTaskShareUI(EditText etContent) {
		// Keeps the EditText that shareTask reads on every type-1 click, so this must run before
		// such clicks.
		this.etContent = etContent;
		type = 1;
		Logger.debug("ckf", "加载部分分享");
		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getTaskShareList(mContext));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getTaskShareList(mContext));
		}
		adapter.notifyDataSetChanged();
		gd_share.setBackgroundResource(R.color.transparence);
		llAll.setBackgroundResource(R.color.transparence);
	}

	/**
	 * 刷新部分分享
	 */
	public void refreshUI() {
		type = 0;
		// Selects the four-item getList and sets the mapping that turns its indexes into
		// commShare's getListAll cases.
		listPositions = new int[] { -1, 3, 1, 2 };
		Logger.debug("ckf", "加载部分分享");
		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getList(mContext));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getList(mContext));
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 刷新全部分享
	 */
	public void refreshUIAll() {
		type = 0;
		// Clearing the mapping makes type-0 clicks pass positions straight to commShare, which
		// matches getListAll's order.
		listPositions = null;
		Logger.debug("ckf", "加载全部分享");
		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getListAll(mContext, 0));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getListAll(mContext, 0));
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 刷新邀请好友分享
	 */
	public void refreshUIInvitation() {
		// Type 2 routes clicks to shareInv, which expects getListInvitation's order.
		type = 2;
		Logger.debug("ckf", "加载全部分享");
		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getListInvitation(mContext, 0));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getListInvitation(mContext, 0));
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 如果使用此功能必须先设置
	 * 
	 * @param activity
	 * @param mItem
	 */
	public void setData(Activity activity, SearchJobList_Item mItem) {
		// Stores only the activity, the share_content text and the job item. mBean and
		// mUMSocialService keep whatever an earlier call set, so click handlers still depend on
		// another overload.
		this.activity = activity;
		this.content = activity.getResources().getString(R.string.share_content);
		this.mItem = mItem;
	}

	/**
	 * 如果使用此功能必须先设置
	 * 
	 * @param activity
	 * @param mResumes
	 */
	public void setData(Activity activity, ResumeList_Result_Resumes mResumes) {
		this.activity = activity;
		this.content = activity.getResources().getString(R.string.share_content);
		this.mResumes = mResumes;
	}

	/**
	 * 如果使用此功能必须先设置
	 * 
	 * @param activity
	 * @param mUMSocialService
	 */
	public void setData(Activity activity, UMSocialService mUMSocialService) {
		// Leaves content and mBean untouched. Email text and every handler then use values from an
		// earlier overload.
		this.activity = activity;
		this.mUMSocialService = mUMSocialService;
	}

	/**
	 * 如果使用此功能必须先设置,在使用此GridView情况下
	 * 
	 * @param activity
	 * @param mUMSocialService
	 * @param bean
	 */
	public void setData(Activity activity, UMSocialService mUMSocialService,
			ShareInfoBean bean) {
		// Sets everything the click handlers read: activity, the service ShareHelper uses, the
		// share_content text and the bean.
		this.activity = activity;
		this.mUMSocialService = mUMSocialService;
		this.content = activity.getResources().getString(R.string.share_content);
		mBean = bean;
	}

	/**
	 * 如果使用此功能必须先设置,在使用此GridView情况下
	 * 
	 * @param activity
	 * @param mUMSocialService
	 * @param bean
	 */
	public void setData(Activity activity, UMSocialService mUMSocialService,
			ShareInfoBean bean, CommonDialog _dialog) {
		// Same as the three-argument overload, plus the dialog that closeDialog dismisses at the
		// start of each click.
		this.activity = activity;
		this.mUMSocialService = mUMSocialService;
		this.content = activity.getResources().getString(R.string.share_content);
		mBean = bean;
		this._CommonDialog = _dialog;
	}

	/**
	 * 设置GridView
	 * 
	 * @param gd_share
	 */
	public void setGd_share(MyGridView gd_share) {
		// Only the field changes. The replacement gets no adapter or click listener here, and
		// because the adapter already exists, later refresh calls update it without attaching it
		// to this grid.
		this.gd_share = gd_share;
	}

	/**
	 * 如果使用此功能必须先设置,在使用加载微信情况下
	 * 
	 * @param activity
	 * @param mUMSocialService
	 * @param bean
	 * @param _dialog
	 */
	public void setWeiXinData(Activity activity,
			UMSocialService mUMSocialService, ShareInfoBean bean,
			CommonDialog _dialog) {
		// Loads the WeChat-only list and all share data in one call, with type 3 so clicks reach
		// shareToWeixinOnly.
		type = 3;
		this.activity = activity;
		this.mUMSocialService = mUMSocialService;
		this.content = activity.getResources().getString(R.string.share_content);
		mBean = bean;
		this._CommonDialog = _dialog;

		if (adapter == null) {
			adapter = new ShareAdapter(mContext, R.layout.share_item_layout,
					new int[] { R.id.img_share, R.id.tv_share },
					getWeixin(mContext));
			gd_share.setAdapter(adapter);
		} else {
			adapter.setShares(getWeixin(mContext));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 邀请好友分享
	 * 
	 * @param share_media
	 * @param position
	 * @return
	 */
	public SHARE_MEDIA shareInv(SHARE_MEDIA share_media, int position) {
		switch (position) {
		case 0: {// 信息
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
			// Unlike commShare's SMS case, the message body is only the bean URL.
			mIntent.putExtra("sms_body", mBean.Url);// 要转发的内容
			mContext.startActivity(mIntent);
		}
			break;
		case 1:
			xptype = 14;
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
			ShareHelper.shareToWeixinCircle(activity, mUMSocialService, mBean);
			break;
		case 2:
			xptype = 13;
			share_media = SHARE_MEDIA.WEIXIN;
			ShareHelper.shareToWeixin(activity, mUMSocialService, mBean);
			break;
		case 3:
			xptype = 16;
			share_media = SHARE_MEDIA.QQ;
			ShareHelper.shareToQQ(activity, mUMSocialService, mBean);
			break;
		case 4:
			// No xptype for QZone, so a successful post here is not submitted.
			share_media = SHARE_MEDIA.QZONE;
			ShareHelper.shareToQzone(activity, mUMSocialService, mBean);
			break;
		case 5:
			xptype = 15;
			share_media = SHARE_MEDIA.SINA;
			ShareHelper.shareToSina(activity, mUMSocialService, mBean);
			break;
		}
		return share_media;
	}

	/**
	 * 我的分享
	 * 
	 * @param share_media
	 * @param position
	 * @return
	 */
	public SHARE_MEDIA shareLiudu(SHARE_MEDIA share_media, int position) {
		// None of these cases sets xptype, so it stays at the 0 set by onItemClick and type-4
		// clicks never submit.
		switch (position) {
		case 0: // QQ
			share_media = SHARE_MEDIA.QQ;
			ShareHelper.shareToQQ(activity, mUMSocialService, mBean);
			break;
		case 1: // 空间
			share_media = SHARE_MEDIA.QZONE;
			ShareHelper.shareToQzone(activity, mUMSocialService, mBean);
			break;
		case 2: // 微信好友分享
			share_media = SHARE_MEDIA.WEIXIN;
			ShareHelper.shareToWeixin(activity, mUMSocialService, mBean);
			break;
		case 3:
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
			ShareHelper.shareToWeixinCircle(activity, mUMSocialService, mBean);
			break;
		case 4:
			share_media = SHARE_MEDIA.SINA;
			ShareHelper.shareToSina(activity, mUMSocialService, mBean);
			break;
		case 5: // 复制文本

			// This local variable hides the content field. The copied text is title, body and
			// SHARE_RECOMMEND joined by spaces, and share_media is returned as passed, null.
			String content = mBean.titleName + " " + mBean.content + " "
					+ SHARE_RECOMMEND;
			ClipboardUtil.copyText(activity, content);
			break;

		}
		return share_media;
	}

	/**
	 * 职位分享
	 * 
	 * @param share_media
	 * @param position
	 * @return
	 */
	public SHARE_MEDIA shareTask(SHARE_MEDIA share_media, int position) {
		// Uses the typed text, or the hint when the box is empty, so a share always carries some
		// content.
		tvContentText = etContent.getText().toString();
		if (TextUtils.isEmpty(tvContentText)) {
			tvContentText = etContent.getHint().toString();
		}

		// Compares against the bean's content before the next line overwrites it. From then on the
		// bean carries the edited text, so later shares from the same bean reuse it.
		if (tvContentText.equals(mBean.content)) {
			isContentSame = true;

		} else {
			isContentSame = false;

		}
		// ShareHelper reads the bean, so writing the text here is what makes the edited text reach
		// every platform below.
		mBean.content = tvContentText;

		switch (position) {
		case 0: // 微信朋友圈分享
			xptype = 14;
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
			ShareHelper.shareToWeixinCircle(activity, mUMSocialService, mBean);
			break;
		case 1: // 微信好友分享
			xptype = 13;
			share_media = SHARE_MEDIA.WEIXIN;
			ShareHelper.shareToWeixin(activity, mUMSocialService, mBean);
			break;
		case 2: // QQ
			xptype = 16;
			share_media = SHARE_MEDIA.QQ;
			ShareHelper.shareToQQ(activity, mUMSocialService, mBean);
			break;
		case 3: // 空间
			share_media = SHARE_MEDIA.QZONE;
			ShareHelper.shareToQzone(activity, mUMSocialService, mBean);
			break;
		case 4:
			xptype = 15;
			share_media = SHARE_MEDIA.SINA;
			ShareHelper.shareToSina(activity, mUMSocialService, mBean);
			break;
		}
		return share_media;
	}

}
