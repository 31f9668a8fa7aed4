/*
 * When the popup window closes, this resets the activity's title to show the downward arrow
 * drawable and hides halfImage.
 */
package com.master.vhunter.ui.auth;

import android.view.View;
import android.widget.PopupWindow;

import com.master.jian.R;

class DepartSingleDismissListener implements PopupWindow.OnDismissListener {
    final DepartSingleActivity activity;

    DepartSingleDismissListener(DepartSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_white_down, 0);
        activity.halfImage.setVisibility(View.GONE);
    }
}
