/*
 * Combines an ImageView and a TextView from an inflated layout into one view, whose image and
 * title can be set from the XML attributes itImage and itText or from code. The constructor reads
 * only the attributes actually present in the XML. The lazy getters look each child up once and
 * cache it, so the setters work whichever attributes were given.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class ImageTextView extends LinearLayout {
    private Context mContext;
    private AttributeSet mAttrs;
    private ImageView ivPhoto;
    private TextView tvTitle;
    private CharSequence titleText;
    public ImageTextView(Context context) {
        // Delegates with null attributes, so obtainStyledAttributes yields no indexes and both
        // children keep their layout defaults.
        this(context, null);
        this.mContext = context;
    }

    public ImageTextView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttrs = attrs;
        LayoutInflater.from(context).inflate(R.layout.view_image_text, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // Looping over getIndex visits only the attributes set in XML, so an absent itImage never
        // touches the image view.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // 图片属性
                case R.styleable.ImageTextView_itImage:
                    getImageView();
                    Drawable drawable = typedArray.getDrawable(R.styleable.ImageTextView_itImage);
                    // A null drawable leaves the image view's visibility as the layout set it.
                    if (drawable != null) {
                        ivPhoto.setImageDrawable(drawable);
                        ivPhoto.setVisibility(View.VISIBLE);
                    }
                    break;
                // 标题属性
                case R.styleable.ImageTextView_itText:
                    getTextTitle();
                    titleText = typedArray.getText(R.styleable.ImageTextView_itText);
                    // An empty title leaves the layout's own text in place.
                    if (titleText != null && !titleText.equals("")) {
                        if (titleText != null) {
                            tvTitle.setText(titleText);
                        }
                    }
                    break;
            }
        }
        // Runs after the loop so that both children are cached even when neither attribute was
        // present.
        initView();
        // Recycled last, after every attribute value has been read.
        typedArray.recycle();
    }

    private void initView() {
        getImageView();
        getTextTitle();
    }

    public ImageView getImageView() {
        if (ivPhoto == null) {
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        }
        return ivPhoto;
    }

    public TextView getTextTitle() {
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
        }
        return tvTitle;
    }

    public void setImage(int resId) {
        getImageView();
        ivPhoto.setImageResource(resId);
    }

    /**
     * Takes a string resource id that the TextView resolves; the String overload sets literal
     * text.
     */
    public void setTitleText(int textResId) {
        getTextTitle();
        if (tvTitle != null) {
            tvTitle.setText(textResId);
        }
    }

    public void setTitleText(String title) {
        getTextTitle();
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
    public void setTitleTextColor(int color) {
        getTextTitle();
        tvTitle.setTextColor(color);
    }
}
