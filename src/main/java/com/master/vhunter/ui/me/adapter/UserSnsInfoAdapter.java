/*
 * Lists the user's linked third-party accounts, one row per UserSnsInfo_Result with a label, icon
 * and bind state. A row counts as bound when its OpenUserID is non-empty. Bound rows are shown
 * selected, and for OpenAuth 5 the row shows the phone number instead of the generic bound text.
 */
package com.master.vhunter.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.me.bean.UserSnsInfo_Result;

import java.util.List;

public class UserSnsInfoAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Kept exactly as given to the constructor; getCount calls size on it directly, so it must not
     * be null.
     */
    private List<UserSnsInfo_Result> snsInfos;
    private Activity activity;

    public UserSnsInfoAdapter(List<UserSnsInfo_Result> snsInfos, Activity activity) {
        this.snsInfos = snsInfos;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return snsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return snsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        UserSnsInfo_Result sns = snsInfos.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.me_user_sns_info_item, null);
            vh.tag = (TextView) convertView.findViewById(R.id.tvTag);
            vh.state = (TextView) convertView.findViewById(R.id.tvState);
            vh.tagIcon = (ImageView) convertView.findViewById(R.id.ivTag);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();
        vh.tag.setText(sns.strOpenAuth);
        // TextUtils.isEmpty treats both null and "" as not bound, so such rows get the "no" text
        // and an unselected state for selector styling.
        if (TextUtils.isEmpty(sns.OpenUserID)) {
            vh.state.setText(R.string.meUserInfoStateNo);
            vh.state.setSelected(false);
        } else {
            // For OpenAuth 5 the state shows sns.getPhone(); every other bound type shows the
            // shared "yes" text.
            if (sns.OpenAuth == 5) {
                vh.state.setText(sns.getPhone());
            } else
                vh.state.setText(R.string.meUserInfoStateYes);
            vh.state.setSelected(true);
        }
        vh.tagIcon.setImageResource(sns.drawResId);
        return convertView;
    }

    public class ViewHolder {
        public TextView tag, state;
        public ImageView tagIcon;
    }

    /**
     * Index recorded by the last onClick; it stays 0 until the first click.
     */
    public int selectedPosition;
    private Intent intent = new Intent();

    @Override
    public void onClick(View v) {
        // Parses the row index from the tapped view's tag and stores it for later reads of
        // selectedPosition.
        selectedPosition = Integer.valueOf(v.getTag().toString());
        UserSnsInfo_Result sns = snsInfos.get(selectedPosition);
    }

}
