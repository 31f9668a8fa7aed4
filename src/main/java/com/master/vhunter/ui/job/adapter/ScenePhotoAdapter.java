/*
 * Feeds a horizontal strip of scene photos followed by one add-photo tile. Photos are held as
 * plain Objects: a String is loaded through Universal Image Loader, and anything else is cast to
 * Bitmap and set directly. The image and delete views on every row send their clicks to the
 * hosting activity with the position as tag. The activity can recognise the add tile because its
 * position equals photos.size().
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ScenePhotoAdapter extends BaseAdapter {
	public class PhotoHolder {
		public ImageView image;
		public ImageView delete;
	}

	/**
	 * Mixed list of String paths and Bitmap objects; the add tile is not stored here.
	 */
	private List<Object> photos;
	private Activity activity;
	private LayoutInflater inflater;

	/**
	 * The activity must implement View.OnClickListener, because getView casts it to one for every
	 * row.
	 */
	public ScenePhotoAdapter(List<Object> photos, Activity activity) {
		this.photos = photos;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * A null list becomes an empty one, which still yields a count of 1 for the add tile.
	 */
	public void setPhotos(List<Object> photos) {
		this.photos = photos;
		if (this.photos == null) {
			this.photos = new ArrayList<Object>();
		}
	}

	// one extra slot at the end for the add-photo button
	@Override
	public int getCount() {
		return photos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// A new row is inflated on every call and convertview is replaced, so no state carries
		// over between positions.
		PhotoHolder holder = new PhotoHolder();
		convertview = inflater.inflate(R.layout.horizontal_listview_item, null);
		holder.delete = (ImageView) convertview.findViewById(R.id.ivDel);
		holder.image = (ImageView) convertview.findViewById(R.id.ivScene);
		holder.delete.setOnClickListener((View.OnClickListener)activity);
		holder.image.setOnClickListener((View.OnClickListener)activity);
		convertview.setTag(holder);
		holder.delete.setTag(Integer.valueOf(position));
		holder.image.setTag(Integer.valueOf(position));
		// The position equal to the size is the trailing add tile; for example, with 3 photos,
		// positions 0 to 2 are photos and 3 is the add tile without a delete button.
		if (position == photos.size()) {
			holder.delete.setVisibility(View.GONE);
			holder.image.setImageBitmap(null);
			holder.image.setImageResource(R.drawable.add_photo_background);
		} else {
			Object obj = photos.get(position);
			if (obj instanceof String) {
				String path = (String)obj;
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, holder.image,
						ImageOptions.getDefaultOptions(),
						ImageOptions.getDisplayer());
			} else {
				// A null entry is not a String, so it reaches this cast as null and the image is
				// left empty.
				Bitmap bitmap = (Bitmap) obj;
				if (bitmap != null) {
					holder.image.setImageBitmap(bitmap);
				}
			}
			holder.delete.setVisibility(View.VISIBLE);
		}
		return convertview;
	}

}
