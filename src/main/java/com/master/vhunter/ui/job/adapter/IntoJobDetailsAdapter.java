/*
 * Feeds a list of IntoJobDetails rows, each with a collapsible description and an import button.
 * getView reuses rows through a DetailsHolder kept in the row's tag. It stamps the row position on
 * the import button and shows full or shortened text depending on each item's isOpen flag. Import
 * clicks go to the host listener when the second constructor supplied one. Otherwise onClick here
 * finds the item by that tag and returns its Desc as the "Remark" extra in an OK result, then
 * finishes the fragment's activity.
 */
package com.master.vhunter.ui.job.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.job.JobIntoDesFragment;
import com.master.vhunter.view.CollapsibleTextView3;

import java.util.ArrayList;
import java.util.List;

public class IntoJobDetailsAdapter extends BaseAdapter implements OnClickListener {

	private JobIntoDesFragment fragment;
	private List<IntoJobDetails> details;
	/**
	 * Optional target for import-button clicks; while null, the adapter itself handles them.
	 */
	private OnClickListener host;

	public IntoJobDetailsAdapter(List<IntoJobDetails> details, JobIntoDesFragment fragment) {
		this.details = details;
		this.fragment = fragment;
	}

	/**
	 * For a list that an activity shows itself: the import buttons call the activity's own onClick,
	 * with the row's position as their tag.
	 */
	public IntoJobDetailsAdapter(List<IntoJobDetails> details, OnClickListener host) {
		this.details = details;
		this.host = host;
	}

	/**
	 * A null list becomes an empty one so getCount never calls size on null; a non-null list is
	 * kept by reference.
	 */
	public void setDetails(List<IntoJobDetails> details) {
		if (details != null) {
			this.details = details;
		} else {
			this.details = new ArrayList<IntoJobDetails>();
		}
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final IntoJobDetails detail = details.get(position);
		final DetailsHolder holder;
		if (view == null) {
			holder = new DetailsHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_into_job_details, null);
			holder.space = (LinearLayout) view.findViewById(R.id.llSpace);
			holder.detailsText = (CollapsibleTextView3) view.findViewById(R.id.tvDetails1);
			// Done once per inflated row, because the holder and its text view are reused for
			// later positions.
			holder.detailsText.setIntoJobDetailsAdapter(this);
			holder.importButton = (TextView) view.findViewById(R.id.tvImport);
			// The listener is chosen when the row is first inflated, so a host passed to the
			// constructor receives every import click.
			holder.importButton.setOnClickListener(host != null ? host : this);
			view.setTag(holder);
		} else {
			holder = (DetailsHolder) view.getTag();
		}
		// Set on every bind, not only on inflate, because a recycled row may now show another
		// position; onClick reads this tag to find the item.
		holder.importButton.setTag(position);
		Logger.warn("dev", "position==" + position);

		Logger.info("dev", "result.getDescText()=" + detail.getDescText());

		// The spacer is hidden only above the first row: position 0 gives GONE, and 1 onward gives
		// VISIBLE.
		if (position == 0) {
			holder.space.setVisibility(View.GONE);
		} else {
			holder.space.setVisibility(View.VISIBLE);
		}
		// isOpen picks the full description; otherwise setDesc receives the item with the argument
		// 6.
		if (detail.isOpen) {
			holder.detailsText.setDescMax(detail, detail.getDescText());
		} else {
			holder.detailsText.setDesc(detail, 6);
		}

		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// The tag is the Integer stored in getView, so this index matches the row whose button was
		// pressed.
		IntoJobDetails detail = details.get(((Integer) view.getTag()));
		switch (view.getId()) {
		case R.id.tvImport:
			Intent intent = new Intent();
			intent.putExtra("Remark", detail.Desc);
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
			break;
		}
	}

	public class DetailsHolder {
		public TextView importButton;
		public LinearLayout space;
		public CollapsibleTextView3 detailsText;

	}

}
