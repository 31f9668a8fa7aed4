/*
 * Restores the sns_title_type1 drawable on the right of the fragment's title view whenever the SNS
 * popup is dismissed.
 */
package com.master.vhunter.ui.home;

import android.widget.PopupWindow;

import com.master.jian.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeFragment fragment;

    PopupDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_title_type1, 0);
    }
}
