/*
 * Puts the sns_title_type1 icon back to the right of the fragment's filter label whenever the type
 * popup closes, the same icon that initViews sets.
 */
package com.master.vhunter.ui.sns;

import android.widget.PopupWindow;

import com.master.jian.R;

class TitleDismissListener implements PopupWindow.OnDismissListener {
    final SnsFragment fragment;

    TitleDismissListener(SnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_title_type1, 0);
    }
}
