/*
 * Caches child-view lookups per list row. getViewHolder keeps one ViewHolder in the row's tag, and
 * each holder maps view id to the found view in a SparseArray, so findViewById runs once per id
 * per row.
 */
package com.base.library.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderFactory {

	public ViewHolder getViewHolder(View convertView) {
		// The row tag doubles as the holder slot, so a row whose tag holds another object type
		// fails this cast.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	public class ViewHolder {
		private View itemView;
		private SparseArray<View> views;

		public ViewHolder(View view) {
			itemView = view;
			views = new SparseArray<View>();
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int id) {
			View returnView = views.get(id);
			if (returnView == null) {
				returnView = itemView.findViewById(id);
				// An id that is not found is stored as null, and is looked up again on the next
				// call.
				views.put(id, returnView);
			}
			return (T) returnView;
		}

		public void setImageRes(int id, int resId) {
			ImageView imageView = getImageView(id);
			imageView.setImageResource(resId);
		}

		public void setText(int id, String text) {
			TextView textView = getTextView(id);
			textView.setText(text);
		}

		public TextView getTextView(int id) {
			return findView(id);
		}

		public ImageView getImageView(int id) {
			return findView(id);
		}
	}
}
