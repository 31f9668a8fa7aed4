/*
 * Shows imported resumes as rows, each with a state label, a name and a line built from a source
 * label, the creation time, a time label and namePrefix. Clicks on the state label go straight to
 * the host activity. That activity must be an ImportResumeResultActivity, or the cast in getView
 * fails when a non-null item is bound.
 */
package com.master.vhunter.ui.resume.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.ImportResumeResultActivity;
import com.master.vhunter.ui.resume.bean.ResumeSourceResult;
import com.master.vhunter.util.TextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入简历是结果列表适配器
 */
public class ResumeImportResultAdapter extends BaseAdapter {
	/** 数据 */
	private List<ResumeSourceResult> resumes;
	private Activity activity;

	/**
	 * Both labels are read from resources once, in the constructor, instead of on every bind.
	 */
	private String sourceLabel;
	private String createTimeLabel;
	/**
	 * Set through setNamePrefix. It is appended to the source line and also names any resume whose
	 * ResumeName is empty or null.
	 */
	private String namePrefix;

	public ResumeImportResultAdapter(List<ResumeSourceResult> resumes, Activity activity) {
		this.resumes = resumes;
		this.activity = activity;
		sourceLabel = activity.getString(R.string.import_resume_result_item1);
		createTimeLabel = activity.getString(R.string.import_resume_result_item2);
	}

	public void setNamePrefix(String prefix) {
		this.namePrefix = prefix;
	}

	/**
	 * A null list is replaced by an empty one, so getCount does not hit null after this call.
	 */
	public void setResumes(List<ResumeSourceResult> resumes) {
		this.resumes = resumes;
		if (this.resumes == null) {
			this.resumes = new ArrayList<ResumeSourceResult>();
		}
	}

	public int getCount() {
		return resumes.size();
	}

	public Object getItem(int position) {
		return resumes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The item is read before the holder is prepared. A null entry still gets a row, but its
		// texts keep whatever a recycled view last showed.
		ResumeSourceResult resume = resumes.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_import_resume_result, null);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tvSource);
			holder.stateView.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (resume != null) {
			holder.stateView.setOnClickListener((ImportResumeResultActivity) activity);
			holder.sourceView.setText(sourceLabel + resume.CreateDT + "\u3000" + createTimeLabel + namePrefix);
			// 没有名称时显示前缀加序号
			if (TextValidator.isEmptyOrNull(resume.ResumeName)) {
				// Positions start at 0, so the first unnamed row shows namePrefix followed by 1,
				// and the row at position 2 shows namePrefix followed by 3.
				holder.nameView.setText(namePrefix + (position + 1));
			} else {
				holder.nameView.setText(resume.ResumeName);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		/** 打开状态 */
		public TextView stateView;

		/** 名称 */
		public TextView nameView;

		/** 来源，时间 */
		public TextView sourceView;
	}
}
