/*
 * When a popup window closes, puts the sns_title_type1 drawable back at the right end of the
 * fragment's titleView.
 */
package com.master.vhunter.ui.home;

import android.widget.PopupWindow;

import com.master.jian.R;

/**
 * sns onDismiss事件
 */
class HomeDismissListener implements PopupWindow.OnDismissListener {

    final TalentHomeFragment home;

    HomeDismissListener(TalentHomeFragment home) {
        this.home = home;
    }

    @Override
    public void onDismiss() {
        home.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_title_type1, 0);
    }
}
