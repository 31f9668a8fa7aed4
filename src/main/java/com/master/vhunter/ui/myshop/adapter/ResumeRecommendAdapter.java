/*
 * Shows one text row per entry of a string array resource, for a list owned by a fragment. The
 * constructor reads the array through the fragment's activity, so the fragment must already be
 * attached when the adapter is built. getCount follows the array length. getView fills the row at
 * that position from the array.
 */
package com.master.vhunter.ui.myshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;

public class ResumeRecommendAdapter extends BaseAdapter {
	public String[] resumeItems;
	private BaseFragment fragment;

	public ResumeRecommendAdapter(BaseFragment fragment) {
		this.fragment = fragment;
		resumeItems = fragment.getActivity().getResources().getStringArray(R.array.myShopResumeList);
	}

	@Override
	public int getCount() {
		return resumeItems.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; its TextView lookup is stored
		// in the tag, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.myshop_resume_recommend_item, null);
			holder.recommendText = (TextView) convertView.findViewById(R.id.tvResumeRecommend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.recommendText.setText(resumeItems[position]);
		return convertView;
	}

	public class ViewHolder {
		public TextView recommendText;
	}

}
