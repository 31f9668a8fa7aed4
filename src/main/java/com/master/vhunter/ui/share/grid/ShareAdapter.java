/*
 * Feeds a grid of share targets, showing each ShareBean as an icon and a name. The layout and its
 * two child view IDs are passed in, with viewIds[0] the ImageView and viewIds[1] the TextView.
 * getView inflates a row only when no recycled view is offered. It keeps the children in a
 * ViewHolder set as the view's tag, then binds the item at that position. mShares must be
 * non-null, because getCount and getItem read it directly.
 */
package com.master.vhunter.ui.share.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.vhunter.ui.share.bean.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context mContext;
    private ShareBean mItem;
    private List<ShareBean> mShares;
    private TextView mNameView;
    private ImageView mIconView;
    private int mLayoutId;
    private int[] mViewIds;

    public ShareAdapter(Context context, int layoutId, int[] viewIds, List<ShareBean> shares) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mViewIds = viewIds;
        this.mShares = shares;
    }

    /**
     * Only replaces the list; callers must call notifyDataSetChanged for the grid to redraw.
     */
    public void setShares(List<ShareBean> shares) {
        mShares = shares;
    }

    @Override
    public int getCount() {
        return mShares.size();
    }

    @Override
    public Object getItem(int position) {
        return mShares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mItem, mNameView and mIconView are overwritten on every call and only hold the row being
        // bound.
        mItem = mShares.get(position);
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            mNameView = (TextView) convertView.findViewById(mViewIds[1]);
            mIconView = (ImageView) convertView.findViewById(mViewIds[0]);
            holder.setIconView(mIconView);
            holder.setNameView(mNameView);
            convertView.setTag(holder);

        } else {
            // Each inflated view gets a holder as its tag, so recycled views always carry one.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            mNameView = holder.getNameView();
            mIconView = holder.getIconView();
        }


        mIconView.setImageResource(mItem.mDrawableResId);
        mNameView.setText(mItem.name);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIconView;
        private TextView mNameView;

        public ImageView getIconView() {
            return mIconView;
        }

        public void setIconView(ImageView iconView) {
            this.mIconView = iconView;
        }

        public void setNameView(TextView nameView) {
            this.mNameView = nameView;
        }

        public TextView getNameView() {
            return mNameView;
        }
    }
}
