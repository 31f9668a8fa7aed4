/*
 * Closes the gallery on a single tap: any tap reported on a PhotoView finishes the activity that
 * owns the adapter, whatever its coordinates.
 */
package com.master.vhunter.ui.sns;

import android.view.View;

import com.master.vhunter.ui.photo.previewphoto.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

        final SnsGalleryActivity.PhotoPagerAdapter adapter;

        PhotoTapListener(SnsGalleryActivity.PhotoPagerAdapter photoPagerAdapter) {
            adapter = photoPagerAdapter;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            adapter.activity.finish();
        }
    }
