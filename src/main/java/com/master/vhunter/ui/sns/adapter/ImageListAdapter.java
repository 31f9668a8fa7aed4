/*
 * Lists image URLs as image rows, loading each into a recycled view through the universal image
 * loader with the Jian display options. setImages stores the list and takes a snapshot of its size
 * as the row count. A null list therefore gives zero rows, and later changes to the same list are
 * not counted until setImages is called again.
 */
package com.master.vhunter.ui.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.util.ImageOptions;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private int count;
    private List<String> images;
    private LayoutInflater inflater;

    public ImageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public String getImage(int index) {
        return images.get(index);
    }

    public void setImages(List<String> images) {
        this.images = images;
        if (images == null) {
            this.count = 0;
        } else {
            this.count = images.size();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageListViewHolder holder;
        if (convertView == null) {
            holder = new ImageListViewHolder();
            // The view is inflated without a parent, so layout attributes on the item's root in
            // the XML are not applied.
            convertView = inflater.inflate(R.layout.sns_image_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivScene);
            convertView.setTag(holder);
        } else {
            holder = (ImageListViewHolder) convertView.getTag();
        }

        // Each bind starts a new load of the row's URL into the reused ImageView.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getImage(position), holder.imageView,
                ImageOptions.getJianOptions(), ImageOptions.getDisplayer());

        return convertView;
    }

    class ImageListViewHolder {
        public ImageView imageView;
    }

}
