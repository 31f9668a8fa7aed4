/*
 * Turns a list of HunterListBean into hunter rows and opens a hunter's detail screen when a row is
 * tapped. getView inflates a row once, caches its child views in a HunterListViewHolder stored as
 * the row's tag, then fills them from the bean at that position. Each row's llView carries its
 * position as a tag and has the adapter as click listener. onClick reads the position back, saves
 * it in selectedPosition and starts HunterDetailFragmentActivity with that hunter. setHunters and
 * addHunters change the list but do not call notifyDataSetChanged, so the caller has to.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HunterListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<HunterListBean> hunters;
    private Activity activity;
    /**
     * Position of the row tapped last, set at the start of onClick before the intent is built.
     */
    public int selectedPosition;
    /**
     * One Intent is kept for every click; each click sets its class again and overwrites the same
     * two extras.
     */
    Intent intent = new Intent();

    public JobRequests jobHelper;

    public HunterListAdapter(List<HunterListBean> hunters, Activity activity) {
        jobHelper = new JobRequests(activity);
        this.hunters = hunters;
        this.activity = activity;
    }

    public List<HunterListBean> getHunters() {
        return hunters;
    }

    /**
     * Null becomes an empty list, so getCount returns 0 instead of failing.
     */
    public void setHunters(List<HunterListBean> hunters) {
        this.hunters = hunters;
        if (this.hunters == null) {
            this.hunters = new ArrayList<>();
        }
    }

    /**
     * Appends in place to the list the adapter already holds, which is the same list object the
     * caller passed in. With no list yet, the given one is adopted without copying.
     */
    public void addHunters(List<HunterListBean> hunterList) {
        if (hunters != null) {
            hunters.addAll(hunterList);
        } else {
            hunters = hunterList;
        }
    }

    @Override
    public int getCount() {
        return hunters.size();
    }

    @Override
    public Object getItem(int position) {
        return hunters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HunterListViewHolder hunterListViewHolder;
        HunterListBean hunter = hunters.get(position);
        // Only a new row is inflated and searched with findViewById; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            hunterListViewHolder = new HunterListViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.hunter_list_item, null);
            hunterListViewHolder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
            hunterListViewHolder.tvJobYear = (TextView) convertView.findViewById(R.id.tvJobYear);
            hunterListViewHolder.tvPost = (TextView) convertView.findViewById(R.id.tvPost);
            hunterListViewHolder.ivProve = (ImageView) convertView.findViewById(R.id.ivProve);
            hunterListViewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            hunterListViewHolder.ivMedal = (ImageView) convertView.findViewById(R.id.ivMedal);
            hunterListViewHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            hunterListViewHolder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            hunterListViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hunterListViewHolder.rbMasonry = (RatingBar)convertView.findViewById(R.id.rbMasonry);
            convertView.setTag(hunterListViewHolder);
            hunterListViewHolder.llView.setOnClickListener(this);
        } else {
            hunterListViewHolder = (HunterListViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row still carries the position of the item it
        // showed before.
        hunterListViewHolder.llView.setTag(position);
        if (hunter != null) {
            hunterListViewHolder.llView.setTag(position);
            if (!TextUtils.isEmpty(hunter.NickName)) {
                // 名字过长用...代替
                if (hunter.NickName.length() > 6) {
                    // Cut after six characters: a name of 8 characters keeps its first 6 plus
                    // three dots, while a name of exactly 6 is shown whole.
                    hunterListViewHolder.tvTitle.setText(new StringBuilder(hunter.NickName.substring(0, 6)).append("...").toString());
                } else {
                    hunterListViewHolder.tvTitle.setText(hunter.NickName);
                }
            } else {
                hunterListViewHolder.tvTitle.setText("");
            }
            // Universal Image Loader fetches the avatar asynchronously into ivPhoto with the
            // project's logo options and displayer.
            ImageLoader.getInstance().displayImage(hunter.Avatar, hunterListViewHolder.ivPhoto, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
            hunterListViewHolder.tvIndustry.setText(hunter.BusinessText);// 行业
            JobDetailsPosFragment.setMedalImage(hunterListViewHolder.ivMedal, hunter.MemberLevel);
            // Every row's rating bar is set to three stars; no rating value is set here.
            hunterListViewHolder.rbMasonry.setNumStars(3);
            hunterListViewHolder.tvJobYear.setText(hunter.getPositionExp());// 招聘经验要求
            hunterListViewHolder.tvPost.setText(hunter.FunctionText);//猎单
            hunterListViewHolder.tvArea.setText(hunter.AreaText);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position Integer from getView, read back through its string form.
        this.selectedPosition = Integer.valueOf(view.getTag().toString());

        switch (view.getId()) {
        case R.id.llView:
            intent.setClass(activity, HunterDetailFragmentActivity.class);
            // The whole bean goes under hunterlistbean and its UserNo under ShopNo, so the detail
            // screen receives both.
            intent.putExtra("hunterlistbean", hunters.get(selectedPosition));
            intent.putExtra("ShopNo", hunters.get(selectedPosition).UserNo);
            activity.startActivity(intent);
            break;
        }
    }

    /**
     * Holds a row's child views so rebinding skips the lookups; ivProve is looked up but getView
     * sets nothing on it.
     */
    public class HunterListViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public TextView tvIndustry;
        public TextView tvJobYear;
        public TextView tvPost;
        public TextView tvArea;
        public ImageView ivProve;
        public ImageView ivPhoto;
        public ImageView ivMedal;
        public RatingBar rbMasonry;
    }
}
