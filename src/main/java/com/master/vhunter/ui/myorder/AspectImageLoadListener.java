/*
 * Image-loader callback that resizes a stored ImageView once its bitmap arrives. It sets the
 * view's layout height from the bitmap's height-to-width ratio, but never lower than the loaded
 * view's width. The start, failure and cancel callbacks do nothing.
 */
package com.master.vhunter.ui.myorder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class AspectImageLoadListener implements ImageLoadingListener {
    final JobDetailsMasterFragment fragment;
    private final ImageView imageView;

    AspectImageLoadListener(final JobDetailsMasterFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // There is nothing to measure without a bitmap, and nothing to resize without a target
        // view.
        if (loadedImage == null || imageView == null) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // 按图片宽高比设置高度，最小为视图宽度
            double ratio = (double) loadedImage.getHeight() / (double) loadedImage.getWidth();
            // The width comes from the view the loader passes in, while the height is written to
            // the stored imageView's params.
            int width = view.getWidth();
            int height = (int) (width * ratio);
            // Example: a 400x800 bitmap in a 300-wide view gives ratio 2.0 and height 600, which
            // is used. An 800x400 bitmap gives 150, so the height becomes 300.
            if (height > width) {
                params.height = height;
            } else {
                params.height = width;
            }
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
