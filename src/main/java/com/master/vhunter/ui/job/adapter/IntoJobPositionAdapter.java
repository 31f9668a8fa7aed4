/*
 * Lists IntoJob entries that a user can pick, and hands the chosen one back to the calling screen.
 * The constructor reads the enterprise name once from the host activity's "EntName" intent extra
 * and uses it as the employer on every row. getView reuses rows through PositionHolder and tags
 * each row's "into" button with its position. onClick uses that tag to copy the job's fields into
 * a new SearchJobList_Item. It puts that item under "to_bean" in an OK result and finishes the
 * activity.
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
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.bean.IntoJob;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;

import java.util.ArrayList;
import java.util.List;

public class IntoJobPositionAdapter extends BaseAdapter implements OnClickListener {

	public class PositionHolder {
		public TextView name;
		public TextView employer;
		public TextView source;
		public TextView into;
		public TextView publishTime;
	}

	private List<IntoJob> jobs;
	private BaseFragment host;
	public JobRequests presenter;
	private String enterpriseName;

	public IntoJobPositionAdapter(List<IntoJob> jobs, BaseFragment host) {
		presenter = new JobRequests(host);
		this.jobs = jobs;
		this.host = host;
		// Read once, so every row shows the same employer; getStringExtra gives null when the
		// intent lacks the extra.
		enterpriseName = host.getActivity().getIntent()
				.getStringExtra("EntName");
	}

	/**
	 * A null list is replaced with an empty one so getCount always has a list to size.
	 */
	public void setJobs(List<IntoJob> jobs) {
		if (jobs == null) {
			this.jobs = new ArrayList<IntoJob>();
		} else {
			this.jobs = jobs;
		}
	}

	/**
	 * Appends in place to the list already held, which may be the caller's own list from the
	 * constructor or setJobs; if none is held, the given list is adopted as it is.
	 */
	public void addJobs(List<IntoJob> jobs) {
		if (this.jobs != null) {
			this.jobs.addAll(jobs);
		} else {
			this.jobs = jobs;
		}
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		IntoJob job = jobs.get(position);
		PositionHolder holder;
		if (view == null) {
			holder = new PositionHolder();
			view = LayoutInflater.from(host.getActivity()).inflate(
					R.layout.item_job_into_position, null);
			holder.employer = (TextView) view.findViewById(R.id.tvEmployer);
			holder.name = (TextView) view.findViewById(R.id.tvName);
			holder.into = (TextView) view.findViewById(R.id.tvInto);
			holder.source = (TextView) view.findViewById(R.id.tvSource);
			holder.publishTime = (TextView) view.findViewById(R.id.tvPublishTime);
			view.setTag(holder);
			// The listener is attached once per inflated row; the per-bind tag below tells onClick
			// which job was pressed.
			holder.into.setOnClickListener(this);
		} else {
			holder = (PositionHolder) view.getTag();
		}
		// For a null entry the recycled row keeps its previous texts and tag.
		if (job != null) {
			holder.into.setTag(Integer.valueOf(position));
			holder.name.setText(job.Name);
			holder.employer.setText(enterpriseName);
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		// The tag was stored as an Integer; toString followed by valueOf turns it back into the
		// list index.
		IntoJob job = jobs.get(Integer.valueOf(view.getTag().toString()));
		switch (view.getId()) {
		case R.id.tvInto:
			// Fields are mapped onto the search-item shape, for example WorkTimeText to
			// WorkExpText, WorkTimeCode to WorkExpCode and AreaCode to Area; fields not set here
			// keep their defaults.
			SearchJobList_Item item = new SearchJobList_Item();
			item.PositionName = job.Name;
			item.WorkExpText = job.WorkTimeText;
			item.WorkExpCode = job.WorkTimeCode;
			item.EducationCode = job.EducationCode;
			item.EducationText = job.EducationText;
			item.Area = job.AreaCode;
			item.AreaText = job.AreaText;
			item.PublishTime = job.PublishTime;
			Intent intent = new Intent();
			intent.putExtra("to_bean", item);
			host.getActivity().setResult(Activity.RESULT_OK, intent);
			host.getActivity().finish();
			break;
		}
	}

}
