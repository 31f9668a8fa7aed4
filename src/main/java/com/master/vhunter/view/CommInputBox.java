/*
 * Configurable form row inflated from view_comm_input_box. It holds a left label with an optional
 * star, either an editable field or a read-only center text, right or gray right text, icons and a
 * divider line. The constructor walks the CommInputBox attributes set in XML and toggles child
 * visibility for each one, then applies a white background. Children are found by id through lazy
 * getters that cache them in fields. Several getters also change visibility, so calling a getter
 * can show or hide views. setIsInput switches between the edit field and the center text, and the
 * setters send text, colors and visibility to the cached children.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;

/**
 * input管理类
 *
 */
@SuppressLint("NewApi")
public class CommInputBox extends LinearLayout {
    private static String TAG = "ckf";
    private Context mContext;
    private AttributeSet mAttrs;

    public CommInputBox(Context context) {
        this(context, null);
        mContext = context;
    }

    public CommInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        mAttrs = attrs;
        mContext = context;

        // Inflation into this view must come before every getter, because the getters search these
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_comm_input_box,
                this, true);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommInputBox);

        // The cases are listed out of order; the commHintText case depends on the isCommInput case
        // having run first.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.CommInputBox_commleftText:
                    getTextViewLeft();
                    leftText = a.getText(attr);
                    if (leftText != null && !leftText.equals("")) {
                        if (tvLeft != null) {
                            tvLeft.setText(leftText);
                            tvLeft.setVisibility(View.VISIBLE);
                            // Showing the label also shows its container llLeftInput, which
                            // getTextViewLeft caches together with tvLeft.
                            llLeftInput.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.styleable.CommInputBox_isMoreInput:
                    isMoreInput = a.getString(attr);
                    // The value must be exactly the string "true". The multi-line flag replaces
                    // the input type, and the center text is hidden, leaving the edit text that
                    // getEditText has just made visible.
                    if (isMoreInput != null && isMoreInput.equals("true")) {
                        getEditText().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        getEditText().setGravity(Gravity.LEFT | Gravity.TOP);
                        getTextViewCenter().setVisibility(View.GONE);
                    }
                    break;

                case R.styleable.CommInputBox_isCommInput:
                    // Kept in a field so the commHintText case can decide which view gets the hint.
                    _IsInput = a.getBoolean(attr, false);
                    Logger.warn("wx", "_IsInput=" + _IsInput);
                    if (_IsInput) {
                        // Only true is acted on; false keeps the layout defaults and leaves
                        // _IsInput false, so the hint case sends the hint to tvInput.
                        setIsInput(_IsInput);
                    }
                    break;
                case R.styleable.CommInputBox_commRightImage:
                    getImageView();
                    Drawable drawable = a.getDrawable(attr);
                    if (drawable != null) {
                        // Set as a background, so the drawable is stretched to the icon's bounds.
                        ivInput.setBackgroundDrawable(drawable);
                        ivInput.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.styleable.CommInputBox_commPhoto:
                    getPhoto();
                    Drawable drawablePhoto = a.getDrawable(attr);
                    if (drawablePhoto != null) {
                        ivPhoto.setBackgroundDrawable(drawablePhoto);
                        ivPhoto.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.styleable.CommInputBox_commRightText:
                    // tvRight is made visible even when the text turns out to be empty, in which
                    // case it stays blank.
                    getTextViewRight().setVisibility(View.VISIBLE);
                    rightText = a.getText(attr);
                    if (rightText != null && !rightText.equals("")) {
                        if (tvRight != null) {
                            tvRight.setText(rightText);
                        }
                    }
                    break;
                case R.styleable.CommInputBox_commHintText:
                    hintText = a.getText(attr);
                    if (!TextUtils.isEmpty(hintText)) {
                        // The hint goes to the EditText only if the isCommInput case already set _IsInput;
                        // otherwise it lands on tvInput.
                        if (_IsInput) {
                            getEditText().setHint(hintText);
                        } else {
                            getTextViewCenter();
                            tvInput.setHint(hintText);
                        }
                    }

                    break;
                case R.styleable.CommInputBox_isBoxLine:
                    // Defaults to true; false hides the divider with INVISIBLE, so its space stays
                    // in the layout.
                    isBoxLine = a.getBoolean(attr, true);
                    if (!isBoxLine) {
                        setLineGone();
                    }
                    break;
                case R.styleable.CommInputBox_isLeftStar:
                    // true shows the star; false makes it INVISIBLE, so the star's width stays in
                    // the row.
                    setLeftStarVISIBLE(a.getBoolean(attr, true));
                    break;
                default:
                    break;

            }
        }
        // The array is recycled once the loop is done. The background is set afterwards, so it
        // replaces any background given in XML.
        a.recycle();
        // 设置背景颜色
        setBackgroundResource(R.color.commonBackgroundWhite);
    }

    /**
     * 左边文字
     */
    private TextView tvLeft;
    // 输入框
    private EditText mEditText;
    /**
     * 输入文字
     */
    private TextView tvInput;
    /**
     * 右边文字
     */
    private TextView tvRight;

    /**
     * 右边灰色文字
     */
    private TextView tvRightGray;

    /**
     * 空的TextView
     */
    private TextView tvNull;

    private ImageView ivInput, ivLine, ivLeftStar, ivPhoto;
    /**
     * 布局
     */
    private LinearLayout llLeftInput;
    /**
     * 布局
     */
    private FrameLayout flLayout;
    /**
     * 左边的文字
     */
    private CharSequence leftText;
    private CharSequence etInputIsInput;
    /**
     * 输入框的提示text
     */
    private CharSequence hintText;

    private CharSequence tvRightVisibility;
    private CharSequence isMoreInput;

    /**
     * 右边的文字
     */
    private CharSequence rightText;
    /**
     * 视图是否加线
     */
    private boolean isBoxLine;
    /**
     * Package-visible flag written only by the isCommInput attribute; setIsInput does not update
     * it.
     */
    boolean _IsInput;

    public EditText getEditText() {
        if (mEditText == null) {
            mEditText = (EditText) findViewById(R.id.etInput);
        }

        // Every call makes the edit text visible, even when the caller only wants to read it.
        mEditText.setVisibility(View.VISIBLE);
        return mEditText;
    }

    public FrameLayout getFrameLayoutNull() {
        if (flLayout == null) {
            flLayout = (FrameLayout) findViewById(R.id.flLayout);
        }
        return flLayout;
    }

    /**
     * 返回hint标题
     *
     * @return
     */
    public CharSequence getHintText() {
        return hintText;
    }

    /**
     * 返回图标
     *
     * @return
     */
    public ImageView getImageView() {
        if (ivInput == null) {
            ivInput = (ImageView) findViewById(R.id.ivInput);
        }
        return ivInput;
    }

    /**
     * 返回图标
     *
     * @return
     */
    public ImageView getLeftStar() {
        if (ivLeftStar == null) {
            ivLeftStar = (ImageView) findViewById(R.id.ivLeftStar);
        }
        return ivLeftStar;
    }

    /**
     * 返回分割线
     *
     * @return
     */
    public ImageView getLine() {
        if (ivLine == null) {
            ivLine = (ImageView) findViewById(R.id.ivLine);
        }
        return ivLine;
    }

    /**
     * 返回图标
     *
     * @return
     */
    public ImageView getPhoto() {
        if (ivPhoto == null) {
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        }
        return ivPhoto;
    }

    /**
     * 返回右边灰色文字视图，并隐藏FrameLayout
     *
     * @return
     */
    public TextView getRightGrayNull() {
        if (tvRightGray == null) {
            tvRightGray = (TextView) findViewById(R.id.tvRightGray);
        }
        tvRightGray.setVisibility(View.VISIBLE);
        // Fetching the gray text shows it and hides flLayout, so those two views act as
        // alternatives.
        getFrameLayoutNull().setVisibility(View.GONE);
        return tvRightGray;
    }

    /**
     * 返回输入text
     *
     * @return
     */
    public TextView getTextViewCenter() {
        if (tvInput == null) {
            tvInput = (TextView) findViewById(R.id.tvInput);
        }

        // Like getEditText, this shows tvInput on every call.
        tvInput.setVisibility(View.VISIBLE);
        return tvInput;
    }

    /**
     * 返回左标题文字视图
     *
     * @return
     */
    public TextView getTextViewLeft() {
        if (tvLeft == null) {
            tvLeft = (TextView) findViewById(R.id.tvLeftInput);
        }
        if (llLeftInput == null) {
            llLeftInput = (LinearLayout) findViewById(R.id.llLeftInput);
        }
        return tvLeft;
    }

    /**
     * 返回空的文字视图
     *
     * @return
     */
    public TextView getTextViewNull() {
        if (tvNull == null) {
            tvNull = (TextView) findViewById(R.id.tvNull);
        }
        return tvNull;
    }

    /**
     * 返回右侧文字视图
     *
     * @return
     */
    public TextView getTextViewRight() {
        if (tvRight == null) {
            tvRight = (TextView) findViewById(R.id.tvRightInput);
            // Visibility is forced only on the first lookup; later calls return tvRight without
            // changing it.
            tvRight.setVisibility(View.VISIBLE);
        }
        return tvRight;
    }

    /**
     * 设置背景颜色
     *
     * @param bg
     */
    public void setBg(int bg) {
        setBackgroundResource(bg);
    }

    public void setCenterText(int txt) {
        // The int overload passes a string resource id to setText.
        getTextViewCenter().setText(txt);
    }

    public void setCenterText(String txt) {
        getTextViewCenter().setText(txt);
    }

    /**
     * 隐藏FrameLayout，显示右边灰色文字
     */
    public void setFrameLayoutGone() {
        getFrameLayoutNull().setVisibility(View.GONE);
        // getRightGrayNull has already hidden flLayout and shown the gray text, so this line does
        // not change the result.
        getRightGrayNull().setVisibility(View.VISIBLE);
    }

    /**
     * 设置hint
     *
     * @param hint
     */
    public void setHintText(CharSequence hint) {
        // Only stores the value that getHintText returns; the hint of no view changes.
        this.hintText = hint;
    }

    /**
     * 设置是否显示输入框
     *
     * @param isInput
     */
    public void setIsInput(boolean isInput) {
        if (isInput) {
            getEditText().setEnabled(true);
            getEditText().setFocusable(true);
            getEditText().setVisibility(View.VISIBLE);
            getTextViewCenter().setVisibility(View.GONE);
            getRightGrayNull().setVisibility(GONE);
            // Order matters: getRightGrayNull hides flLayout as a side effect, so flLayout must be
            // made visible after that call.
            getFrameLayoutNull().setVisibility(VISIBLE);
        } else {
            // getEditText makes the field visible first, then it is hidden here; the center text
            // keeps its current visibility.
            getEditText().setVisibility(View.GONE);
        }

    }

    /**
     * 分割线是否显示
     *
     * @param visible
     */
    public void setIvLineVisiable(int visible) {
        getLine().setVisibility(visible);
    }

    /**
     * 左上角小图标
     *
     * @param isShow
     */
    public void setLeftStarVISIBLE(Boolean isShow) {
        if (isShow) {
            getLeftStar().setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the star's space in the row, unlike GONE.
            getLeftStar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置左边文字
     *
     * @param text
     */
    public void setLeftText(String text) {

        // Has an effect only after tvLeft has been cached, either by the commleftText attribute or
        // by getTextViewLeft.
        if (tvLeft != null) {
            tvLeft.setText(text);
        }
    }

    /**
     * 设置左边文字颜色
     *
     * @param color
     */
    public void setLeftTextColor(int color) {
        // Precondition: tvLeft must already be cached, as for setLeftText.
        tvLeft.setTextColor(color);
    }

    /**
     * 隐藏分割线
     */
    public void setLineGone() {
        // INVISIBLE, like the isBoxLine attribute, so the line's height stays in the layout.
        getLine().setVisibility(View.INVISIBLE);
    }

    public void setNullVisibility(int visibility) {
        getTextViewNull().setVisibility(visibility);
    }

    /**
     * 设置右边灰色文字
     */
    public void setRightGrayText(int txt) {
        getRightGrayNull().setText(txt);
    }

    /**
     * 设置右边灰色文字
     */
    public void setRightGrayText(String txt) {
        getRightGrayNull().setText(txt);
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public void setRightText(String text) {
        getTextViewRight().setText(text);
    }

    /**
     * 设置右边文字颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        // Precondition: tvRight must already be cached, by the commRightText attribute,
        // getTextViewRight or setRightText.
        tvRight.setTextColor(color);
    }

    /**
     * 设置输入框输入内容text颜色
     *
     * @param color
     */

    public void setTextColor(int color) {
        // Both the edit text and the center text get the color, and both getters make their view
        // visible.
        getEditText().setTextColor(color);
        getTextViewCenter().setTextColor(color);
    }

}
