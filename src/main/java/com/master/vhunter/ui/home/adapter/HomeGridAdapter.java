/*
 * Serves image-only grid cells from a list of maps, reusing the ImageViews it creates.
 */
package com.master.vhunter.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * 首页宫格：每格显示一项的图片（键 "image" 下的图片资源）
 */
public class HomeGridAdapter extends BaseAdapter {

    private List<Map<String, Object>> items;
    private Context context;

    public HomeGridAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid then never calls getItem or getView.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only returns ImageViews, so any recycled view is one.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Lets the cell's height follow the image's aspect ratio.
            imageView.setAdjustViewBounds(true);
        }
        // The "image" value must be an Integer resource id; a missing key unboxes null and throws
        // NullPointerException.
        imageView.setImageResource((Integer) items.get(position).get("image"));
        return imageView;
    }
}
