/*
 * Opens SearchActivity from RewardAreaActivity when the listened view is clicked, adding the
 * integer extra CurrentItem set to 2.
 */
package com.master.vhunter.ui.found;

import android.content.Intent;
import android.view.View;

import com.master.vhunter.ui.hunter.SearchActivity;

class RewardAreaSearchClickListener implements View.OnClickListener {
    RewardAreaSearchClickListener(RewardAreaActivity rewardAreaActivity) {
        this.activity = rewardAreaActivity;
    }

    final RewardAreaActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("CurrentItem", 2);
        // Started from the activity context, so SearchActivity opens in the same task, above
        // RewardAreaActivity.
        activity.startActivity(intent);
    }

}
