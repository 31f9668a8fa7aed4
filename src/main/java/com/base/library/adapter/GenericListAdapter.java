/*
 * Backs a list view with a list of items and one layout resource. getView inflates the layout only
 * when no recycled row is given, gets the row's cached holder from one shared ViewHolderFactory,
 * and passes position, row, holder and item to the subclass's bindView. The item list can be
 * replaced or extended after construction.
 */
package com.base.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 采用抽象方法减少子类流程性代码
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();
	public Context context;
	public LayoutInflater inflater;
	private int layoutResId;
	private ViewHolderFactory viewHolderFactory;

	public GenericListAdapter(Context context, List<T> items, int layoutResId) {
		this.context = context;
		// A null list keeps the empty list created at the field, so getCount and getItem still
		// work on an empty adapter.
		if (items != null) {
			this.items = items;
		}
		this.layoutResId = layoutResId;
		inflater = LayoutInflater.from(context);
		viewHolderFactory = new ViewHolderFactory();
	}

	public List<T> getItems() {
		return items;
	}

	public abstract void bindView(int position, View convertView,
			ViewHolderFactory.ViewHolder holder, T item);

	public void setItems(List<T> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<T>();
		}
	}

	public void addItems(List<T> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A position past the end gives null instead of an exception, so bindView can receive a
		// null item.
		if (items != null && items.size() > 0) {
			if (items.size() > position) {
				return items.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the layout's own layout params while
			// leaving attachment to the adapter view.
			convertView = inflater.inflate(layoutResId, parent, false);
		}
		bindView(position, convertView,
				viewHolderFactory.getViewHolder(convertView), getItem(position));
		return convertView;
	}
}
