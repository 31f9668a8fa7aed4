/*
 * Composite row with two images and two texts, inflated from image_two_text_view and set up from
 * the CommImageTwoText XML attributes in the constructor. Each attribute case gets its child
 * through a lazy getter, which finds the view by id once and caches it. initView then caches all
 * four views. Callers reach those views, and a right button, through the public getters.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

/**
 * 2个文本显示，2个图片显示
 * 
 * 
 */
public class CommImageTwoText extends LinearLayout {
	private Context mContext;
	private AttributeSet mAttrs;

	public CommImageTwoText(Context context) {
		this(context, null);
		mContext = context;
	}

	public CommImageTwoText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mAttrs = attrs;
		mContext = context;

		LayoutInflater.from(context).inflate(R.layout.image_two_text_view,
				this, true);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CommImageTwoText);

		for (int i = 0; i < a.getIndexCount(); i++) {
			int attr = a.getIndex(i);

			switch (attr) {
			case R.styleable.CommImageTwoText_twoImageLeft:
				getImageViewLeft();
				Drawable drawable = a.getDrawable(attr);
				if (drawable != null) {
					// The drawable is set as the background, not the image source, so it is
					// stretched to the view's bounds.
					ivImage.setBackgroundDrawable(drawable);
					ivImage.setVisibility(View.VISIBLE);
				}
				break;
			case R.styleable.CommImageTwoText_twoImageRight:
				getImageViewRight();
				Drawable  drawableRight = a.getDrawable(attr);
				if (drawableRight != null) {
					ivImageRight.setBackgroundDrawable(drawableRight);
					ivImageRight.setVisibility(View.VISIBLE);
				}
				break;
			case R.styleable.CommImageTwoText_twoName:
				// The name view is shown whenever the attribute is present, but its text is set
				// only for a non-empty value.
				getTextViewName().setVisibility(View.VISIBLE);
				rightText = a.getText(attr);
				if (rightText != null && !rightText.equals("")) {
					if (tvName != null) {
						tvName.setText(rightText);
					}
				}
				break;
			case R.styleable.CommImageTwoText_twoContent:
				// The content view follows the same rule: it is shown whenever the attribute is
				// present, and its text is set only when non-empty.
				getTextViewContent().setVisibility(View.VISIBLE);
				centerText = a.getText(attr);
				if (centerText != null && !centerText.equals("")) {
					if (tvContent != null) {
						tvContent.setText(centerText);
					}
				}
				break;
			default:
				break;
			}
		}
		// Runs after the loop so every image and text field is cached even when its attribute was
		// absent.
		initView();
		a.recycle();
	}

	private ImageView ivImage,ivImageRight;
	private TextView tvName;
	private TextView tvContent;
	private Button mBtnRight;

	private CharSequence rightText;
	private CharSequence centerText;

	public void initView() {
		getTextViewName();
		getTextViewContent();
		getImageViewLeft();
		getImageViewRight();

	}

	/**
	 * The button is not cached by initView. The first call looks it up, and every call makes it
	 * visible, so just fetching the button shows it.
	 */
	public Button getBtnRight(){
		if (mBtnRight == null){
			mBtnRight = (Button) findViewById(R.id.btnRight);
		}
		mBtnRight.setVisibility(View.VISIBLE);
		return mBtnRight;
	}
	


	public ImageView getImageViewLeft() {
		if (ivImage == null) {
			ivImage = (ImageView) findViewById(R.id.ivImage);
		}
		return ivImage;
	}
	
	public ImageView getImageViewRight() {
		if (ivImageRight == null) {
			ivImageRight = (ImageView) findViewById(R.id.ivImageRight);
		}
		return ivImageRight;
	}

	public TextView getTextViewContent() {
		if (tvContent == null) {
			tvContent = (TextView) findViewById(R.id.tvContent);
		}
		return tvContent;
	}

	public TextView getTextViewName() {
		if (tvName == null) {
			tvName = (TextView) findViewById(R.id.tvName);
		}
		return tvName;
	}


}
