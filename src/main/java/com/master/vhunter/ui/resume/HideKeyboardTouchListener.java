/*
 * Hides the soft keyboard on any touch of the view, provided the window's soft input mode is not
 * the hidden state and some view has focus.
 */
package com.master.vhunter.ui.resume;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final HRMsgEntrustResumeActivity owner;

    HideKeyboardTouchListener(HRMsgEntrustResumeActivity activity){
    	super();
        owner = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
    	if(owner.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& owner.getCurrentFocus() != null){
			owner.inputMethodManager.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }
}
