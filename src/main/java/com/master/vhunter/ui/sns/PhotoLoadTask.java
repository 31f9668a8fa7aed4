/*
 * Loads one gallery page's picture. When run, it takes the string at its position in the owning
 * activity's picIds and has ImageLoader display it in the given PhotoView with the getJianOptions
 * settings.
 */
package com.master.vhunter.ui.sns;

import com.master.vhunter.ui.photo.previewphoto.PhotoView;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class PhotoLoadTask implements Runnable {
        private final int position;
        private final PhotoView photoView;
        final SnsGalleryActivity.PhotoPagerAdapter adapter;

        PhotoLoadTask(SnsGalleryActivity.PhotoPagerAdapter photoPagerAdapter, int position, PhotoView photoView) {
            adapter = photoPagerAdapter;
            this.position = position;
            this.photoView = photoView;
        }

        @Override
        public void run() {
            ImageLoader.getInstance().displayImage(
                    adapter.activity.picIds.get(position), photoView,
                    ImageOptions.getJianOptions());
        }
    }
