/*
 * Compound view that inflates its layout directly into itself and then keeps references to the
 * title, count, bracket and comparison text views inside it.
 */
package com.master.vhunter.ui.resume.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

/**
 * 自定义演示对比
 */
public class CustomContrastView extends LinearLayout {

	/** 标题 */
	private TextView titleView;
	/** 动态演示字段数量 */
	private TextView numView;
	/** 左括号 */
	private TextView leftBracketView;
	/** 右括号 */
	private TextView rightBracketView;
	/** 不变字段对比 */
	private TextView contrastView;

	/**
	 * Only constructors that take an attribute set exist; each one runs initViews after the
	 * superclass constructor.
	 */
	public CustomContrastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public CustomContrastView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {

		// Passing this as root with attachToRoot true makes the layout's children children of this
		// LinearLayout, which is why the findViewById calls that follow find them.
		LayoutInflater.from(getContext()).inflate(R.layout.custom_contrast,
				this, true);
		titleView = (TextView) findViewById(R.id.tv_title);
		numView = (TextView) findViewById(R.id.tv_num);
		leftBracketView = (TextView) findViewById(R.id.tv_l_bracket);
		rightBracketView = (TextView) findViewById(R.id.tv_r_bracket);
		contrastView = (TextView) findViewById(R.id.tv_contrast);

	}
}
