/*
 * A TextView that always reports itself focused, because TextView runs marquee scrolling only for
 * a focused or selected view. This lets the marquee scroll without the view ever holding real
 * focus.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMarquee extends TextView {

    public TextViewMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewMarquee(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {

        return true;
    }

}
