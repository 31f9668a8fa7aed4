/*
 * Restores the sns_title_type1 drawable on the right of the home title when the more-menu popup
 * closes.
 */
package com.master.vhunter.ui.home;

import android.widget.PopupWindow;

import com.master.jian.R;

class HomeTitleDismissListener implements PopupWindow.OnDismissListener {
    final HomeFragment2 homeFragment;

    HomeTitleDismissListener(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onDismiss() {
        homeFragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_title_type1, 0);
    }
}
