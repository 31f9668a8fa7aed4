/*
 * Backs a list of recommendations: each row shows the name, company, position, mobile number and
 * created date from one Recommend, and the adapter listens for clicks on its own rows. Row views
 * are reused through a ViewHolder kept in the view's tag. Every bind re-tags the call icon and the
 * row body with the current position, so onClick can find the right item. Tapping the icon opens a
 * call dialog for that number, and tapping the row starts BuddyDetailActivity with the whole
 * Recommend.
 */
package com.master.vhunter.ui.buddy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.TextViewMarquee;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.buddy.BuddyDetailActivity;
import com.master.vhunter.ui.buddy.bean.Recommend;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.LocaleUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Must be non-null before the list asks for getCount, which reads its size directly.
     */
    private List<Recommend> recommends;
    private BaseActivity activity;

    public RecommendAdapter(List<Recommend> recommends, BaseActivity activity)
    {
        jobLoader = new JobRequests(activity);
        this.recommends = recommends;
        this.activity = activity;
    }

    /**
     * Replaces the reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setRecommends(List<Recommend> recommends)
    {
        this.recommends = recommends;
    }

    /**
     * Appends into the current list, which changes the caller's list object, or adopts the given
     * list when none is held; it does not notify either.
     */
    public void addRecommends(List<Recommend> recommends)
    {
        if (this.recommends != null)
            this.recommends.addAll(recommends);
        else
            this.recommends = recommends;
    }

    @Override
    public int getCount()
    {
        return recommends.size();
    }

    @Override
    public Object getItem(int position)
    {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Recommend item = recommends.get(position);
        // 获取item视图
        ViewHolder viewHolder;
        // Views are inflated and looked up only once per row; recycled rows reuse the holder
        // stored with setTag.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.buddy_manager_list_item, null);

            viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.company = (TextViewMarquee) convertView.findViewById(R.id.tvCompany);
            viewHolder.position = (TextViewMarquee) convertView.findViewById(R.id.tvPosition);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tvCreatTime);
            viewHolder.contact = (TextView) convertView.findViewById(R.id.tvContact);
            viewHolder.call = (ImageView) convertView.findViewById(R.id.ivCall);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(viewHolder);
            // Listeners are attached once, at inflation; the adapter handles both clicks in
            // onClick.
            viewHolder.layout.setOnClickListener(this);
            viewHolder.call.setOnClickListener(this);

        }
        else
            viewHolder = (ViewHolder) convertView.getTag();
        // Re-tagged on every bind because a recycled row may now show a different position.
        viewHolder.call.setTag(position);
        viewHolder.layout.setTag(position);

        viewHolder.name.setText(item.RName);
        viewHolder.company.setText(item.RCompany);
        viewHolder.contact.setText(item.RMPhone);
        if (!TextUtils.isEmpty(item.RCreatedDT)) {
            // Keeps characters 5 through 9, so a value shaped like yyyy-MM-dd... is shown as its
            // MM-dd part.
            viewHolder.time.setText(item.RCreatedDT.substring(5, 10));
        } else {
            viewHolder.time.setText("");
        }
        viewHolder.position.setText(item.RPosition);

        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivCall:// 打电话
            {
                // The tag holds the Integer set in getView; it is turned back into an int through
                // its string form.
                int position = Integer.parseInt(v.getTag().toString());
                LocaleUtils.showCallDialog(activity, recommends.get(position).RMPhone, null);
            }
            break;
            case R.id.llView: {// 查看详情
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(activity, BuddyDetailActivity.class);

                Bundle bundle = new Bundle();
                // Recommend is Serializable, so the detail screen receives the whole item under
                // the key "Recommend".
                bundle.putSerializable("Recommend", recommends.get(position));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    public class ViewHolder
    {
        public TextView name;
        public TextViewMarquee company;
        public TextViewMarquee position;
        public TextView time;
        public TextView contact;
        public ImageView call;
        public LinearLayout layout;
    }

    public JobRequests jobLoader;
}
