package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a screen whose window resizes for the soft keyboard: it becomes shorter when the
 * keyboard shows and taller again when it hides, and tells a listener so.
 */
public class SoftInputListenerView extends RelativeLayout {

    public interface OnKeyboardListener {
        void onLayoutDone();

        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private OnKeyboardListener keyboardListener;

    public SoftInputListenerView(Context context) {
        super(context);
    }

    public SoftInputListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardShowListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardListener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (h < oldh) {
            keyboardListener.onKeyboardShown();
        } else if (h > oldh) {
            keyboardListener.onKeyboardHidden();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (keyboardListener != null) {
            keyboardListener.onLayoutDone();
        }
    }
}
