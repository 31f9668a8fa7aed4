/*
 * Title, content and icon row inflated from comm_item_view and filled from the CommItemView XML
 * attributes. While walking the attributes, the constructor stores the title and content text and
 * applies the icon drawable at once. init then writes both texts after the array is recycled.
 * Children are found by id through getters that cache them on first use.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

/**
 * 标题、内容和图标的自定义控件
 *
 */
public class CommItemView extends LinearLayout {
    private Context mContext;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 内容
     */
    private TextView tvContent;
    /**
     * 小图标
     */
    private ImageView ivIcon;

    private CharSequence titleName;
    private CharSequence content;

    public CommItemView(Context context) {
        // With null attrs no index is reported, so both text fields stay null and init leaves the
        // two TextViews empty.
        this(context, null);
        mContext = context;
    }

    public CommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater.from(context).inflate(
                R.layout.comm_item_view, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommItemView);
        // The two text cases only store values, which init() applies.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                // 文字标题
                case R.styleable.CommItemView_tvTitle:
                    titleName = a.getText(attr);
                    break;
                case R.styleable.CommItemView_tvContent:
                    content = a.getText(attr);
                    break;
                // 图标
                case R.styleable.CommItemView_ivIcon:
                    getIvIcon();
                    Drawable drawable = a.getDrawable(attr);
                    // Without a usable drawable the icon keeps the image its layout gives it.
                    if (drawable != null) {
                        ivIcon.setImageDrawable(drawable);
                    }
                    break;
                default:
                    break;
            }
        }

        a.recycle();
        // init runs after recycle and reads only the stored CharSequence fields, not the array. An
        // attribute that was absent leaves its field null, and setText(null) shows empty text.
        init();
    }

    private void init() {
        getTvTitle().setText(titleName);
        getTvContent().setText(content);
    }

    public ImageView getIvIcon() {
        if (ivIcon == null) {
            ivIcon = (ImageView) findViewById(R.id.ivIcon);
        }
        return ivIcon;
    }


    /**
     * Lazy lookup cached in the field, so init and outside callers share the same view.
     */
    public TextView getTvContent() {
        if (tvContent == null) {
            tvContent = (TextView) findViewById(R.id.tvContent);
        }
        return tvContent;
    }


    public TextView getTvTitle() {
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
        }
        return tvTitle;
    }

}
