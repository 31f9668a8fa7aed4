/*
 * When the position fragment reports a data change, hides the detail fragment's taView with GONE,
 * which also removes the space it took in the layout.
 */
package com.master.vhunter.ui.hunter;

import android.view.View;

class HunterDetailPositionCallbackImpl implements HunterPositionFragment.Callback {

	public void onDataChanged() {
		fragment.taView.setVisibility(View.GONE);
	}

	HunterDetailPositionCallbackImpl(HunterDetailFragment fragment) {
		this.fragment = fragment;
	}

	final HunterDetailFragment fragment;
}
