/*
 * Lists PeopleBean entries as rows showing tags, last position and company, name, service fee, a
 * gender picture, a V marker and a medal picked from the member level. Rows keep a
 * PeopleListViewHolder in their tag, and each row's llView holds its position and has the adapter
 * as click listener. onClick stores the tapped position and bean. It opens the user's own resume
 * editor when a logged-in user taps their own entry, and a resume detail screen otherwise.
 * setPeople and addPeople replace or extend the list without refreshing the view.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.PeopleDetailActivity;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CustomYellowTV;

import java.util.ArrayList;
import java.util.List;

public class PeopleListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<PeopleBean> people;
    private Activity activity;
    private String emptyText;
    /**
     * Position of the last tapped row, written at the start of onClick.
     */
    public int selectedPosition;
    public JobRequests jobHelper;

    /**
     * Bean of the last tapped row, read from the list in onClick and used to pick the target
     * screen.
     */
    private PeopleBean selectedPeople;

    /**
     * The activity is used right away to read the empty-text string, so it has to be non-null
     * here.
     */
    public PeopleListAdapter(List<PeopleBean> people, Activity activity) {
        jobHelper = new JobRequests(activity);
        this.people = people;
        this.activity = activity;
        emptyText = activity.getString(R.string.stringNull);
    }

    /**
     * Null becomes an empty list so getCount returns 0.
     */
    public void setPeople(List<PeopleBean> people) {
        this.people = people;
        if (this.people == null) {
            this.people = new ArrayList<PeopleBean>();
        }
    }

    /**
     * Appends in place to the held list; with no list yet, the given one is adopted as it is.
     */
    public void addPeople(List<PeopleBean> people) {
        if (this.people != null) {
            this.people.addAll(people);
        } else {
            this.people = people;
        }
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleListViewHolder peopleListViewHolder;
        // This local bean hides the people field, so the list is reached as this.people here.
        PeopleBean people = this.people.get(position);
        // Only a new row is inflated and searched; recycled rows take their holder from the tag.
        if (convertView == null) {
            peopleListViewHolder = new PeopleListViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.people_list_item, null);
            peopleListViewHolder.flType = (FlowLayout) convertView.findViewById(R.id.fl_type);
            peopleListViewHolder.llRight = (LinearLayout) convertView.findViewById(R.id.llRight);
            peopleListViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            peopleListViewHolder.tvPositionName = (TextView) convertView.findViewById(R.id.tvPositionName);
            peopleListViewHolder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
            peopleListViewHolder.tvFun = (TextView) convertView.findViewById(R.id.tvFun);
            peopleListViewHolder.tvJob = (TextView) convertView.findViewById(R.id.tvJob);
            peopleListViewHolder.tvV = (TextView) convertView.findViewById(R.id.tvV);
            peopleListViewHolder.ivMedal = (ImageView) convertView.findViewById(R.id.ivMedal);
            peopleListViewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            peopleListViewHolder.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
            peopleListViewHolder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(peopleListViewHolder);
            peopleListViewHolder.llView.setOnClickListener(this);
        } else {
            peopleListViewHolder = (PeopleListViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled row sends onClick its current position.
        peopleListViewHolder.llView.setTag(position);

        // The bean's Tags and this row's FlowLayout are handed to CustomYellowTV.updateFlowLayout
        // on each bind.
        CustomYellowTV.updateFlowLayout(people.Tags, peopleListViewHolder.flType, activity);
        peopleListViewHolder.tvPositionName.setText(people.LastPosition);
        peopleListViewHolder.tvFun.setText(people.LastCompanyName);
        peopleListViewHolder.tvName.setText(people.NickName);
        // The service fee is shown in yuan at MoneyFormat's minimum scale.
        peopleListViewHolder.tvRight.setText(MoneyFormat.formatYuan(activity, people.ServiceFee, MoneyFormat.getMinScale()));
        peopleListViewHolder.tvJob.setText(people.getText(activity));
        // Sex 2 shows the woman picture; any other value, 0 or 1 included, shows the man picture.
        if (people.Sex == 2) {
            peopleListViewHolder.ivPhoto.setImageResource(R.drawable.woman);
        } else {
            peopleListViewHolder.ivPhoto.setImageResource(R.drawable.man);
        }
        // Any RoleType above 0 shows the V marker; 0 or a negative value hides it.
        if (people.RoleType > 0) {
            peopleListViewHolder.tvV.setVisibility(View.VISIBLE);
        } else {
            peopleListViewHolder.tvV.setVisibility(View.GONE);
        }
        // Levels 1 to 5 map as: 1 transparent, 2 medal1, 3 medal3, 4 medal4, 5 medal2. Any other
        // level is cleared the same way as level 1.
        switch (people.MemberLevel) {
        default:
        case 1:
            peopleListViewHolder.ivMedal.setImageResource(R.color.transparence);
            break;
        case 2:
            peopleListViewHolder.ivMedal.setImageResource(R.drawable.people_medal1);
            break;
        case 3:
            peopleListViewHolder.ivMedal.setImageResource(R.drawable.people_medal3);
            break;
        case 4:
            peopleListViewHolder.ivMedal.setImageResource(R.drawable.people_medal4);
            break;
        case 5:
            peopleListViewHolder.ivMedal.setImageResource(R.drawable.people_medal2);
            break;
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position Integer set in getView, read back through its string form.
        this.selectedPosition = Integer.valueOf(view.getTag().toString());
        this.selectedPeople = people.get(this.selectedPosition);

        switch (view.getId()) {
        case R.id.llView:
            Intent intent = new Intent();
            // The entry's UserNo is compared with the session user id only when a user is logged
            // in, and a match opens ResumeDetailsMyFragmentActivity. Visitors always get
            // PeopleDetailActivity.
            if (UserSession.hasUserInfo(activity)) {
                // 判断跳转公开简历详情还是自己简历详情
                if (selectedPeople.UserNo.equals(UserSession.getUserId())) {
                    // 编辑自己的公开简历
                    intent.setClass(activity, ResumeDetailsMyFragmentActivity.class);
                    // The editor receives a fresh resume bean with only PersonalNo filled in.
                    ResumeList_Result_Resumes resume = new ResumeList_Result_Resumes();
                    resume.PersonalNo = selectedPeople.PersonalNo;
                    intent.putExtra("RESULTBEAN", resume);
                } else {
                    // 猎头看得是简历详情
                    intent.setClass(activity, PeopleDetailActivity.class);
                    // Both detail branches pass the PersonalNo under the same start_activity_put
                    // key.
                    intent.putExtra("start_activity_put", selectedPeople.PersonalNo);
                }
            } else {
                // 游客看得是简历详情
                intent.setClass(activity, PeopleDetailActivity.class);
                intent.putExtra("start_activity_put", selectedPeople.PersonalNo);
            }
            activity.startActivity(intent);
            break;
        }

    }

    /**
     * llRight and ivRight are looked up in getView but nothing is set on them there.
     */
    public class PeopleListViewHolder {
        public LinearLayout llView;
        public LinearLayout llRight;
        public TextView tvPositionName;
        public TextView tvName;
        public FlowLayout flType;
        public TextView tvRight;
        public TextView tvFun;
        public TextView tvJob;
        public TextView tvV;
        public ImageView ivPhoto;
        public ImageView ivRight;
        public ImageView ivMedal;
    }
}
