/*
 * Lists either a resume's education entries or its work entries, each row with edit and delete
 * buttons. The education list is used whenever that field is non-null. Delete has two paths.
 * Inside TalentMyResumeActivity it removes the entry from that activity's resume and hands the
 * whole resume to its presenter; otherwise it removes the entry from this adapter's own list. Edit
 * starts the matching add screen for a result, passing the tapped entry with its index so the
 * result can be written back at that index.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.resume.HRResumeAddEduActivity;
import com.master.vhunter.ui.resume.HRResumeAddWorkedActivity;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_Edu;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;

import java.util.ArrayList;

/**
 * 工作和教育经历
 */
public class ResumeExperienceAdapter extends BaseAdapter implements View.OnClickListener {
	/** 工作经历数据 */
	public ArrayList<ResumeDetails_Result_WorkExperience> workExperiences;
	/** 教育经历数据 */
	public ArrayList<ResumeDetails_Result_Edu> educations;
	private Activity activity;
	private boolean loaded = false;
	/**
	 * Set only when the adapter is built inside TalentMyResumeActivity. When it is non-null,
	 * delete edits that activity's resume and passes it to updateResume, and edit also sends the
	 * whole resume as RESULTBEAN2.
	 */
	public TalentMyResumeActivity talentActivity;
	/**
	 * Sent to both edit screens as resume_edit_type, with a default of 1.
	 */
	public int editType = 1;

	public ResumeExperienceAdapter(Activity activity) {
		this.activity = activity;
		if (this.activity instanceof TalentMyResumeActivity) {
			talentActivity = (TalentMyResumeActivity) this.activity;
		}
	}

	public ArrayList<ResumeDetails_Result_Edu> getEducations() {
		return educations;
	}

	/**
	 * Null becomes an empty list rather than staying null. getCount, getItem and getView choose
	 * educations whenever this field is non-null, so even an empty education list hides the work
	 * entries.
	 */
	public void setEducations(ArrayList<ResumeDetails_Result_Edu> educations) {
		if (educations == null) {
			this.educations = new ArrayList<ResumeDetails_Result_Edu>();
		} else {
			this.educations = educations;
		}
	}

	public ArrayList<ResumeDetails_Result_WorkExperience> getWorkExperiences() {
		return workExperiences;
	}

	/**
	 * Null becomes an empty list, so getCount can call size() on this list when no education list
	 * was set.
	 */
	public void setWorkExperiences(ArrayList<ResumeDetails_Result_WorkExperience> workExperiences) {
		if (workExperiences == null) {
			this.workExperiences = new ArrayList<ResumeDetails_Result_WorkExperience>();
		} else {
			this.workExperiences = workExperiences;
		}
	}

	/**
	 * Counts educations when that field is non-null, even if the list is empty; otherwise counts
	 * the work list.
	 */
	public int getCount() {
		if (educations != null) {
			return educations.size();
		}
		return workExperiences.size();

	}

	public Object getItem(int position) {
		if (educations != null) {
			return educations.get(position);
		}
		return workExperiences.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through ViewHolder. Click listeners are attached once, when the row is
	 * inflated. The two position tags are rewritten on every bind, so a recycled row reports its
	 * current index to onClick.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.hr_resume_add_junct_activity, null);
			holder.descView = (TextView) convertView.findViewById(R.id.tvDescribe);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tvDel);
			holder.editView = (TextView) convertView.findViewById(R.id.tvEdit);
			holder.deleteView.setOnClickListener(this);
			holder.editView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (educations != null) {
			ResumeDetails_Result_Edu edu = educations.get(position);
			holder.descView.setText(edu.getEditEduShow());
		} else {
			ResumeDetails_Result_WorkExperience workExperience = workExperiences.get(position);
			holder.descView.setText(workExperience.getEditWorkShow());
		}
		holder.deleteView.setTag(position);
		holder.editView.setTag(position);
		return convertView;
	}

	public int clickedPosition;

	@Override
	public void onClick(View v) {
		// Reads back the index stored as a tag in getView. It is also kept in the public
		// clickedPosition for code that handles the edit result.
		final int position = Integer.valueOf(v.getTag().toString());
		clickedPosition = position;
		Intent intent;
		switch (v.getId()) {
		case R.id.tvDel:
			if (talentActivity != null) {
				// These branches test for a non-empty list, while getCount tests for null, so an
				// empty education list falls through to the work list. With talentActivity set,
				// the same index is removed from the resume's EducationExperiences or
				// WorkExperiences, and the whole resume then goes to updateResume.
				if (!CollectionUtil.isListEmpty(educations)) {
					talentActivity.resume.EducationExperiences.remove(position);
				} else if (!CollectionUtil.isListEmpty(workExperiences)) {
					talentActivity.resume.WorkExperiences.remove(position);
				}
				talentActivity.presenter.updateResume(talentActivity.resume);
			} else {
				if (!CollectionUtil.isListEmpty(educations)) {
					educations.remove(position);
				} else if (!CollectionUtil.isListEmpty(workExperiences)) {
					workExperiences.remove(position);
				}
			}
			notifyDataSetChanged();
			break;
		case R.id.tvEdit:
			intent = new Intent();
			if (talentActivity != null) {
				intent.putExtra("RESULTBEAN2", talentActivity.resume);
			}
			intent.putExtra("resume_edit_type", editType);
			if (!CollectionUtil.isListEmpty(educations)) {
				intent.setClass(activity, HRResumeAddEduActivity.class);
				ResumeDetails_Result_Edu edu = educations.get(position);
				// The entry carries its own index so the returned result can replace the item at
				// that position. The request code R.id.layoutAddEdu, or R.id.layoutAddWorked
				// below, lets the result handler tell an education edit from a work edit.
				edu.position = position;
				intent.putExtra("RESULTBEAN", edu);
				activity.startActivityForResult(intent, R.id.layoutAddEdu);
			} else if (!CollectionUtil.isListEmpty(workExperiences)) {
				ResumeDetails_Result_WorkExperience work = workExperiences.get(position);
				work.position = position;
				intent.setClass(activity, HRResumeAddWorkedActivity.class);
				intent.putExtra("RESULTBEAN", work);
				activity.startActivityForResult(intent, R.id.layoutAddWorked);
			}
			break;
		}
	}

	private class ViewHolder {
		public TextView descView;
		public TextView editView;
		public TextView deleteView;
	}
}
