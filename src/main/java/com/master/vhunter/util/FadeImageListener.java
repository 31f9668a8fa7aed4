package com.master.vhunter.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.c.b_2;

/**
 * Only loaded bitmaps are handled. b_2.a runs with 400 only the first time a URI is seen in this
 * process; repeat displays skip it.
 */
class FadeImageListener extends com.b.a.b.a.i {
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !ImageOptions.loadedImages.contains(imageUri);
            if (firstDisplay) {
                b_2.a(imageView, 400);
                // Recording the URI here makes later displays of the same URI skip the call above.
                ImageOptions.loadedImages.add(imageUri);
            }
        }
    }
}
