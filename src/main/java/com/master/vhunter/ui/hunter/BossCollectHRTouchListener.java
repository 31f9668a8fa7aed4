/*
 * Touch listener for a BossCollectHRActivity that hides the soft keyboard from whichever view
 * holds focus each time its view is touched. It skips this when the window's soft input mode is
 * exactly the hidden state.
 */
package com.master.vhunter.ui.hunter;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class BossCollectHRTouchListener implements View.OnTouchListener {
	final BossCollectHRActivity activity;

	BossCollectHRTouchListener(BossCollectHRActivity boss){
		activity = boss;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
            	activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still gets its clicks
        // and scrolling.
        return false;
    }
}
