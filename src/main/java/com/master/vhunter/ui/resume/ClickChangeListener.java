/*
 * Forwards a label click from one CustomRedTV to BossHREvaluateActivity.toggleLabel, passing the
 * view that fired so the activity knows which label to toggle.
 */
package com.master.vhunter.ui.resume;

import com.master.vhunter.view.CustomRedTV;

class ClickChangeListener implements CustomRedTV.OnClickChangeListener {
    final BossHREvaluateActivity activity;
    private final CustomRedTV tv;

    ClickChangeListener(BossHREvaluateActivity activity, CustomRedTV tv) {
        this.activity = activity;
        this.tv = tv;
    }

    @Override
    public void onClickChange(String labelValue) {
        activity.toggleLabel(tv, labelValue);
    }
}
