package com.master.vhunter.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Only loaded bitmaps are handled. FadeInBitmapDisplayer.animate runs with 400 only the first time a URI is seen in this
 * process; repeat displays skip it.
 */
class FadeImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !ImageOptions.loadedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 400);
                // Recording the URI here makes later displays of the same URI skip the call above.
                ImageOptions.loadedImages.add(imageUri);
            }
        }
    }
}
