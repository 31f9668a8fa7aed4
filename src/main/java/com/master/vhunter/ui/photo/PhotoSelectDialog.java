/*
 * Shows a full-width pick list pinned to the bottom of the screen and turns a tapped row into an
 * activity launch, unless a caller-supplied listener handles the rows. show() builds the view once
 * through initView(), which fills the list in initAdapter() according to photoType and then places
 * the window, so the public fields must be set before the first show(). The built-in handler maps
 * the tapped label to a browse, camera or album Intent, starts it with request code 100 from the
 * host Activity or Fragment, and closes the dialog.
 */
package com.master.vhunter.ui.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.library.util.AppUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.chat.ShowBigImageActivity;
import com.master.vhunter.ui.photo.adapter.CommPhotoAdapter;
import com.master.vhunter.ui.photo.adapter.TextValueAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectDialog extends Dialog implements OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Picks the list: 11, 10, 5, 3 and 12 each get their own list, and any other value gives the
	 * camera/album list. It is also forwarded to the launched screen as the "type" extra.
	 */
	public int photoType;
	/**
	 * Image path for the big-image screen; when empty, the browse row only shows a toast.
	 */
	public String remotePath;
	public boolean resultForActivity;
	/**
	 * When true, the fallback list gets a browse row placed before camera and album.
	 */
	public boolean showBrowse;
	/**
	 * Read only for photoType 12, where it shapes the state list.
	 */
	public int talentState;
	/**
	 * Only the fallback branch of initAdapter creates this, and onItemClick reads its labels.
	 */
	public CommPhotoAdapter textAdapter;
	public TextValueAdapter listAdapter;
	/**
	 * When set, it replaces this dialog as the row click handler.
	 */
	public OnItemClickListener itemListener;
	/**
	 * When set, it replaces the dialog's own cancel behaviour on the cancel button.
	 */
	public View.OnClickListener clickListener;
	private ListView listView;
	private LinearLayout bottomLayout;
	private Button cancelButton;
	private View contentView;
	private Activity activity;
	private Fragment fragment;
	private Context context;
	private String[] itemLabels;
	private Intent launchIntent;

	public PhotoSelectDialog(Context mContext, Activity mActivity) {
		super(mContext, R.style.Dialog_Fullscreen);
		this.context = mContext;
		this.activity = mActivity;
        Logger.info("PhotoDialog","comdialog");
	}

	/**
	 * With this constructor, results of launched screens go to the Fragment rather than an
	 * Activity.
	 */
	public PhotoSelectDialog(Context mContext, Fragment mFragment) {
		super(mContext, R.style.Dialog_Fullscreen);
		this.context = mContext;
		this.fragment = mFragment;
		Logger.info("PhotoDialog", "comdialog");
	}

	/**
	 * Runs from initView after listView is found. The listAdapter == null guard skips building
	 * when an adapter is already set. Types 11, 10 and 5 get fixed rows from string resources,
	 * types 3 and 12 come from MutlipeValueBean_Result, and any other type falls back to the
	 * camera/album labels.
	 */
	private void initAdapter() {
		Logger.info("PhotoDialog", "initAdapter");


		if (listAdapter == null) {
			if(this.photoType == 11){
				List<BaseTextValueBean> beans = new ArrayList<BaseTextValueBean>();
				BaseTextValueBean bean1 = new BaseTextValueBean();
				bean1.Value = context.getString(R.string.jianjianTabcjAddTalent);
				BaseTextValueBean bean2 = new BaseTextValueBean();
				bean2.Value = context.getString(R.string.resume_down);
				BaseTextValueBean bean3 = new BaseTextValueBean();
				bean3.Value = context.getString(R.string.email_up);
				beans.add(bean1);
				beans.add(bean2);
				beans.add(bean3);
				listAdapter = new TextValueAdapter(context,beans);
				listView.setAdapter(listAdapter);
			}else if(this.photoType == 10){
				List<BaseTextValueBean> beans = new ArrayList<BaseTextValueBean>();
				BaseTextValueBean bean1 = new BaseTextValueBean();
				bean1.Value = context.getString(R.string.jianjianTabcjAddTalent);
				BaseTextValueBean bean2 = new BaseTextValueBean();
				bean2.Value = context.getString(R.string.jianjianTabcjMyTalentStore);
				BaseTextValueBean bean3 = new BaseTextValueBean();
				bean3.Value = context.getString(R.string.email_up);
				beans.add(bean1);
				beans.add(bean2);
				beans.add(bean3);
				listAdapter = new TextValueAdapter(context,beans);
				listView.setAdapter(listAdapter);
			}else if(this.photoType == 5){
				List<BaseTextValueBean> beans = new ArrayList<BaseTextValueBean>();
				BaseTextValueBean bean1 = new BaseTextValueBean();
				bean1.Value = context.getString(R.string.jianjianTabcjAddTalent);
				BaseTextValueBean bean2 = new BaseTextValueBean();
				bean2.Value = context.getString(R.string.jianjianTabcjMyTalentStore);
				beans.add(bean1);
				beans.add(bean2);
				listAdapter = new TextValueAdapter(context,beans);
				listView.setAdapter(listAdapter);
			}else if (this.photoType == 3){
				List<BaseTextValueBean> beans = new ArrayList<BaseTextValueBean>();
				beans = MutlipeValueBean_Result.getTalentStateList(context);
				listAdapter = new TextValueAdapter(context,beans);
				listView.setAdapter(listAdapter);
			}
			else if (this.photoType == 12){
				List<BaseTextValueBean> beans = new ArrayList<BaseTextValueBean>();
				beans = MutlipeValueBean_Result.getTalentStateListMeituForState(talentState, context);
				listAdapter = new TextValueAdapter(context,beans);
				listView.setAdapter(listAdapter);
			}
			else{
				// onItemClick matches rows back by text, so these resource strings act as the
				// action keys. The rows are browse, camera, album with showBrowse, and only
				// camera, album without it.
				if (showBrowse) {
					itemLabels = new String[3];
					itemLabels[0] = context.getString(R.string.CommPhotoDialog_IMAGE_BROWSE).toString();
					itemLabels[1] = context.getString(R.string.CommPhotoDialog_IMAGE_CAMERA).toString();
					itemLabels[2] = context.getString(R.string.CommPhotoDialog_IMAGE_PHOTO).toString();
				} else {
					itemLabels = new String[2];
					itemLabels[0] = context.getString(R.string.CommPhotoDialog_IMAGE_CAMERA).toString();
					itemLabels[1] = context.getString(R.string.CommPhotoDialog_IMAGE_PHOTO).toString();
				}
				textAdapter = new CommPhotoAdapter(context, itemLabels);
				listView.setAdapter(textAdapter);
			}




		}
		// The default handler resolves rows through textAdapter, which exists only for the
		// fallback list.
		if (itemListener != null) {
			listView.setOnItemClickListener(itemListener);
		} else {
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * Sets the "isHeadPhoto" extra: true only for photoType 20, 1, 2 or 6. For example, type 2
	 * gives true and type 11 gives false.
	 */
	private boolean isSquareCamera(){
		Logger.info("PhotoDialog", "photo dialog  isSquareCamera");
		return (20 == photoType
				|| 1 == photoType
				|| photoType == 2
				|| photoType == 6);
	}




	/**
	 * The contentView check makes this run once, and later calls do nothing. initAdapter must come
	 * after the listView lookup, and the window is placed before setContentView.
	 */
	public void initView() {
		Logger.info("PhotoDialog", "initView");
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.commphotodialog_layout, null);
			bottomLayout=(LinearLayout)contentView.findViewById(R.id.main_bottom);
			listView = (ListView) contentView.findViewById(R.id.lvAction);
			bottomLayout.setOnClickListener(this);
			cancelButton = (Button) contentView.findViewById(R.id.cancel);
			initAdapter();
			// A caller's clickListener takes over the cancel button, so closing the dialog is then
			// up to that listener.
			if (clickListener == null)
				cancelButton.setOnClickListener(this);
			else
				cancelButton.setOnClickListener(clickListener);
			setWindowPosition();
			setContentView(contentView);
			this.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * 设置位置
	 */
	public void setWindowPosition() {
		// Stretches the window across the screen, sizes it to its content and pins it to the
		// bottom edge.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (isShowing()) {
			cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
		Logger.info("PhotoDialog", "photo dialog  onItemClick");
		String label = textAdapter.getItems()[position]; // 获取当前label，根据不同的label实现功能
		if (label.equals(context.getString(R.string.CommPhotoDialog_IMAGE_BROWSE).toString())) {
			// Browsing needs a remote path; otherwise a toast appears and the dialog stays open.
			if (TextUtils.isEmpty(remotePath)) {
				ToastView.showToastLong(R.string.toastPhotoNull);
				return;
			}
			launchIntent = new Intent(context, ShowBigImageActivity.class);
			launchIntent.putExtra("remotepath", remotePath);
		} else if (label.equals(context.getString(R.string.CommPhotoDialog_IMAGE_CAMERA).toString())) {
			launchIntent = new Intent(context, TakePhotoActivity.class);
			launchIntent.putExtra("type", photoType);
			launchIntent.putExtra("isOnActivityResult", resultForActivity);
			launchIntent.putExtra("isHeadPhoto", isSquareCamera());
		} else if (label.equals(context.getString(R.string.CommPhotoDialog_IMAGE_PHOTO).toString())) {
			// If AppUtil reports no album, the method returns without launching anything or
			// closing.
			if (!AppUtil.isAlbumAvailable(context))
				return;
			launchIntent = new Intent(context, AlbumActivity.class);
			launchIntent.putExtra("isHeadPhoto", isSquareCamera());
			launchIntent.putExtra("isOnActivityResult", resultForActivity);
			launchIntent.putExtra("type", photoType);
		}
		// The result for request code 100 goes to whichever host the constructor received.
		if (activity != null) {
			activity.startActivityForResult(launchIntent, 100);
		} else if (fragment != null) {
			fragment.startActivityForResult(launchIntent, 100);
		}
		cancel();
	}

	@Override
	public void show() {
		// initView runs before super.show() so the content exists when the dialog first appears.
		initView();
		super.show();
	}
}
