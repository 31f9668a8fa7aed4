package com.master.vhunter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.master.jian.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the expression codes in chat text as the expression image. A code is a bracketed token
 * of 2 or 3 characters, such as "[微笑]", the same tokens that notifications show as the
 * expression label.
 */
public class SmileUtils {

    static final Pattern EXPRESSION = Pattern.compile("\\[.{2,3}\\]");

    /** The text with an image span over each expression code; a null text gives an empty one. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = EXPRESSION.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.chat_expression);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
