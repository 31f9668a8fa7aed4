/*
 * Shows a swipeable full-screen gallery of images whose URIs come in the intent's "PicIDs" list,
 * opening at the "position" extra (0 if absent). Each page is a PhotoView created on demand by
 * PhotoPagerAdapter. The adapter posts a PhotoLoadTask to load the picture and attaches a
 * PhotoTapListener, so a tap closes the gallery.
 */
package com.master.vhunter.ui.sns;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.photo.previewphoto.PhotoView;
import com.master.vhunter.ui.sns.view.ExtendedViewPager;

import java.util.ArrayList;

public class SnsGalleryActivity extends BaseActivity {

    public ArrayList<String> picIds;
    private ExtendedViewPager viewPager;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snsgallery);

        viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);

        // getCount reads this list directly, so the activity needs the extra to be present.
        picIds = getIntent().getStringArrayListExtra("PicIDs");
        position = getIntent().getIntExtra("position", 0);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(position);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Exposes the outer activity so the separate task and listener classes can reach picIds
         * and finish().
         */
        final SnsGalleryActivity activity = SnsGalleryActivity.this;

        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Posting queues the load on the view's message queue instead of running it inside
            // instantiateItem.
            photoView.post(new PhotoLoadTask(PhotoPagerAdapter.this, position, photoView));
            photoView.attacher.setOnViewTapListener(new PhotoTapListener(PhotoPagerAdapter.this));
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            return picIds.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((PhotoView)object).attacher.cleanup();
            container.removeView((View)object);
        }

    }
}
