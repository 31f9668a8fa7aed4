/*
 * Builds a tag chip, which is a LinearLayout that inflates a layout holding one TextView, gives
 * itself a yellow rounded background and sets a fixed text colour in every constructor. The static
 * updateFlowLayout splits a comma-separated string into pieces and puts one chip per piece into a
 * FlowLayout, replacing whatever the layout held before.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.view.FlowLayout;

/**
 * 黄色背景黄色边框TV
 */
@SuppressLint("ResourceAsColor")
public class CustomYellowTV extends LinearLayout {

    private TextView text;
    private Context mContext;
    private String str;

    public boolean isSelect = false;

    public CustomYellowTV(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    @SuppressLint("NewApi")
    public CustomYellowTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public CustomYellowTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so the child TextView is found before setText can use it.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.custom_yellow_tv, this, true);
        setBackgroundResource(R.drawable.cir_yellow_yellow);
        text = (TextView) findViewById(R.id.text);
        text.setTextColor(getResources().getColor(R.color.comButtonNormal));
    }


    public static void updateFlowLayout(String data, FlowLayout targetLayout, Context mContext) {
        // Clearing first means a second call with the same data yields the same chips instead of
        // appending duplicates.
        targetLayout.removeAllViews(); // 移除所有的view
        // The literal string "null" is treated like an empty one, so it hides the layout instead
        // of showing a chip that reads null.
        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
            targetLayout.setVisibility(View.VISIBLE);
            // Example: "Java,Android" gives two chips and "a,,b" gives three with a blank middle
            // one, while String.split drops trailing empty pieces, so "a,b," gives two.
            String[] dataArr = data.split(",");
            for (int i = 0; i < dataArr.length; i++) {
                CustomYellowTV tv = new CustomYellowTV(mContext);
                tv.setText(dataArr[i]);
                targetLayout.addView(tv);
            }
        } else {
            targetLayout.setVisibility(View.GONE);
        }
    }

    public void setText(String str) {
        this.str = str;
        text.setText(this.str);
    }
}
