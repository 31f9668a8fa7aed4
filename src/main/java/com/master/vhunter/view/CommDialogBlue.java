/*
 * Builds a chained-setter dialog on the dialog_comm_blue layout. Each setter looks up its view in
 * the window once, caches it, makes it visible and fills it, then returns this. Left and right
 * button clicks go through onClick to the OnClickListener with BTN_LEFT_ID or BTN_RIGHT_ID. List
 * items report their position instead. Extra views and lists go into the layout_AddView area. The
 * window is sized as a fraction of the Activity's screen, so the dialog needs an Activity context.
 */
package com.master.vhunter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.base.library.view.CornerListView;
import com.master.jian.R;

public class CommDialogBlue extends Dialog implements android.view.View.OnClickListener {

	protected static final String TAG = CommDialogBlue.class.getSimpleName();

	private Window window;

	/**
	 * Nothing in this class assigns this flag, so it stays false and a left or right click always
	 * cancels a dialog that is on screen.
	 */
	private boolean showing = false;

	private Activity context;
	
	private TextView tv_DlogTitle;/* 等同系统的标题 */
	public static final int BTN_LEFT_ID = R.id.btnSubmit;
	public static final int BTN_RIGHT_ID = R.id.btnRight;
	EditText dialogEt;
	private View layout_Boby;
	private TextView tv_DlogMsg; /* 等同系统的 表述内容 */
	public  int 		commParamInt;
	public  int 		commParamStr;
	private Button btn_DlogLeft, btn_DlogRight, btn_DlogMiddle;
	private CheckBox cb_Dlog;
	private ImageView iv_IconTitle;
	private LinearLayout llLeft;

	private ListView lv_Items; /* 模拟 ListView,内部使用 setItems 维护 */
	/**
	 * Package-private; it is set by setOnClickListener and read by onClick and the list item
	 * handler from setItems.
	 */
	OnClickListener onClickListener;

	public CommDialogBlue setMessageTextColor(int resId) {
		if (tv_DlogMsg != null) {
			// The int is passed straight to setTextColor, so it is used as a color value.
			tv_DlogMsg.setTextColor(resId);
		}
		return this;
	}

	public CommDialogBlue setMessageTextSize(int resId) {
		if (tv_DlogMsg != null) {
			tv_DlogMsg.setTextSize(2, resId);
		}
		return this;
	}

	public CommDialogBlue setMessageTextSpacingExtra(float add, float mult) {
		if (tv_DlogMsg != null) {
			tv_DlogMsg.setLineSpacing(add, mult);
		}
		return this;
	}

	/**
	 * The listener is stored before any button exists, so it reaches the left button through
	 * onClick once setBtnLeft binds it.
	 */
	public CommDialogBlue(Activity context, OnClickListener onClickLs) {
		this(context);
		setOnClickListener(onClickLs);
	}

	public CommDialogBlue(Activity context) {
		// Width is set to ScreenUtil.dialogRatio of the screen width; the height ratio 0 leaves
		// the window's current height.
		super(context, R.style.zzCustomDialog);
		this.context = context;
		setContentView(R.layout.dialog_comm_blue);
		window = getWindow();
		setWindowSize(0f, ScreenUtil.dialogRatio);
		setCanceledOnTouchOutside(true);
	}

	public CommDialogBlue(Context context) {
		// The cast means a Context that is not an Activity fails here with a ClassCastException.
		this((Activity) context);
	}

	public static interface OnClickListener {
		/**
		 * This method will be invoked when a button or list item in the dialog is clicked.
		 * 
		 */
		public void onClick(CommDialogBlue dialog, int which);
	}

	@Override
	public void onClick(View v) {
		 // The listener is called before the dialog is cancelled, so it can still read views such
		 // as the edit text.
		 if (v.getId() == BTN_LEFT_ID) {
			 
		if (onClickListener != null)
				onClickListener.onClick(this, BTN_LEFT_ID);
			if (!showing && isShowing())
				cancel();
		} else if (v.getId() == BTN_RIGHT_ID) {
			if (onClickListener != null) {
				onClickListener.onClick(this, BTN_RIGHT_ID);
			}
			if (!showing && isShowing()) {
				cancel();
			}
		}
	}

	public  CommDialogBlue setBobyBackground(int resId) {
		// A resId of 0 means "no background" and leaves the body untouched.
		if (resId != 0) {
			if (layout_Boby == null)
				layout_Boby = window.findViewById(R.id.layout_Boby);
			layout_Boby.setBackgroundResource(resId);
		}
		return this;
	}

	public CommDialogBlue setBtnLeft(int resId) {
		if (resId != 0) {
			return setBtnLeft(context.getString(resId));
		} else {
			return this;
		}
	}

	public CommDialogBlue setBtnLeft(String text) {
		// The lookup, binding, visibility and text only run on the first call; later calls return
		// without changing the label.
		if (btn_DlogLeft == null) {
			btn_DlogLeft = (Button) window.findViewById(BTN_LEFT_ID);
			btn_DlogLeft.setOnClickListener(this);
			btn_DlogLeft.setVisibility(View.VISIBLE);
			btn_DlogLeft.setText(text);
		}
		return this;
	}

	/**
	 * 点击左边按钮后需要立即关闭窗口
	 */
	public CommDialogBlue setBtnLeftOnClick(final OnClickListener onClickListener) {
		if (onClickListener != null) {
			// Needs setBtnLeft first so btn_DlogLeft exists. This replaces the dialog's own click
			// handling on that button, calls the listener and then always dismisses.
			btn_DlogLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(CommDialogBlue.this, BTN_LEFT_ID);
					dismiss();
				}
			});
		}
		return this;
	}

	public CommDialogBlue setBtnMiddle(int resId) {
		if (resId != 0) {
			return setBtnMiddle(context.getString(resId));
		} else {
			return this;
		}
	}

	public CommDialogBlue setBtnMiddle(String text) {
		if (text != null) {
			if (btn_DlogMiddle == null) {
				// Shows the layout_BtnMiddle container as well as the button; the lookup happens
				// only once, but the text is updated on every non-null call.
				window.findViewById(R.id.layout_BtnMiddle).setVisibility(View.VISIBLE);
				btn_DlogMiddle = (Button) window.findViewById(R.id.btn_DlogMiddle);
				btn_DlogMiddle.setOnClickListener(this);
			}
			btn_DlogMiddle.setText(text);
		}
		return this;
	}

	public CommDialogBlue setBtnRight(int resId) {
		if (resId != 0) {
			return setBtnRight(context.getString(resId));
		} else {
			return this;
		}
	}

	public CommDialogBlue setBtnRight(String text) {
		if (text != null) {
			if (btn_DlogRight == null) {
				btn_DlogRight = (Button) window.findViewById(BTN_RIGHT_ID);
				btn_DlogRight.setOnClickListener(this);
				btn_DlogRight.setVisibility(View.VISIBLE);
				btn_DlogRight.setText(text);
			}
		}
		return this;
	}
	/**
	 * Does the same as setBtnRight(String): only the first non-null call finds, binds and labels
	 * the button.
	 */
	public CommDialogBlue setBtnRight2(String text) {
		if (text != null) {
			if (btn_DlogRight == null) {
				btn_DlogRight = (Button) window.findViewById(BTN_RIGHT_ID);
				btn_DlogRight.setOnClickListener(this);
				btn_DlogRight.setVisibility(View.VISIBLE);
				btn_DlogRight.setText(text);
			}
		}
		return this;
	}

	public CommDialogBlue setBtnRightOnClick(final OnClickListener onClickListener) {
		if (onClickListener != null) {
			// Needs setBtnRight first. After the listener runs, the dialog dismisses only when
			// setEditTextHint has created the edit field; otherwise it stays open.
			btn_DlogRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(CommDialogBlue.this, BTN_RIGHT_ID);
					if(dialogEt!=null){
						dismiss();
					}
					
				}
			});
		}
		return this;
	}

	public CheckBox setCbDLogText(String text) {
		// Returns the CheckBox rather than the dialog, so the caller can keep it and read its
		// checked state later.
		if (cb_Dlog == null) {
			cb_Dlog = (CheckBox) window.findViewById(R.id.cb_Dlog);
			cb_Dlog.setVisibility(View.VISIBLE);
		}
		cb_Dlog.setText(text);
		return cb_Dlog;
	}

	public CommDialogBlue setCbDLogText(int resId) {
		setCbDLogText(context.getString(resId));
		return this;
	}
	
	public CommDialogBlue setEditTextHint(int hintId) {
		setEditTextHint(context.getString(hintId));
		return this;
	}

	public CommDialogBlue setEditTextHint(String hint) {
		// The edit field is looked up once and shown on every call; setEditTextValue and
		// getEditText depend on this having run.
		if (dialogEt == null) {
			dialogEt = (EditText) window.findViewById(R.id.dialogEt);
		}
		dialogEt.setVisibility(View.VISIBLE);
		dialogEt.setHint(hint);
		return this;
	}

	public CommDialogBlue setEditTextValue(String text) {
		if(text!=null){
			// dialogEt is only assigned in setEditTextHint, so that must be called first; null
			// text leaves the field unchanged.
			dialogEt.setText(text);
		}
		return this;
	}
	
	public EditText getEditText(){
		return dialogEt;
	}

	/**
	 * Applies title, message, left and middle in that order, and each setter skips an id of 0.
	 */
	public CommDialogBlue initAllView(int titleId, int messageId, int leftId, int middleId, int rightId) {
		setTitleText(titleId);
		setMessage(messageId);
		setBtnLeft(leftId);
		setBtnMiddle(middleId);
		return this;
	}

	/**
	 * Each setter here drops null, except setBtnLeft(String), which passes its text straight to
	 * the button.
	 */
	public void initAllView(String title, String message, String left, String middle, String right) {
		setTitleText(title);
		setMessage(message);
		setBtnRight(right);
		setBtnMiddle(middle);
		setBtnLeft(left);
	}
	
	public CommDialogBlue setIcoTitle(int iconRes) {
		if (iv_IconTitle == null) {
			iv_IconTitle = (ImageView) window.findViewById(R.id.iv_IconTitle);
			iv_IconTitle.setVisibility(View.VISIBLE);
		}
		iv_IconTitle.setBackgroundResource(iconRes);
		return this;
	}

	/**
	 * 维护一个圆角的 ListView
	 * 
	 * @param items
	 *            内容为空
	 * @param adapter
	 * @return this对象
	 */
	public CommDialogBlue setItems(String[] items, BaseAdapter adapter) {
		// Only the first call builds the list: it hides the button row, swaps the body background
		// and wires item clicks. With no listener a tap dismisses; otherwise the listener gets the
		// item position as which. Later calls change nothing, including the adapter.
		if (lv_Items == null) {
			window.findViewById(R.id.layout_Btn).setVisibility(View.GONE);
			lv_Items = getCornerListView(context);
			setBobyBackground(R.drawable.dialog_bottom_bg);
			lv_Items.setAdapter(adapter);
			lv_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (onClickListener != null) {
						onClickListener.onClick(CommDialogBlue.this, position);
					} else {
						dismiss();
					}
				}
			});
			setView(lv_Items);
		}
		return this;
	}

	/**
	 * Looked up once and then hidden on every call.
	 */
	public void setLeftGone() {
		if (llLeft == null) {
			llLeft = (LinearLayout) window.findViewById(R.id.llLeft);
		}
		llLeft.setVisibility(View.GONE);
	}

	public CommDialogBlue setMessage(int messageId) {
		if (messageId != 0)
			return setMessage(context.getString(messageId));
		else
			return this;
	}

	public CommDialogBlue setMessage(CharSequence message) {
		if (message != null) {
			if (tv_DlogMsg == null) {
				window.findViewById(R.id.layout_DlogMsg).setVisibility(View.VISIBLE);
				tv_DlogMsg = (TextView) window.findViewById(R.id.tv_DlogMsg);
			}
			tv_DlogMsg.setText(message);
		}
		return this;
	}

	public void setMsgGravity(int gravity) {
		if (tv_DlogMsg != null)
			tv_DlogMsg.setGravity(gravity);
	}

	public CommDialogBlue setNegativeButton(String text) {
		// Negative actions go to the right button, so they share BTN_RIGHT_ID with setBtnRight.
		return setBtnRight(text); /* 将关闭 或 取消 设置到右边 */
	}

	public CommDialogBlue setNeutralButton(int resId) {
		return setBtnMiddle(resId); /* 将切换样式 或 其它业务 设置到中间 */
	}

	public CommDialogBlue setNeutralButton(String text) {
		return setBtnMiddle(text); /* 将切换样式 或 其它业务 设置到中间 */
	}

	/**
	 * Rebinding the left button to this replaces any wrapper from setBtnLeftOnClick, so call order
	 * decides which handler wins.
	 */
	public CommDialogBlue setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		if (btn_DlogLeft != null)
			btn_DlogLeft.setOnClickListener(this);
		return this;
	}

	public CommDialogBlue setPositiveButton(int resId) {
		return setBtnLeft(resId);
	}

	public CommDialogBlue setPositiveButton(String text) {
		return setBtnLeft(text);
	}

	public CommDialogBlue setPositiveOnClick(final OnClickListener onClickListener) {
		return setBtnLeftOnClick(onClickListener);
	}

	/** 添加到 ListView */
	public CommDialogBlue setSingleLongItems(ListAdapter adapter, AdapterView.OnItemLongClickListener onItemLongClickListener) {
		// Every call resizes the window to 0.7 of the screen height and the full width. The list
		// and long-click listener are set only once, while the adapter is replaced on each call.
		setWindowSize(0.7, 1);
		if (lv_Items == null) {
			lv_Items = getDefaultListView(context);
			if (onItemLongClickListener != null)
				lv_Items.setOnItemLongClickListener(onItemLongClickListener);
			setView(lv_Items);
		}
		lv_Items.setAdapter(adapter);
		return this;
	}
	
	/**
	 * Sets the gravity of the dialog title.
	 * 
	 * @param gravity
	 * @return
	 */
	public CommDialogBlue setTitleGravity(int gravity) {
		// Only has effect after setTitleText has looked up the title view.
		if (tv_DlogTitle != null)
			tv_DlogTitle.setGravity(gravity);
		return this;
	}

	/**
	 * Sets what text should be displayed in the dialog title.
	 * 
	 * @param resId
	 * @return
	 */
	public CommDialogBlue setTitleText(int resId) {
		if (resId != 0)
			return setTitleText(context.getString(resId));
		else
			return this;
	}

	/**
	 * Sets what text should be displayed in the dialog title.
	 * 
	 * @param title
	 *            显示在标题中间的文本
	 * @return
	 */
	public CommDialogBlue setTitleText(String title) {
		if (title != null) {
			if (tv_DlogTitle == null)
				tv_DlogTitle = (TextView) window.findViewById(R.id.tvTitleName);
			tv_DlogTitle.setVisibility(View.VISIBLE);
			tv_DlogTitle.setText(title);
		}
		return this;
	}

	/**
	 * @param view
	 *            添加到内容区域的 View
	 * @return 内容区域的 ViewGroup
	 */
	public ViewGroup setView(View view) {
		// Each call appends another child, so repeated calls stack views in the content area
		// rather than replacing them.
		LinearLayout layout_AddView = (LinearLayout) window.findViewById(R.id.layout_AddView);
		layout_AddView.setVisibility(View.VISIBLE);
		layout_AddView.addView(view);
		return layout_AddView;
	}

	/**
	 * @layoutId 需要填充的 Layout对象
	 * @return 填充出的 View
	 */
	public View setView(int layoutId) {
		LinearLayout layout_AddView = (LinearLayout) window.findViewById(R.id.layout_AddView);
		layout_AddView.setVisibility(View.VISIBLE);
		// With a null parent, the layout_* attributes on the inflated root are not applied, so
		// addView gives it default LinearLayout parameters.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		layout_AddView.addView(view);
		return view;
	}

	/**
	 * 对话框窗口大小设定，设置值为0表示不设置次维度
	 * 
	 * @param rateHeight
	 *            对话框窗口高度与apk窗口高度的比值，范围0-1
	 * @param rateWidth
	 *            对话框窗口宽度与apk窗口宽度的比值，范围0-1
	 */
	public void setWindowSize(double rateHeight, double rateWidth) {
		// Example: on a 1080x1920 screen with rateHeight 0 and rateWidth 0.7, width becomes
		// (int)(1080*0.7)=756 px and the height is left as it was.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		if (rateWidth != 0) {
			p.width = (int) (dm.widthPixels * rateWidth);
		}
		if (rateHeight != 0) {
			p.height = (int) (dm.heightPixels * rateHeight);
		}
		window.setGravity(Gravity.CENTER);
		window.setAttributes(p);
	}

	/** 参考 setSingleLongItems 调用 */
	public static ListView getDefaultListView(Context context) {
		ListView lv = new ListView(context);
		setListViewParams(context, lv);
		return lv;
	}

	/** 参考 setItems 调用 */
	public static ListView getCornerListView(Context context) {
		// setListViewParams sets the zz_dial_line divider, and it is cleared again afterwards for
		// the corner list.
		CornerListView listView = new CornerListView(context);
		setListViewParams(context, (ListView) listView);
		listView.setDivider(null);
		return listView;
	}

	public static void setListViewParams(Context context, ListView listView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);
		listView.setFastScrollEnabled(true);
		// A cache color hint of 0 is transparent, so scrolling does not paint a solid background
		// behind the rows.
		listView.setCacheColorHint(0);
		// 设置item的选择器
		listView.setSelector(android.R.color.transparent);
		Resources resources = context.getResources();
		Drawable drawDivider = resources.getDrawable(R.drawable.zz_dial_line);
		listView.setDivider(drawDivider);
	}

	/**
	 * Same calculation as the instance setWindowSize, but applied to the Activity's own window,
	 * which is returned.
	 */
	public static Window setWindowSize(Activity activity, double rateHeight, double rateWidth) {
		Window window = activity.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams p = window.getAttributes(); // 获取窗口当前的参数值
		if (rateWidth != 0) {
			p.width = (int) (dm.widthPixels * rateWidth);
		}
		if (rateHeight != 0) {
			p.height = (int) (dm.heightPixels * rateHeight);
		}
		window.setGravity(Gravity.CENTER);
		window.setAttributes(p);
		return window;
	}

	public interface DialogCallBackListener {
		void setCurrentIndex(int backCode, Object businessData);

		void callBack(int backCode, Object businessData);
	}

}
