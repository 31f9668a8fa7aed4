package com.master.vhunter.ui.photo.previewphoto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted in the middle and lets the user pinch it larger, drag it
 * and fling it (through its PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    public final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * The view keeps drawing through the attacher's matrix; the image is always fitted in the
     * middle (FIT_CENTER, the one scale type the app asks for).
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return attacher.canScrollHorizontally(direction);
    }
}
