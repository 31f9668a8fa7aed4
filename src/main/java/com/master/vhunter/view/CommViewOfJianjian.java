/*
 * Builds a bar from a layout: a left icon, a title, a right icon, a right text and a small dot.
 * XML attributes are then applied to those children. The constructor inflates and runs initView
 * before reading attributes, because each attribute case writes straight into a bound child.
 * initView hides the right text and the dot, and only attributes or setters bring them back.
 * Afterwards the setters and getters all act on the views bound once in initView.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

@SuppressLint("NewApi")
public class CommViewOfJianjian extends LinearLayout {
    protected static final String TAG = CommViewOfJianjian.class.getSimpleName();

    private Context mContext;
    private LinearLayout llAll;
    private TextView tvCenter;
    private TextView tvRight;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivDot;

    public CommViewOfJianjian(Context context) {
        this(context, null);
        // Runs only after the two-argument constructor has finished, and that constructor already
        // set mContext.
        mContext = context;
    }

    @SuppressLint("ResourceAsColor")
    public CommViewOfJianjian(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.comm_view_of_jianjian, this, true);
        // Must come before the attribute loop, because the cases below dereference the fields this
        // sets.
        initView();

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommViewOfJianjian);
        final int count = array.getIndexCount();

        // getIndexCount covers only attributes actually given in XML, so views with no matching
        // attribute keep their initView state.
        for (int index = 0; index < count; index++) {
            final int attr = array.getIndex(index);
            switch (attr) {
                case R.styleable.CommViewOfJianjian_DotIsVisibility:
                    // Any non-empty value shows the dot; the attribute's text is not otherwise
                    // read.
                    if (TextUtils.isEmpty(array.getString(R.styleable.CommViewOfJianjian_DotIsVisibility))) {
                        ivDot.setVisibility(View.GONE);
                    } else {
                        ivDot.setVisibility(View.VISIBLE);
                    }

                    break;

                case R.styleable.CommViewOfJianjian_tvCenterText:

                    tvCenter.setText(array.getText(R.styleable.CommViewOfJianjian_tvCenterText));

                    break;

                case R.styleable.CommViewOfJianjian_tvCenterTextColor:

                    final ColorStateList color = array.getColorStateList(R.styleable.CommViewOfJianjian_tvCenterTextColor);
                    // With no color given, the layout's own text color stays.
                    if (color != null)
                        tvCenter.setTextColor(color);
                    break;

                case R.styleable.CommViewOfJianjian_ivLeftSrc:
                    final Drawable leftImgPath = array.getDrawable(R.styleable.CommViewOfJianjian_ivLeftSrc);
                    if (leftImgPath != null) {
                        ivLeft.setImageDrawable(leftImgPath);
                    } else {
                        // INVISIBLE rather than GONE keeps the left icon's space in the layout.
                        ivLeft.setVisibility(View.INVISIBLE);
                    }
                    break;

                case R.styleable.CommViewOfJianjian_ivRightSrc:
                    final Drawable rightImgPath = array.getDrawable(R.styleable.CommViewOfJianjian_ivRightSrc);
                    if (rightImgPath != null) {
                        ivRight.setImageDrawable(rightImgPath);
                    }

                    break;
                case R.styleable.CommViewOfJianjian_tvRightText:
                    final String rightString = (String) array.getText(R.styleable.CommViewOfJianjian_tvRightText);
                    // The right text was hidden in initView, so it appears only when the attribute
                    // holds non-empty text.
                    if (!TextUtils.isEmpty(rightString)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(rightString);
                    }

                    break;
                case R.styleable.CommViewOfJianjian_allBackground:
                    // The literal is a fallback used only when no color can be read from the
                    // attribute.
                    int tvBg = array.getColor(R.styleable.CommViewOfJianjian_allBackground, 0x990000ff);
                    llAll.setBackgroundColor(tvBg);
                    break;

            }

        }

        // Recycled after the loop; the array must not be read after this.
        array.recycle();
    }

    private void initView() {
        tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.GONE);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivDot = (ImageView) findViewById(R.id.ivDot);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        ivDot.setVisibility(View.GONE);

    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public void setIvLeftVisibility(int visibility) {
        ivLeft.setVisibility(visibility);
    }

    public void setIvRightVisibility(int visibility) {
        // Hiding the right icon with GONE also hides the dot; other visibility values leave the
        // dot as it is.
        if (visibility == View.GONE || visibility == View.GONE) {
            ivDot.setVisibility(View.GONE);
        }
        ivRight.setVisibility(visibility);
    }

    public void setTvCenter(TextView tvCenter) {
        // Only swaps the reference: the old title stays in the layout, while later setTvCenterText
        // and setTvCenterTextColor calls go to the new view.
        this.tvCenter = tvCenter;
    }

    public void setTvCenterText(String text) {
        tvCenter.setText(text);
    }

    public void setTvCenterTextColor(int color) {
        tvCenter.setTextColor(color);
    }

    public void setTvRightText(String text) {
        // Forces the right text visible because it starts hidden; setTvRightTextGravity does the
        // same.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    public void setTvRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setTvRightTextGravity(int gravity) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setGravity(gravity);
    }

    public void setivDotVisibility(int visibility) {
        ivDot.setVisibility(visibility);
    }

}
