/*
 * Builds a reusable dialog from one inflated layout. Each part (title, icon, message, check box,
 * edit box, list and up to three buttons) is left as the layout sets it until its setter first
 * looks it up through the cached window, usually makes it visible, and caches the view in a field.
 * Most setters return the dialog so calls can be chained before show(). Left and right button
 * clicks go through onClick to one shared OnClickListener, and the dialog then cancels itself
 * unless setShowing(true) was called. Static helpers build styled list views and edit boxes and
 * size windows as a fraction of the screen.
 */
package com.master.vhunter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

/**
 * 通用弹出提示框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * These are the ids passed to OnClickListener.onClick, so a listener can tell whether the left
     * or the right button fired.
     */
    public static final int BTN_LEFT_ID = R.id.btnSubmit;
    public static final int BTN_RIGHT_ID = R.id.btnRight;
    protected static final String TAG = CommonDialog.class.getSimpleName();
    private View layout_Boby;
    private Button btn_DlogLeft, btn_DlogMiddle, btn_DlogRight;
    private ImageView iv_IconTitle;
    /**
     * Kept as an Activity because the setters call getString on it and setWindowSize calls
     * getWindowManager on it.
     */
    private Activity context;
    private CheckBox cb_Dlog;
    private TextView tv_DlogTitle, tv_DlogMsg;
    /**
     * When true, left and right button clicks still reach the listener but no longer cancel the
     * dialog. It is false by default, so each such click closes the dialog.
     */
    private boolean showing = false;
    private LinearLayout llLeft;
    /**
     * One callback serves the left and right buttons. In setItems it also serves list rows, and
     * there the row position is passed in place of a button id.
     */
    OnClickListener onClickListener;// 点击事件

    //editText
    private EditText dialogEt;

    private ListView lv_Items;
    /**
     * Cached once in the constructor after setContentView; every setter does its findViewById
     * lookups through it.
     */
    private Window window;

    public int commParamStr;
    public int commParamInt;//int

    /**
     * Receives the dialog itself so the callback can read its views or close it. The id is a
     * button id, or a row position for lists built by setItems.
     */
    public interface OnClickListener {
        void onClick(CommonDialog dialog, int id);
    }

    /**
     * Inflates the layout, then sizes the window. Height 0 leaves the height unchanged, and the
     * width becomes the screen width times ScreenUtil.dialogRatio. Tapping outside the dialog
     * cancels it.
     */
    public CommonDialog(Activity context) {
        super(context, R.style.zzCustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_comm_blue);
        window = this.getWindow();
        setWindowSize(0, ScreenUtil.dialogRatio);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only stores the listener, because no button has been looked up yet. The buttons get wired to
     * this dialog later, when setBtnLeft or setBtnRight first finds them.
     */
    public CommonDialog(Activity context, OnClickListener l) {
        this(context);
        setOnClickListener(l);
    }

    /**
     * The Context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public CommonDialog(Context context) {
        this((android.app.Activity) context);
    }


    /**
     * setDivider(null) runs after setListViewParams and so removes the line drawable that helper
     * installs; swapping the two calls would bring the divider back.
     */
    public static ListView getCornerListView(Context context) {
        ListView lv = new CornerListView(context);
        setListViewParams(context, lv);
        lv.setDivider(null);
        return lv;
    }

    public static ListView getDefaultListView(Context context) {
        ListView lv = new ListView(context);
        setListViewParams(context, lv);
        return lv;
    }

    /**
     * The margins are raw pixels, not dp, because LayoutParams.setMargins takes pixels.
     */
    public static EditText getNewEditText(Context context) {
        EditText et = new EditText(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 5, 20, 5);
        et.setSelectAllOnFocus(true);
        et.setLayoutParams(lp);
        return et;
    }

    /**
     * Builds and shows a dialog in one call, with a fixed explanation title, the given string
     * resource as the message, and no buttons.
     */
    public static void setDialog(int reId, Activity context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText(R.string.explain_title);
        dialog.setMessage(reId);
        dialog.show();
    }

    /**
     * A cache color hint of 0 is transparent, and the transparent selector means pressed rows show
     * no highlight.
     */
    public static void setListViewParams(Context context, ListView lv) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lv.setLayoutParams(lp);
        lv.setFastScrollEnabled(true);
        lv.setCacheColorHint(0);
        lv.setSelector(android.R.color.transparent);
        lv.setDivider(context.getResources().getDrawable(R.drawable.zz_dial_line));
    }

    /**
     * Resizes the activity's own window, not a dialog's, by the same rules as the instance
     * setWindowSize, and returns that window.
     */
    public static Window setWindowSize(Activity context, double wHeight, double wWidth) {
        Window window = context.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        if (wWidth != 0) {
            p.width = (int) (d.widthPixels * wWidth);
        }
        if (wHeight != 0) {
            p.height = (int) (d.heightPixels * wHeight);
        }
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
        return window;
    }

    public Button getBtn_DlogLeft() {
        return btn_DlogLeft;
    }

    public Button getBtn_DlogMiddle() {
        return btn_DlogMiddle;
    }

    public Button getBtn_DlogRight() {
        return btn_DlogRight;
    }

    public EditText getEditText() {
        return dialogEt;
    }

    /**
     * Fills the title, message, left button and middle button from resource ids. A zero id skips
     * that part, because each int setter ignores 0.
     */
    public CommonDialog initAllView(int dlgTitle, int dlgMsg, int btnPositive, int btnNegative, int btnNeutral) {
        setTitleText(dlgTitle);
        setMessage(dlgMsg);
        setBtnLeft(btnPositive);
        setBtnMiddle(btnNegative);
        return this;
    }

    /**
     * The String form also sets the right button. The title, message, middle and right setters
     * skip null strings.
     */
    public void initAllView(String dlgTitle, String dlgMsg, String btnPositive, String btnNegative, String btnNeutral) {
        setTitleText(dlgTitle);
        setMessage(dlgMsg);
        setBtnRight(btnNeutral);
        setBtnMiddle(btnNegative);
        setBtnLeft(btnPositive);
    }

    @Override
    public void onClick(View view) {
        // Left button: the listener is notified first, then the dialog cancels unless
        // setShowing(true) is in effect. cancel runs only while the dialog is still on screen, so
        // a listener that already dismissed it ends the flow there.
        if (view.getId() == R.id.btnSubmit) {
            if (onClickListener != null) {
                onClickListener.onClick(this, R.id.btnSubmit);
            }
            if (!showing && isShowing()) {
                cancel();
            }
        } else if (view.getId() == R.id.iBtnClose) {
            cancel();
        } else if (view.getId() == R.id.btnRight) {
            if (onClickListener != null) {
                onClickListener.onClick(this, R.id.btnRight);
            }
            if (!showing && isShowing()) {
                cancel();
            }
        }
    }

    /**
     * A zero resource id is ignored. The body view is looked up once and then cached.
     */
    public CommonDialog setBobyBackground(int resId) {
        if (resId != 0) {
            if (layout_Boby == null) {
                layout_Boby = window.findViewById(R.id.layout_Boby);
            }
            layout_Boby.setBackgroundResource(resId);
        }
        return this;
    }


    /**
     * The id is resolved to a string through the activity. An id of 0 adds no left button and
     * leaves the dialog unchanged.
     */
    public CommonDialog setBtnLeft(int rId) {
        if (rId != 0) {
            String posi = context.getString(rId);
            return setBtnLeft(posi);
        }
        return this;
    }

    /**
     * Only the first call finds, shows, wires and labels the button. Once btn_DlogLeft is cached,
     * later calls leave its text as it was.
     */
    public CommonDialog setBtnLeft(String btnPositive) {
        if (btn_DlogLeft == null) {
            btn_DlogLeft = (Button) window.findViewById(R.id.btnSubmit);
            btn_DlogLeft.setOnClickListener(this);
            btn_DlogLeft.setVisibility(View.VISIBLE);
            btn_DlogLeft.setText(btnPositive);
        }
        return this;
    }

    /**
     * Takes over the left button from the dialog's own routing. The shared onClickListener is not
     * called for it and the showing flag is ignored: the given listener runs, then the dialog is
     * dismissed. setBtnLeft must run first, because btn_DlogLeft is used directly.
     */
    public CommonDialog setBtnLeftOnClick(OnClickListener btnPositive) {
        if (btnPositive != null) {
            final OnClickListener temp = btnPositive;
            btn_DlogLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temp.onClick(CommonDialog.this, R.id.btnSubmit);
                    dismiss();
                }
            });
        }
        return this;
    }

    public CommonDialog setBtnMiddle(int rId) {
        if (rId != 0) {
            String middle = context.getString(rId);
            return setBtnMiddle(middle);
        }
        return this;
    }

    /**
     * Null leaves the middle button untouched. The first non-null call reveals its container and
     * wires the button to this dialog, and unlike left and right its text is updated on every
     * call. onClick handles only the left, close and right ids, so a middle click does nothing
     * unless a listener is set through getBtn_DlogMiddle.
     */
    public CommonDialog setBtnMiddle(String btnMiddle) {

        if (btnMiddle != null) {
            if (btn_DlogMiddle == null) {
                window.findViewById(R.id.layout_BtnMiddle).setVisibility(View.VISIBLE);
                btn_DlogMiddle = (Button) window.findViewById(R.id.btn_DlogMiddle);
                btn_DlogMiddle.setOnClickListener(this);
            }
            btn_DlogMiddle.setText(btnMiddle);
        }
        return this;
    }

    public CommonDialog setBtnRight(int rId) {
        if (rId != 0) {
            String nega = context.getString(rId);
            return setBtnRight(nega);
        }
        return this;
    }

    /**
     * As with setBtnLeft, the label is applied only when the button is first found; a later call
     * with new text changes nothing.
     */
    public CommonDialog setBtnRight(String btnNegative) {

        if (btnNegative != null) {
            if (btn_DlogRight == null) {
                btn_DlogRight = (Button) window.findViewById(R.id.btnRight);
                btn_DlogRight.setOnClickListener(this);
                btn_DlogRight.setVisibility(View.VISIBLE);
                btn_DlogRight.setText(btnNegative);
            }
        }
        return this;
    }

    /**
     * Same as setBtnRight, but on first use it also sets both buttons to 13 sp text and restyles
     * the left one. setBtnLeft must already have run, because btn_DlogLeft is used directly.
     */
    public CommonDialog setBtnRight2(String btnNegative) {
        if (btnNegative != null) {
            if (btn_DlogRight == null) {
                btn_DlogRight = (Button) window.findViewById(R.id.btnRight);
                btn_DlogRight.setOnClickListener(this);
                btn_DlogRight.setVisibility(View.VISIBLE);
                btn_DlogRight.setText(btnNegative);
                // 间距
                btn_DlogRight.setPadding(8, 10, 8, 10);
                btn_DlogLeft.setPadding(15, 10, 15, 10);
                btn_DlogLeft.setTextSize(13);
                btn_DlogRight.setTextSize(13);
                btn_DlogLeft.setBackgroundResource(R.drawable.comm_btn_big);
            }

        }
        return this;
    }


    /**
     * Mirrors setBtnLeftOnClick for the right button: it bypasses the shared listener and the
     * showing flag, reports R.id.btnRight, then dismisses. setBtnRight or setRightCancel must run
     * first.
     */
    public CommonDialog setBtnRightOnClick(OnClickListener btnPositive) {
        if (btnPositive != null) {
            final OnClickListener temp = btnPositive;
            btn_DlogRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temp.onClick(CommonDialog.this, R.id.btnRight);
                    dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Replacing a cached button makes the later setters skip their lookup and work on whatever
     * button is passed here.
     */
    public void setBtn_DlogLeft(Button btn_DlogLeft) {
        this.btn_DlogLeft = btn_DlogLeft;
    }

    public void setBtn_DlogMiddle(Button btn_DlogMiddle) {
        this.btn_DlogMiddle = btn_DlogMiddle;
    }

    public void setBtn_DlogRight(Button btn_DlogRight) {
        this.btn_DlogRight = btn_DlogRight;
    }


    /**
     * The check box is found and shown once, and every call sets its text. It returns the box
     * rather than the dialog, so the caller can read the checked state.
     */
    public CheckBox setCbDLogText(String str) {
        if (cb_Dlog == null) {
            cb_Dlog = (CheckBox) window.findViewById(R.id.cb_Dlog);
            cb_Dlog.setVisibility(View.VISIBLE);
        }
        cb_Dlog.setText(str);
        return cb_Dlog;
    }

    public CommonDialog setCbDLogText(int rId) {
        String str = context.getString(rId);
        setCbDLogText(str);
        return this;
    }

    /**
     * getString throws for an id of 0, unlike the title and message setters, which skip 0.
     */
    public CommonDialog setEditTextHint(int rId) {
        String hint = context.getString(rId);
        setEditTextHint(hint);
        return this;
    }

    /**
     * Shows the edit box on every call and sets its hint. This is the only method that looks up
     * dialogEt, so it must run before setEditTextValue, and getEditText returns null until it has.
     */
    public CommonDialog setEditTextHint(String hint) {
        if (dialogEt == null) {
            dialogEt = (EditText) window.findViewById(R.id.dialogEt);
        }
        dialogEt.setVisibility(View.VISIBLE);
        dialogEt.setHint(hint);
        return this;
    }

    /**
     * Null values are skipped. dialogEt is used directly, so setEditTextHint must run first.
     */
    public CommonDialog setEditTextValue(String value) {
        if (value != null) {
            dialogEt.setText(value);
        }
        return this;
    }


    /**
     * The icon is applied as the view's background, not as its image source, so the drawable fills
     * the view's bounds.
     */
    public CommonDialog setIcoTitle(int resId) {
        if (iv_IconTitle == null) {
            iv_IconTitle = (ImageView) window.findViewById(R.id.iv_IconTitle);
            iv_IconTitle.setVisibility(View.VISIBLE);
        }
        iv_IconTitle.setBackgroundResource(resId);
        return this;
    }

    /**
     * Turns the dialog into a pick list. It hides the button bar, adds a corner list with the
     * given adapter, and passes the tapped row's position as the id to the listener. With no
     * listener, a tap just dismisses; with one, the dialog stays open until the listener closes
     * it. Only the first call builds the list, so later calls keep the first adapter.
     */
    public CommonDialog setItems(String[] items, BaseAdapter adapter) {
        if (lv_Items == null) {
            window.findViewById(R.id.layout_Btn).setVisibility(View.GONE);
            lv_Items = getCornerListView(context);
            setBobyBackground(R.drawable.dialog_bottom_bg);
            lv_Items.setAdapter(adapter);
            lv_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onClickListener != null) {
                        onClickListener.onClick(CommonDialog.this, position);
                    } else {
                        CommonDialog.this.dismiss();
                    }
                }
            });
            setView(lv_Items);
        }
        return this;
    }

    public void setLeftGone() {
        if (llLeft == null) {
            llLeft = (LinearLayout) findViewById(R.id.llLeft);
        }
        llLeft.setVisibility(View.GONE);
    }

    /**
     * A zero id is skipped, so the message container stays as the layout sets it.
     */
    public CommonDialog setMessage(int messageId) {
        if (messageId != 0) {
            String message = context.getString(messageId);
            return setMessage(message);
        }
        return this;
    }

    /**
     * The first non-null message reveals the message container. The text style setters below do
     * nothing until this has run, because they check tv_DlogMsg for null.
     */
    public CommonDialog setMessage(CharSequence message) {
        if (message != null) {
            if (tv_DlogMsg == null) {
                window.findViewById(R.id.layout_DlogMsg).setVisibility(View.VISIBLE);
                tv_DlogMsg = (TextView) window.findViewById(R.id.tv_DlogMsg);
            }
            tv_DlogMsg.setText(message);
        }
        return this;
    }

    public CommonDialog setMessageTextColor(int color) {
        if (tv_DlogMsg != null) {
            tv_DlogMsg.setTextColor(color);
        }
        return this;
    }

    /**
     * The value is applied in sp units, so 14 gives 14 sp scaled by the user's font size setting.
     */
    public CommonDialog setMessageTextSize(int dpSize) {
        if (tv_DlogMsg != null) {
            tv_DlogMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, dpSize);
        }
        return this;
    }

    /**
     * add is extra spacing in pixels and mult multiplies the line height, as in
     * TextView.setLineSpacing. For example, (4, 1.2f) gives 1.2 times the normal line height plus
     * 4 px.
     */
    public CommonDialog setMessageTextSpacingExtra(float add, float mult) {
        if (tv_DlogMsg != null) {
            tv_DlogMsg.setLineSpacing(add, mult);
        }
        return this;
    }

    public void setMsgGravity(int gravity) {
        if (tv_DlogMsg != null) {
            tv_DlogMsg.setGravity(gravity);
        }
    }

    public CommonDialog setNegativeButton(String btnStr) {
        return setBtnRight(btnStr);
    }

    /**
     * 这里设置中间按钮
     */
    public CommonDialog setNeutralButton(int museCal) {
        return setBtnMiddle(museCal);
    }

    public CommonDialog setNeutralButton(String btnStr) {
        return setBtnMiddle(btnStr);
    }

    /**
     * Stores the listener. If the left button already exists, its clicks are pointed back at this
     * dialog, which undoes any wrapper set by setBtnLeftOnClick. The right button keeps whatever
     * listener it has.
     */
    public CommonDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (btn_DlogLeft != null) {
            btn_DlogLeft.setOnClickListener(this);
        }
        return this;
    }

    public CommonDialog setPositiveButton(int btnPositive) {
        return setBtnLeft(btnPositive);
    }

    /**
     * 同setBtnLeft
     */
    public CommonDialog setPositiveButton(String text) {
        return setBtnLeft(text);
    }

    public CommonDialog setPositiveOnClick(final OnClickListener btnPositive) {
        return setBtnLeftOnClick(btnPositive);
    }

    /**
     * Finds and shows the right button if needed, then replaces its click handling with a plain
     * dismiss, so neither the shared listener nor a setBtnRightOnClick wrapper runs. No label is
     * set here.
     */
    public void setRightCancel() {
        if (btn_DlogRight == null) {
            btn_DlogRight = (Button) window.findViewById(R.id.btnRight);
            btn_DlogRight.setOnClickListener(this);
            btn_DlogRight.setVisibility(View.VISIBLE);
        }
        btn_DlogRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * The window becomes 70% of the screen height at full width; on a 1080 × 1920 screen that is
     * 1080 × 1344 px. The list is created once and the long-click listener is attached only then,
     * but the adapter is replaced on every call.
     */
    public CommonDialog setSingleLongItems(ListAdapter adp, AdapterView.OnItemLongClickListener onItemLongClick) {
        setWindowSize(0.7, 1);
        if (lv_Items == null) {
            lv_Items = getDefaultListView(context);
            if (onItemLongClick != null) {
                lv_Items.setOnItemLongClickListener(onItemLongClick);
            }
            setView(lv_Items);
        }
        lv_Items.setAdapter(adp);
        return this;
    }

    /**
     * Takes effect only after setTitleText has cached the title view.
     */
    public CommonDialog setTitleGravity(int gravity) {
        if (tv_DlogTitle != null) {
            tv_DlogTitle.setGravity(gravity);
        }
        return this;
    }

    public CommonDialog setTitleText(int resId) {
        if (resId != 0) {
            String title = context.getString(resId);
            return setTitleText(title);
        }
        return this;
    }

    /**
     * Null titles are skipped. Unlike the message, the title view is not made visible here, so it
     * shows only if the layout already shows it.
     */
    public CommonDialog setTitleText(String title) {
        if (title != null) {
            if (tv_DlogTitle == null) {
                tv_DlogTitle = (TextView) window.findViewById(R.id.tvTitleName);
            }
            tv_DlogTitle.setText(title);
        }
        return this;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes from XML are not applied, then
     * appends the view to the add-view container. Each call adds another view after the earlier
     * ones, and the inflated view is returned.
     */
    public View setView(int layoutResId) {
        LinearLayout addView = (LinearLayout) window.findViewById(R.id.layout_AddView);
        addView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        addView.addView(view);
        return view;
    }

    /**
     * Appends an existing view to the same container and returns the container. The view must not
     * already have a parent, or addView throws.
     */
    public ViewGroup setView(View view) {
        LinearLayout addView = (LinearLayout) window.findViewById(R.id.layout_AddView);
        addView.setVisibility(View.VISIBLE);
        addView.addView(view);
        return addView;
    }

    /**
     * Each factor is a fraction of the screen size in pixels, and 0 leaves that dimension
     * unchanged. For example, on a 1080 px wide screen, wWidth 0.8 gives (int)(1080 × 0.8) = 864
     * px. The window is centred in every case.
     */
    public void setWindowSize(double wHeight, double wWidth) {
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        if (wWidth != 0) {
            p.width = (int) (d.widthPixels * wWidth);
        }
        if (wHeight != 0) {
            p.height = (int) (d.heightPixels * wHeight);
        }
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
    }

    public interface DialogCallBackListener {
        void callBack(int position, Object obj);

        void setCurrentIndex(int type, Object obj);
    }
}
