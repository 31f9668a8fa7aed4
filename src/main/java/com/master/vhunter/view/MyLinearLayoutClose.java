package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells a listener when the back key is pressed while it holds the focus, before
 * the input method takes the key (so the bar can close together with the keyboard).
 */
public class MyLinearLayoutClose extends LinearLayout {

    public interface OnCloseKeyListener {
        void OnCloseKey();
    }

    private OnCloseKeyListener closeKeyListener;

    public MyLinearLayoutClose(Context context) {
        super(context);
    }

    public MyLinearLayoutClose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseKeyListener(OnCloseKeyListener listener) {
        this.closeKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && getVisibility() == VISIBLE && closeKeyListener != null) {
            closeKeyListener.OnCloseKey();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
