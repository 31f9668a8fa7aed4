/*
 * Click handler that starts SearchActivity from SeniorPeopleListActivity with the int extra
 * "CurrentItem" set to 1; the current activity is not finished.
 */
package com.master.vhunter.ui.hunter;

import android.content.Intent;
import android.view.View;

class SeniorPeopleListSearchClickListener implements View.OnClickListener {

	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("CurrentItem", 1);
		activity.startActivity(intent);
	}

	SeniorPeopleListSearchClickListener(SeniorPeopleListActivity activity) {
		this.activity = activity;
	}

	final SeniorPeopleListActivity activity;
}
