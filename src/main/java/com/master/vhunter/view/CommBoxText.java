/*
 * Builds a row of left, center and right text views by inflating view_comm_box_text into this
 * layout. The constructor reads the CommBoxText attributes, puts any text found into the matching
 * view and makes it visible. The getters look each view up once and cache it. The setters write
 * text only when the view is cached, which initView makes sure of at the end of construction.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class CommBoxText extends LinearLayout {
	private static String TAG = "ckf";

	private AttributeSet mAttrs;
	private Context mContext;

	private TextView tvLeft, tvCenter, tvRight;
	private CharSequence leftText, centerText, rightText;

	/**
	 * The two-argument constructor already stores the context, so the assignment after it repeats
	 * that.
	 */
	public CommBoxText(Context context) {
		this(context, null);
		mContext = context;
	}
	
	public CommBoxText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mAttrs = attrs;
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_comm_box_text,
				this, true);

		// Loops over getIndexCount and getIndex, so the switch only sees the attributes actually
		// set in the XML.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CommBoxText);
		// Only attributes written in the XML are visited.
		for (int i = 0; i < a.getIndexCount(); i++) {
			switch (a.getIndex(i)) {
			// 左边文本
			case R.styleable.CommBoxText_commTextLeft: {
				tvLeft = getTextViewLeft();
				leftText = a.getText(R.styleable.CommBoxText_commTextLeft);
				// The text is skipped when it is null or equals an empty string, which leaves the
				// left view at its layout defaults.
				if (null != leftText && !leftText.equals("") && tvLeft != null) {
					tvLeft.setText(leftText);
					tvLeft.setVisibility(View.VISIBLE);
				}
				break;
			}
			// 中间文本
			case R.styleable.CommBoxText_commTextCenter:
				tvRight = getTextViewRight();
				tvRight.setVisibility(View.VISIBLE);
				centerText = a.getText(R.styleable.CommBoxText_commTextCenter);
				if (null != centerText && !centerText.equals("") && centerText!=null) {
					getTextViewCenter().setText(centerText);
				}
				break;
			// 右边文本
			case R.styleable.CommBoxText_commTextRight:
				tvRight = getTextViewRight();
				tvRight.setVisibility(View.VISIBLE);
				rightText = a.getText(5);
				if (null != rightText && !rightText.equals("") && tvRight != null) {
					tvRight.setText(rightText);
				}
				break;
			}
		}
		// Caches all three views even when no attribute touched them, so the null-checked setters
		// that follow work.
		initView();
		// The TypedArray is recycled only after every attribute has been read; it must not be used
		// after this call.
		a.recycle();
	}
	
	private void initView(){
		getTextViewCenter();
		getTextViewLeft();
		getTextViewRight();
	}
	/**
	 * 中间文本控件
	 */
	public TextView getTextViewCenter() {
		if (null == tvCenter) {
			tvCenter = (TextView) findViewById(R.id.tvCenterInput);
		}
		return tvCenter;
	}
	/**
	 * 左边文本控件
	 */
	public TextView getTextViewLeft() {
		if (null == tvLeft) {
			tvLeft = (TextView) findViewById(R.id.tvLeftInput);
		}
		return tvLeft;
	}
	/**
	 * 右边文本控件
	 */
	public TextView getTextViewRight() {
		if (null == tvRight) {
			tvRight = (TextView) findViewById(R.id.tvRightInput);
		}
		return tvRight;
	}

	/**
	 * 设置中间文本
	 */
	public void setCenterText(String text) {
		if (tvCenter != null)
			tvCenter.setText(text);
	}
	/**
	 * 设置左边文本
	 */
	public void setLeftText(String text) {
		if (tvLeft != null)
			tvLeft.setText(text);
	}
	/**
	 * 设置左边文本颜色
	 */
	public void setLeftTextColor(int color) {
		// No null check here; this relies on initView having cached tvLeft during construction.
		tvLeft.setTextColor(color);
	}
	/**
	 * 设置右边文本
	 */
	public void setRightText(String text) {
		if (tvRight != null)
			tvRight.setText(text);
	}
	/**
	 * 设置右边文本颜色
	 */
	public void setRightTextColor(int color) {
		tvRight.setTextColor(color);
	}
}
