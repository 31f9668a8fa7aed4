/*
 * A clickable LinearLayout that inflates a red-outlined text label into itself and reports its
 * current text to a registered listener on each click. changeState flips a selection flag between
 * two looks. The starting look set in init equals the unselected look, so toggling always
 * alternates between exactly those two. setSelect changes only the flag.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.master.jian.R;

@SuppressLint("ResourceAsColor")
public class CustomRedTV extends LinearLayout {
    private ImageView Change;

    /**
     * Read by changeState to pick the next look. setSelect writes it without restyling, so the
     * view can show one state while the flag holds the other.
     */
    public boolean isSelect = false;

    public interface OnClickChangeListener {
        void onClickChange(String text);
    }

    // 事件监听接口的声明
    OnClickChangeListener mOnClickChangeListener;


    /**
     * Holds the last text passed to setText, which is what the click listener receives; null
     * before the first setText.
     */
    String textValue;
    private Context mContext;
    public TextView text;

    public CustomRedTV(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**
     * Flips isSelect and restyles. For example, false becomes true with the filled cir_red_red
     * background and white text, and true becomes false with cir_red_tra and the red label color,
     * which is the look from init.
     */
    @SuppressLint("ResourceAsColor")
    public void changeState() {
        if (isSelect) {
            isSelect = false;
            setBackgroundResource(R.drawable.cir_red_tra);
            text.setTextColor(getResources().getColor(R.color.red_label));
        } else {
            isSelect = true;
            setBackgroundResource(R.drawable.cir_red_red);
            text.setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Inflating with attachToRoot true places the label inside this layout so R.id.text can be
     * found. Every constructor calls this, so text is set from then on.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.custom_red_tv, this, true);
        setBackgroundResource(R.drawable.cir_red_tra);
        text = (TextView) findViewById(R.id.text);
        text.setTextColor(getResources().getColor(R.color.red_label));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mOnClickChangeListener != null) {
                    mOnClickChangeListener.onClickChange(textValue);
                }
            }
        });
    }

    public void setText(String str) {
        textValue = str;
        text.setText(textValue);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * Padding values are dp, converted to pixels for the given activity's display with
     * DensityUtil.dip2px.
     */
    public void setTextPadding(Activity context, int left, int top, int right, int bottom) {
        text.setPadding(DensityUtil.dip2px(context, left), DensityUtil.dip2px(context, top), DensityUtil.dip2px(context, right), DensityUtil.dip2px(context, bottom));
    }

    public CustomRedTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @SuppressLint("NewApi")
    public CustomRedTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setOnClickChangeListener(OnClickChangeListener ge) {
        mOnClickChangeListener = ge;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
