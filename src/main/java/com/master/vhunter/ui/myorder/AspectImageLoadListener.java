package com.master.vhunter.ui.myorder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.a.a_2;
import com.b.a.b.a.c_2;

/**
 * Resizes the image view from the loaded bitmap's aspect ratio. A null bitmap or view leaves it
 * unchanged.
 */
class AspectImageLoadListener implements c_2 {
    final JobDetailsMasterFragment fragment;
    private final ImageView imageView;

    AspectImageLoadListener(final JobDetailsMasterFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || imageView == null) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // 按图片宽高比设置高度，最小为视图宽度
            double ratio = (double) loadedImage.getHeight() / (double) loadedImage.getWidth();
            int width = view.getWidth();
            int height = (int) (width * ratio);
            if (height > width) {
                params.height = height;
            } else {
                params.height = width;
            }
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
