package com.master.vhunter.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard of the search box when a contact list is touched, as
 * HideKeyboardTouchListener does for ContactsFragment. Returns false so the list still scrolls
 * and handles clicks.
 */
class ListTouchListener implements View.OnTouchListener {
    final Activity activity;

    ListTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
