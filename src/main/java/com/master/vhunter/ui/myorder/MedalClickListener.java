/*
 * Click handler that shows a short toast describing a badge, chosen by the medal level fixed at
 * construction.
 */
package com.master.vhunter.ui.myorder;

import android.view.View;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

// 徽章事件响应函数
class MedalClickListener implements View.OnClickListener {

    private final int medalLevel;

    MedalClickListener(final int medalLevel) {
        this.medalLevel = medalLevel;
    }

    @Override
    public void onClick(View v) {
        // Levels 2 to 5 map in order to the four medal strings, so 2 shows people_medal1 and 5
        // shows people_medal4. Any other level, including 0 or 1, shows nothing.
        switch (medalLevel) {
            case 2:
                // 一级
                ToastView.showToastShort(R.string.people_medal1);
                break;
            case 3:
                // 二级
                ToastView.showToastShort(R.string.people_medal2);
                break;
            case 4:
                // 三级
                ToastView.showToastShort(R.string.people_medal3);
                break;
            case 5:
                // 四级
                ToastView.showToastShort(R.string.people_medal4);
                break;

            default:
                break;
        }
    }

}
