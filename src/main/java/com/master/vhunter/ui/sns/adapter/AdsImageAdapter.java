/*
 * Builds one ad image view per position from a list of ad results, reusing each inflated view
 * through a holder kept in the view's tag. Every call resets the image's layout params and FIT_XY
 * scaling, then shows a blue color resource while the universal image loader fetches that ad's
 * ImageUrl into the same view.
 */
package com.master.vhunter.ui.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.util.ImageOptions;

import java.util.List;

public class AdsImageAdapter {
	private Context context;
	private ViewGroup.LayoutParams layoutParams;
	private List<AdsList_Result> ads;

	public int getCount() {
		return ads.size();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		AdsImageViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.ads_imageview, null);
			holder=new AdsImageViewHolder();
			holder.imageView=(ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}else{
			holder=(AdsImageViewHolder) convertView.getTag();
		}
        holder.imageView.setLayoutParams(layoutParams);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder is set before each load, so a recycled view does not keep showing the
        // previous ad's image while the new one downloads.
        holder.imageView.setImageResource(R.color.blue);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ads.get(position).ImageUrl, holder.imageView,
                ImageOptions.getAdvOptions(), ImageOptions.getDisplayer());
		return convertView;
	}
	private class AdsImageViewHolder {
		ImageView imageView;
	}
}
