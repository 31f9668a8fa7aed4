/*
 * Three matrices hold the state: baseMatrix fits the drawable into the view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is base then supp, handed to the ImageView by apply. Touches
 * go to a tap GestureDetector and to TouchHandler, whose drag, scale and fling callbacks change
 * suppMatrix and then re-clamp it to the view. A fling runs as a FlingRunnable reposted each frame
 * until it ends or is replaced. Once cleanup has run, imageView is null and every entry point
 * returns early.
 */
package com.master.vhunter.ui.photo.previewphoto;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes an ImageView zoomable: the image is fitted in the middle of the view, a pinch scales it
 * (between fitted and MAX_SCALE times that), a drag or fling moves it within its edges, and a
 * single tap goes to the OnViewTapListener. The image is fitted again when the drawable or the
 * view's size changes.
 */
public class PhotoViewAttacher implements TouchHandler.TouchListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnViewTapListener {
        /** x and y are the tap's place in the view. */
        void onViewTap(View view, float x, float y);
    }

    /**
     * Upper limit for suppMatrix's scale, relative to the fit: a 1000 px wide image fitted at 0.5
     * to a 500 px view can reach 1500 px.
     */
    static final float MAX_SCALE = 3f;

    /**
     * Null after cleanup; every method checks it before use.
     */
    private ImageView imageView;
    private final TouchHandler touchHandler;
    private final GestureDetector tapDetector;
    /**
     * Fit-centre mapping of the drawable into the view, set only by update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after baseMatrix; its scale stays within 1..MAX_SCALE and update
     * resets it.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch result of base then supp, rebuilt by getDisplayRect and apply; it holds nothing
     * between calls.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Buffer for getValues in getScale, reused to avoid allocation per gesture step.
     */
    private final float[] values = new float[9];
    /**
     * The drawable and view size the current fit was made for; updateIfChanged compares them to
     * refit only when one changes.
     */
    private Drawable fittedDrawable;
    private int fittedWidth;
    private int fittedHeight;
    private OnViewTapListener viewTapListener;
    /**
     * The running fling; a FlingRunnable keeps stepping only while it is this field, so replacing
     * or clearing it ends the old one.
     */
    private FlingRunnable fling;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // Layout passes catch size changes, after which the fit is redone.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        touchHandler = TouchHandler.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap can be confirmed after a delay, by which time cleanup may have cleared
                // imageView.
                if (viewTapListener != null && PhotoViewAttacher.this.imageView != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        // The view is often not laid out yet here (width 0), so no fit is made now; the first
        // layout pass sees the size change and fits then.
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Lets go of the view; the attacher does nothing more after this. */
    public void cleanup() {
        // A second cleanup does nothing.
        if (imageView == null) {
            return;
        }
        cancelFling();
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        imageView.setOnTouchListener(null);
        imageView = null;
        viewTapListener = null;
    }

    /** Fits the current drawable in the view again, dropping any zoom. */
    void update() {
        ImageView view = imageView;
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        fittedDrawable = drawable;
        fittedWidth = view.getWidth();
        fittedHeight = view.getHeight();
        // Both reset, so any zoom and pan are dropped along with the old fit.
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a positive intrinsic size or a laid-out view, baseMatrix stays identity and the
        // image is drawn unscaled from the top-left.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && fittedWidth > 0 && fittedHeight > 0) {
            // Example: a 1000×500 image in a 400×400 view scales by 0.4 to 400×200 and is moved
            // down 100 to centre it.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, fittedWidth, fittedHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void updateIfChanged() {
        // The drawable is compared by identity, so a new object with the same picture still
        // refits.
        if (imageView != null && (imageView.getDrawable() != fittedDrawable
                || imageView.getWidth() != fittedWidth || imageView.getHeight() != fittedHeight)) {
            update();
        }
    }

    @Override
    public void onGlobalLayout() {
        updateIfChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Refitting first keeps a gesture from acting on a fit made for an old size or drawable.
        updateIfChanged();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A finger touching down stops a running fling at once.
            cancelFling();
        }
        // Both detectors see every event; the tap detector reports only confirmed single taps.
        tapDetector.onTouchEvent(event);
        touchHandler.onTouchEvent(event);
        // Always consuming the event means the ImageView's own touch and click handling never
        // runs.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch, finger movement is left to onScale so the image does not also pan.
        if (touchHandler.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkBoundsAndApply();
    }

    @Override
    public void onScale(float scaleFactor, float xFocus, float yFocus) {
        float scale = getScale();
        // Example: scale 2.5 and factor 1.5 give 3.75, clamped to 3, so the matrix is scaled by
        // 1.2 around the focus; 1.2 times 0.5 clamps to 1, back to the fit.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, xFocus, yFocus);
        checkBoundsAndApply();
    }

    /** velocityX and velocityY are the speed at which the view's content offset grows. */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (imageView == null) {
            return;
        }
        cancelFling();
        // A new fling replaces the old one, whose runnable then stops at its next step.
        fling = new FlingRunnable((int) velocityX, (int) velocityY);
        // Posted so the first step runs on the UI thread's next turn rather than inside the touch
        // event.
        imageView.post(fling);
    }

    /** Whether the zoomed image has more to show on that side (direction > 0: right). */
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null || imageView == null) {
            return false;
        }
        if (direction > 0) {
            // The 0.5 px margin absorbs rounding: with a 500 px view, a right edge at 500.3 counts
            // as fully shown.
            return rect.right > imageView.getWidth() + 0.5f;
        }
        return rect.left < -0.5f;
    }

    float getScale() {
        suppMatrix.getValues(values);
        // Reads suppMatrix alone, so 1 means the fitted size; this holds because supp only ever
        // gets uniform scales and translations.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's bounds mapped through base then supp give where the image sits in view
        // coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image over the view: centred where it is smaller, edge to edge where larger. */
    private void checkBoundsAndApply() {
        RectF rect = getDisplayRect();
        // Null only without a drawable or view, and then only the matrix is applied.
        if (rect != null) {
            suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
                    offset(rect.top, rect.bottom, imageView.getHeight()));
        }
        apply();
    }

    private static float offset(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example with a 500 px view: a 300 px image at 50 moves by 100 to sit at 100..400,
            // centred.
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            // A larger image whose left edge has moved past 0 (start 20) is pulled back by 20 so
            // no gap shows.
            return -start;
        } else if (end < viewSize) {
            // A larger image ending short of the view (-400..400 in 500) is moved by 100 so its
            // end meets the edge.
            return viewSize - end;
        }
        return 0;
    }

    private void apply() {
        if (imageView != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            imageView.setImageMatrix(drawMatrix);
        }
    }

    private void cancelFling() {
        if (fling != null) {
            // forceFinished makes computeScrollOffset return false, and clearing fling stops the
            // runnable even if it is already posted.
            fling.scroller.forceFinished(true);
            fling = null;
        }
    }

    private class FlingRunnable implements Runnable {
        final OverScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(int velocityX, int velocityY) {
            // Made before the null check so cancelFling can always finish it; an unstarted
            // OverScroller reports nothing to compute and run stops at once.
            scroller = new OverScroller(imageView.getContext());
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            // The scroll offset is the opposite of the image's position: a left edge at -150 means
            // currentX 150.
            currentX = Math.round(-rect.left);
            currentY = Math.round(-rect.top);
            // How far the image can scroll: 1500 px wide in a 500 px view gives 1000, and a
            // smaller image gives 0.
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            // Bounds widened to include the start so an offset outside 0..max, such as -50 for a
            // centred small image, is not jumped at the first step.
            scroller.fling(currentX, currentY, velocityX, velocityY,
                    Math.min(currentX, 0), Math.max(currentX, maxX), Math.min(currentY, 0), Math.max(currentY, maxY));
        }

        @Override
        public void run() {
            // Stops when this fling was replaced or cancelled, the view was let go, or the
            // scroller has finished.
            if (fling != this || imageView == null || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The image moves opposite to the offset: an offset growing by 10 translates the image
            // by -10.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            // Each frame is clamped again, so the image never leaves the view even if the scroller
            // overshoots.
            checkBoundsAndApply();
            currentX = newX;
            currentY = newY;
            // Runs again at the next animation frame until the check above ends it.
            imageView.postOnAnimation(this);
        }
    }
}
