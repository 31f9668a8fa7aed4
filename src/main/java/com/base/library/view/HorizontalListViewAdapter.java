package com.base.library.view;

import android.widget.BaseAdapter;

/**
 * Adapter for HorizontalListView and HorizontalListView2 whose item views are kept, so that they can
 * be shown again after they are taken out of the row.
 */
public abstract class HorizontalListViewAdapter extends BaseAdapter {
}
