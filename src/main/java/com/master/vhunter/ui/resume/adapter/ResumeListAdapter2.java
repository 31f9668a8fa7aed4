/*
 * Feeds the candidate list, and its behaviour depends on resume_from_type, read once from the
 * starting intent into fromType. With 3 the recommend button is clickable and shows whether the
 * entry is already recommended; with 6 the button reads send and a tap returns the chosen entry to
 * the caller through setResult; with 1 the button is hidden. Both the button and the row container
 * carry the position as their tag, so onClick can find the entry. Row taps open
 * HRResumeDetailsActivity, except in mode 6 or for already recommended entries in mode 3.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.HRRecommendLetterActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

// @ 我的候选人页面适配器
public class ResumeListAdapter2 extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {
	private Activity activity;
	/**
	 * Holds the list reference passed in, replaced by an empty list when null so getCount never
	 * meets null.
	 */
	public List<ResumeList_Result_Resumes> items;
	private boolean noMore = false;
	public int clickedPosition;
	public int fromType;
	public int normalColor;
	
	public ResumeListAdapter2(List<ResumeList_Result_Resumes> items, Activity activity) {
		this.items = items;
		if(items == null)
			this.items = new ArrayList<ResumeList_Result_Resumes>();
		this.activity = activity;
		
		// Defaults to -1 when absent; then the button gets no listener, keeps its layout text, and
		// a row tap opens the detail screen.
		fromType = this.activity.getIntent().getIntExtra("resume_from_type", -1);
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
	}

	public ResumeList_Result_Resumes getItemAt(int position) {
		return items.get(position);
	}
	
	public List<ResumeList_Result_Resumes> getItems(){
		return items;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<ResumeList_Result_Resumes> items){
		if(items == null)
			this.items = new ArrayList<ResumeList_Result_Resumes>();
		else
			this.items = items;
	}
	
	/**
	 * Appends into the current list; the argument must not be null because addAll dereferences it.
	 */
	public void addItems(List<ResumeList_Result_Resumes> items){
		if(this.items != null)
			this.items.addAll(items);
		else
			this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		final ResumeList_Result_Resumes item = getItemAt(position);
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(activity).inflate(
					R.layout.hr_my_resume_item_layout, null);
			
			holder.container = v.findViewById(R.id.llView);
			holder.container.setOnClickListener(this);
			holder.photo = (CommPhotoView) v.findViewById(R.id.ivPhoto);
			holder.name = (TextView) v.findViewById(R.id.tvName);
			holder.recommendButton = (Button) v.findViewById(R.id.btnResumeRecommend);
			holder.positionText = (TextView) v.findViewById(R.id.tvPosition);
			holder.positionTag = (TextView) v.findViewById(R.id.tvPositionTag);
			holder.userInfo = (TextView) v.findViewById(R.id.tvUserInfo);
			holder.workStatusText = (TextView) v.findViewById(R.id.tvWorkStatusText);
			holder.percent = (TextView) v.findViewById(R.id.tvPercent);
			holder.time = (TextView) v.findViewById(R.id.tvTime);
			holder.companyName = (TextView) v.findViewById(R.id.tvCurCompanyName);
			holder.percentLayout = (LinearLayout) v.findViewById(R.id.llPercent);
			// Listeners are attached once per inflated row; since fromType never changes, recycled
			// rows already carry the right listeners.
			if(fromType == 3) {
				holder.recommendButton.setOnClickListener(this);
			}
			if (fromType == 6) {// 聊天荐新职位
				holder.recommendButton.setOnClickListener(this);
				holder.recommendButton.setText(R.string.button_send);
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The button gets the position tag too, because onClick reads the tag from whichever view
		// was tapped.
		holder.recommendButton.setTag(position);
		holder.container.setTag(position);
		holder.photo.setPhoto(item.Avatar, item.Name);
		holder.name.setText(item.Name);

		holder.userInfo.setText(item.getAreaExpEduMoney());
		holder.time.setText(item.CreatedTime);
		holder.positionText.setText(item.getPositionText());

		if(fromType == 3) {
			// A RecommendId of "0" means not yet recommended. Then Degree picks the colour: 65
			// shows the recommend label on gray, 70 or more on blue, matching the threshold that
			// onClick uses.
			if("0".equals(item.RecommendId)) {
				if(item.Degree < 70) {
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
					holder.recommendButton.setText(R.string.resumeRecommend);
				}else {	
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
					holder.recommendButton.setText(R.string.resumeRecommend);
				}
			}else {
				holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
				holder.recommendButton.setText(R.string.boss_details_recommended);//已推荐
			}
			holder.workStatusText.setText(item.WorkStatusText);
		} else if(fromType == 1) {
			holder.workStatusText.setText(item.WorkStatusText);
			holder.recommendButton.setVisibility(View.GONE);
		}
		// The completion percent shows only when MUserNo is "0", for example Degree 85 displays
		// "85%".
		if("0".equals(item.MUserNo)) {
			holder.percentLayout.setVisibility(View.VISIBLE);
			holder.percent.setText(item.Degree+"%");
		} else
			holder.percentLayout.setVisibility(View.GONE);

		return v;
	}

	@Override
	public void onClick(View v) {
		clickedPosition = Integer.valueOf(v.getTag().toString());
		List<ResumeList_Result_Resumes> items = getItems();
		ResumeList_Result_Resumes item = items.get(clickedPosition);
		switch (v.getId()) {
		case R.id.btnResumeRecommend:
			// A recommended entry shows a toast and stops. Otherwise only a Degree of 70 or more
			// opens the letter screen, and a lower Degree makes the tap do nothing.
			if (fromType == 3) {
				if(!"0".equals(item.RecommendId)) {
					ToastView.showToastLong(R.string.boss_details_recommended);
					return;
				}
				if(item.Degree >= 70){
					// Reuses the activity's own intent, so its extras, including the source type,
					// go with it to the letter screen.
					Intent intent = activity.getIntent();
					intent.setClass(activity,HRRecommendLetterActivity.class);
					intent.putExtra("ResumeID", item.PersonalNo); // 简历ID
					activity.startActivity(intent);
				}
			} else if (fromType == 6) {// 聊天中发送
				Intent intent = activity.getIntent();
				// Returns the whole entry to the calling screen under "chat_send"; finish closes
				// this list after the result is set.
				intent.putExtra("chat_send", item);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}

			break;
		case R.id.llView:
		case R.id.ivLook:
		case R.id.layoutBtnShare:
			// In mode 6 a row tap is ignored, so only the send button picks an entry.
			if(fromType == 6) {// 聊天中选择简历时点击不做跳转处理
				return;
			}
			if(!"0".equals(item.RecommendId) && fromType == 3) {
				ToastView.showToastLong(R.string.boss_details_recommended);
				return;
			}
			// The detail screen also receives the activity's original extras, because this is the
			// same intent object.
			Intent intent = activity.getIntent();
			intent.setClass(activity, HRResumeDetailsActivity.class);
			intent.putExtra("ResumeID", item.PersonalNo); // 简历ID
			activity.startActivity(intent);
			break;
		}
	}

	private class ViewHolder {
		public View container;
		public CommPhotoView photo;
		public TextView name;
		public TextView companyName;
		public Button recommendButton;
		public TextView positionTag;
		public TextView positionText;
		public TextView workStatusText;
		public TextView percent;
		public TextView time;
		public TextView userInfo;
		public LinearLayout percentLayout;
	}

	@Override
	public void onError(RequestParams params, Object e) {
		// Request failures go to the shared handler together with the owning activity.
		BaseActivity.onErrorLoginOut(activity, params, e);
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int percent) {
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
	}
}
