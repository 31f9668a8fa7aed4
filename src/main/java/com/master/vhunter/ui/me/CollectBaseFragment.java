package com.master.vhunter.ui.me;

import com.master.vhunter.ui.BaseFragment;

import java.util.HashMap;

/**
 * Selection is keyed by item id, so toggling a row adds or removes exactly one entry.
 */
public class CollectBaseFragment extends BaseFragment {
	public HashMap<String, Object> selectedItems = new HashMap<String, Object>();
	/** Set while the title button's select-all is on; the tab then selects every loaded row. */
	public boolean allSelected;

	/**
	 * Returns null when the host is not a CollectMainActivity.
	 */
	public CollectMainActivity getMainActivity() {
		return (getActivity() instanceof CollectMainActivity ? (CollectMainActivity) getActivity() : null);
	}

	/**
	 * Select-all hook. It does nothing here.
	 */
	public void onSelectionModeEntered() {

	}
}
