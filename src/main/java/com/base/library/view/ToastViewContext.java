/*
 * Shows messages through one reusable Toast per instance with a custom toast_view layout, so a new
 * message replaces the current one instead of queuing behind it. getToast creates the Toast lazily
 * and returns null when no context was given, and every show method then does nothing. Each show
 * method sets the duration, writes the text into tvToast and shows the shared Toast.
 */
package com.base.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.library.R;

/**
 * Toast 文本提示 公用类  保证连续调用时，上一条消息不会一直停留在界面，影响体验
 */
public class ToastViewContext {
    private Toast sToast = null;
    public View view;
    public TextView tvToast;
    private Context mContext;


    public ToastViewContext(Context context) {
        mContext = context;
        getToast();
    }

    @SuppressLint("ShowToast")
    public Toast getToast() {
        if (sToast == null) {
            if (mContext != null) {
                // The empty text is never displayed, because setView below replaces the default
                // view with the inflated layout.
                sToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
                view = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
                tvToast = (TextView) view.findViewById(R.id.tvToast);
                sToast.setView(view);
            }
        }
        return sToast;
    }

    public void showToastLong(String str) {

        // The String variants skip null or empty text; the resource-id variants and
        // showToastShort2 do not check.
        if (getToast() != null && !TextUtils.isEmpty(str)) {
            getToast().setDuration(Toast.LENGTH_LONG);
            tvToast.setText(str);
            getToast().show();
        }

    }

    public void showToastLong(int strID) {
        if (getToast() != null) {
            getToast().setDuration(Toast.LENGTH_LONG);
            tvToast.setText(strID);
            getToast().show();
        }
    }

    public void showToastShort(String str) {
        if (getToast() != null && !TextUtils.isEmpty(str)) {
            getToast().setDuration(Toast.LENGTH_SHORT);
            tvToast.setText(str);
            getToast().show();
        }
    }

    public void showToastShort(int strID) {
        if (getToast() != null) {
            getToast().setDuration(Toast.LENGTH_SHORT);
            tvToast.setText(strID);
            getToast().show();
        }
    }

    public void showToastShort2(String str) {
        if (getToast() != null) {
            getToast().setDuration(Toast.LENGTH_SHORT);
            tvToast.setText(str);
            // Gravity is set on the shared Toast and no other method resets it, so later toasts
            // from this instance also appear centred.
            getToast().setGravity(Gravity.CENTER, 0, 0);
            getToast().show();
        }
    }

    public void showToastShort2(int strID) {
        if (getToast() != null) {
            getToast().setDuration(Toast.LENGTH_SHORT);
            tvToast.setText(strID);
            getToast().setGravity(Gravity.CENTER, 0, 0);
            getToast().show();
        }
    }
}
