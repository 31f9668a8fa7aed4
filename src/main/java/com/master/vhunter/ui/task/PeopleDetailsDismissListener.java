/*
 * When the people detail popup closes, puts the down arrow back on the title bar's right button
 * and hides halfImage, undoing the popup's open state.
 */
package com.master.vhunter.ui.task;

import android.view.View;
import android.widget.PopupWindow;

import com.master.jian.R;

class PeopleDetailsDismissListener implements PopupWindow.OnDismissListener {
    final PeopleDetailsActivity activity;

    PeopleDetailsDismissListener(PeopleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleBar.getBtnTitleRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);
        activity.halfImage.setVisibility(View.GONE);
    }
}
