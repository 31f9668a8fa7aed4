/*
 * Feeds a grid of PhotoInfoBean entries, each shown as a square image of imageSize pixels with an
 * optional folder name and count. Cells are inflated once and recycled through a holder kept in
 * the view tag. Universal Image Loader loads each image asynchronously from the bean's path URI.
 */
package com.master.vhunter.ui.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.photo.bean.PhotoInfoBean;
import com.master.vhunter.util.ImageOptions;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<PhotoInfoBean> photoList;
    /**
     * One LayoutParams instance, imageSize by imageSize, is shared by every image view; for
     * example, imageSize 200 gives 200x200 cells.
     */
    private LinearLayout.LayoutParams layoutParams;
    private Context context;
    private int imageSize;
    /**
     * When false, the folder and count texts are hidden. Set it before the first getView, because
     * visibility is applied only when a cell is inflated.
     */
    public boolean showText = true;

    public PhotoGridAdapter(List<PhotoInfoBean> list, Context context, int imageSize) {
        this.photoList = list;
        this.context = context;
        this.imageSize = imageSize;
        layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder holder;
        if (convertView == null) {
            holder = new PhotoGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.albumphoto_item_layout, null);
            holder.folderText = (TextView) convertView.findViewById(R.id.albumphoto_folden_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.albumphoto_num_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.albumphoto_imgeview);
            if (!showText) {
                holder.folderText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
            }
            holder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }
        else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }
        PhotoInfoBean photoInfo = photoList.get(position);

        // Runs on every bind, new or recycled, so the loader replaces whatever image the reused
        // view showed before.
        ImageLoader.getInstance().displayImage(photoInfo.getPathURI(), holder.imageView, ImageOptions.getDefaultOptions(), ImageOptions.getDisplayer());
        // Text is rebound only while showText is true, which skips work on hidden views.
        if (showText) {
            holder.folderText.setText(photoInfo.folder);
            holder.countText.setText(photoInfo.getCountUnit(context));
        }
        return convertView;
    }

    public class PhotoGridViewHolder {
        public ImageView imageView;
        public TextView folderText;
        public TextView countText;
    }
}
