/*
 * A title bar that inflates view_layout_title into itself and configures its back button, right
 * image button, right text button, background and title text from the LayoutTitle XML attributes.
 * The constructor walks the attributes that are set, using the lazy getters to look up and cache
 * child views, then init wires the back button and applies the stored title. The getters cache
 * each child after the first findViewById, so later calls and the public setters reuse the same
 * references. Unless hidden by attribute, the back button finishes the hosting Activity when
 * clicked.
 */
package com.base.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.R;

/**
 *
 * 类说明: 自定义标题
 */

public class ActivityTitle extends RelativeLayout {
    Context mContext;
    private Button btnTitleRight;
    private ImageButton iBtnTitleLeft;
    private ImageButton iBtnTitleRight;
    private ImageButton iBtnLineRight;
    /**
     * init only tests this for null, so giving the attribute any value at all hides the back
     * button and its divider.
     */
    private CharSequence btnBackVisibility;//只是起个默认值，非空的意思
    private CharSequence btnRightVisibility;
    private CharSequence titleName;
    private TextView tv_TitleName;
    View layoutTitleBg;

    /**
     * Delegating with null attributes still inflates the layout and runs init, so the back button
     * is wired to finish the Activity and the title is empty.
     */
    public ActivityTitle(Context context) {
        this(context, null);
        mContext = context;
    }

    public ActivityTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.view_layout_title, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LayoutTitle);
        // Only attributes actually present in the XML are visited, so fields for absent attributes
        // stay null.
        int nums = a.getIndexCount();
        for (int j = 0; j < nums; j++) {
            int id = a.getIndex(j);
            switch (id) {
                case R.styleable.LayoutTitle_iBtnBackVisibility:
                    btnBackVisibility = a.getString(id);
                    if (null != btnRightVisibility) {
                        getIBtnTitleLeft().setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.styleable.LayoutTitle_background:
                    Drawable d = a.getDrawable(id);
                    if (null != d) {
                        // Applied to the inner layoutTitleBg view, not to this RelativeLayout
                        // itself.
                        getParentView().setBackgroundDrawable(d);
                    }
                    break;
                case R.styleable.LayoutTitle_iBtnLeftSrc:
                    // Called only for its side effect of caching iBtnTitleLeft, which the next
                    // lines use directly.
                    getIBtnTitleLeft();
                    Drawable dBtnL = a.getDrawable(id);
                    if (null != dBtnL) {
                        iBtnTitleLeft.setImageDrawable(dBtnL);
                    }
                    break;
                case R.styleable.LayoutTitle_iBtnRightSrc:
                    // Also caches the divider iBtnLineRight; both are made visible together when
                    // an icon is given.
                    getIBtnTitleRight();
                    Drawable dBtnR = a.getDrawable(id);
                    if (null != dBtnR) {
                        iBtnTitleRight.setVisibility(View.VISIBLE);
                        iBtnLineRight.setVisibility(View.VISIBLE);
                        iBtnTitleRight.setImageDrawable(dBtnR);
                    }
                    break;
                case R.styleable.LayoutTitle_btnRightBg:
                    // Both getters are needed because the image button and the text button share
                    // the right slot: showing the text button hides the image button.
                    getIBtnTitleRight();
                    getBtnTitleRight();
                    Drawable dBtnRText = a.getDrawable(id);
                    if (null != dBtnRText) {
                        btnTitleRight.setVisibility(View.VISIBLE);
                        iBtnTitleRight.setVisibility(View.INVISIBLE);
                        btnTitleRight.setBackgroundDrawable(dBtnRText);
                    }
                    break;
                case R.styleable.LayoutTitle_btnRightText:
                    getIBtnTitleRight();
                    getBtnTitleRight();
                    CharSequence strRight = a.getText(id);
                    // An empty or missing text leaves the right button as the layout defines it.
                    if (!TextUtils.isEmpty(strRight)) {
                        getBtnTitleRight();
                        btnTitleRight.setText(strRight);
                        btnTitleRight.setVisibility(View.VISIBLE);
                        iBtnTitleRight.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.styleable.LayoutTitle_titleName:
                    // Only stored here; init writes it into the title view after the loop, once
                    // that view has been looked up.
                    titleName = a.getText(id);
                    break;
            }
        }
        a.recycle();
        // Runs after recycle so the attribute values it needs have already been copied into
        // fields.
        init();
    }

    private void init() {
        getIBtnTitleLeft();
        if (null == btnBackVisibility) {
            iBtnTitleLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
        } else {
            iBtnTitleLeft.setVisibility(View.INVISIBLE);
            // The left divider is looked up directly since no field caches it.
            findViewById(R.id.iBtnLineLeft).setVisibility(View.INVISIBLE);
        }
        getTitleNameTv();
        tv_TitleName.setText(titleName);
    }

    /**
     * Like the other getters, looks the view up once and caches it; returns null if the inflated
     * layout has no view with that id.
     */
    public Button getBtnTitleRight() {
        if (null == btnTitleRight) {
            btnTitleRight = (Button) findViewById(R.id.btnTitleRight);

        }
        return btnTitleRight;

    }

    public ImageButton getIBtnTitleLeft() {
        if (null == iBtnTitleLeft) {
            iBtnTitleLeft = (ImageButton) findViewById(R.id.iBtnBack);
        }
        return iBtnTitleLeft;
    }

    /**
     * Also caches the right divider, which setVisibilityRightIBtn and the icon attribute rely on
     * being non-null.
     */
    public ImageButton getIBtnTitleRight() {
        if (null == iBtnTitleRight) {
            iBtnTitleRight = (ImageButton) findViewById(R.id.iBtnTitleRight);
        }
        if (null == iBtnLineRight) {
            iBtnLineRight = (ImageButton) findViewById(R.id.iBtnLineRight);
        }
        return iBtnTitleRight;
    }

    public View getParentView() {
        if (null == layoutTitleBg) {
            layoutTitleBg = findViewById(R.id.layoutTitleBg);
        }
        return layoutTitleBg;
    }

    public TextView getTitleNameTv() {
        if (null == tv_TitleName) {
            tv_TitleName = (TextView) findViewById(R.id.tvTitleName);
        }
        return tv_TitleName;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Replaces the default finish listener set in init; both constructors reach init, so the
     * button is cached by then.
     */
    public void setBtnLeftOnClickListener(OnClickListener onClickListener) {
        if (null != iBtnTitleLeft) {
            iBtnTitleLeft.setOnClickListener(onClickListener);
        }
    }

    public void setBtnTitleRightImage(int rightImgId) {
        if (null != iBtnTitleRight) {
            iBtnTitleRight.setImageResource(rightImgId);
        }
    }

    /**
     * Resolves the string resource through the stored Context and applies the same length rule as
     * the String overload.
     */
    public void setTitleName(int titleNameStrId) {
        setTitleName(mContext.getString(titleNameStrId));
    }

    /**
     * Null or empty text leaves the current title. Over 13 characters the size drops to 18sp, e.g.
     * a 14-character title; a later short title keeps that size.
     */
    public void setTitleName(String titleName) {
        if (!TextUtils.isEmpty(titleName)) {
            if (titleName.length() > 13) {
                tv_TitleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            tv_TitleName.setText(titleName);
        }
    }

    /**
     * Shows or hides the right image button and its divider as one unit.
     */
    public void setVisibilityRightIBtn(int visibility) {
        getIBtnTitleRight();
        iBtnTitleRight.setVisibility(visibility);
        iBtnLineRight.setVisibility(visibility);

    }

}
