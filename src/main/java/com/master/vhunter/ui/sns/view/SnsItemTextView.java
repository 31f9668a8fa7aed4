package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One fact of a post (salary, city, experience, education ...) beside its icon; a fact with no
 * value is left out.
 */
public class SnsItemTextView extends TextView {

    public SnsItemTextView(Context context) {
        super(context);
    }

    public SnsItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the value, or hides the view when it is empty. */
    public void setTextValue(String value) {
        if (TextUtils.isEmpty(value)) {
            setVisibility(GONE);
        } else {
            setText(value);
            setVisibility(VISIBLE);
        }
    }
}
