/*
 * Hides the soft keyboard when the contacts list is touched, unless the window's soft input state
 * is already set to hidden or no view has focus.
 */
package com.master.vhunter.ui.contacts;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && fragment.getActivity().getCurrentFocus() != null)
            fragment.inputMethodManager.hideSoftInputFromWindow(
                    fragment.getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks.
        return false;
    }

    HideKeyboardTouchListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    final ContactsFragment fragment;
}
