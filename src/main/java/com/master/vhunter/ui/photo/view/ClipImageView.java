/*
 * Shows a drawable in a matrix-scaled ImageView that the user can drag, pinch-zoom and
 * double-tap-zoom behind a crop frame, and can render that frame's contents to a bitmap. On the
 * first global layout with a drawable, a base matrix fits and centres the image against the crop
 * size chosen by clipShape. A supplementary matrix collects every user translation and scale, and
 * the displayed matrix is always base followed by supplementary. Each drag, pinch or animation
 * step changes the supplementary matrix and then calls refreshMatrix, which pulls the image back
 * vertically so its edges stay out of the crop band. clipShape must be set before that first
 * layout, because the base matrix reads it only once.
 */
package com.master.vhunter.ui.photo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * this can handle touch gestures for multi touch zooming and dragging of an image
 * inside a ImageView
 */

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * These bounds limit the supplementary matrix's own scale, which is the zoom relative to the
     * base fit rather than to the drawable's pixels; midScale and maxScale are also the double-tap
     * stops.
     */
    private float minScale = 0.1f;
    private float midScale = 2f;
    private float maxScale = 4f;
    /**
     * baseMatrix holds the one-time fit, suppMatrix holds the user's accumulated changes, and
     * displayMatrix is scratch space that getDisplayMatrix rebuilds on every call.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Shared by every getDisplayRect call, so a returned rect is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private TouchGestureHandler gestureHandler;
    /**
     * Set only after initBaseMatrix finds a drawable, so each global layout retries until an image
     * is present.
     */
    private boolean initialized;
    // 裁剪类型：1、7、8为正方形裁剪框，4为背景横条
    public int clipShape=0;
    /**
     * Captured during initBaseMatrix; getClippedBitmap derives its crop size from it, so it is 0
     * before the first layout.
     */
    private float viewWidth;
    // 裁剪框边长（背景横条时为高度）
    private int cropSize;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forcing the MATRIX scale type makes setImageMatrix take effect, and every touch goes to the
     * gesture handler.
     */
    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new TouchGestureHandler(context);
    }

    /**
     * 根据给定的Matrix得到图片的显示区域
     *
     * @param matrix
     * @return 显示区域
     */
    private RectF getDisplayRect(final Matrix matrix) {
        // Maps the drawable's intrinsic bounds through the given matrix to give the image's
        // on-screen rectangle; returns null when there is no drawable.
        final Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * API 16及以上在下一动画帧执行Runnable，否则延迟16ms执行
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postCompat(final View view, final Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(r);
        } else {
            view.postDelayed(r, 16);
        }
    }

    /**
     * 由图片的intrinsic size和控件的宽高
     * 共同计算出baseMatrix，并设置initialized标志为true
     */
    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
         viewWidth = getWidth();
        float viewHeight = getHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();
        // The crop side starts at the full view width. Shapes 1, 7 and 8 shrink it by 100, which
        // leaves a margin of 50 on each side, the same square ClipView outlines.
        cropSize = (int) viewWidth;
        switch (clipShape){
            case 1:
            case 7:
            case 8:
                cropSize = (int) (viewWidth - 100);
                break;
            case 4:
                cropSize = (int) (viewWidth);
                break;
        }
        // set a temp scale & translate at the beginning
        float widthScale = 1.0F;
        // rect of initial Image
        if (drawableWidth <= drawableHeight) {
            baseMatrix.reset();
            widthScale = cropSize / (float) drawableWidth;
            baseMatrix.postScale(widthScale, widthScale);
        } else {
            baseMatrix.reset();
            switch (clipShape){
                case 1:
                case 7:
                case 8:
                    widthScale = (viewWidth - 100) / (float) drawableHeight;
                    break;
                case 4:
                    widthScale = cropSize / (float) drawableHeight;
                    break;
            }
            baseMatrix.postScale(widthScale, widthScale);
        }
        baseMatrix.postTranslate((viewWidth - (widthScale * drawableWidth)) / 2.0F, (viewHeight - (widthScale * drawableHeight)) / 2.0F);
        // Discards any earlier user transforms, so the base fit is shown on its own.
        resetSuppMatrix();
        initialized = true;
    }

    /**
     * Every path that changes suppMatrix ends here: first the vertical clamp, then the combined
     * matrix is pushed to the view.
     */
    private void refreshMatrix() {
        checkDisplayBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * 计算图片边缘进入裁剪框时的回弹偏移量，并将该偏移量应用到suppMatrix
     */
    private void checkDisplayBounds() {
        // Only vertical overshoot is corrected; horizontal position is never clamped. If both
        // edges are inside the band, the bottom rule runs second and wins. Example: height 1920
        // and cropSize 980 give a band from 470 to 1450; a top at 500 gives deltaY = -30.
        final RectF rect = getDisplayRect(getDisplayMatrix());
        if (null == rect) {
            return;
        }
        float deltaY = 0;
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        switch (clipShape){
            case 1:
            case 7:
            case 8:
                // 图片上边进入裁剪框，则回弹
                if (rect.top > (viewHeight - cropSize) / 2) {
                    deltaY = (viewHeight - cropSize) / 2 - rect.top;
                }

                // 图片下边进入裁剪框，则回弹
                if (rect.bottom < (viewHeight + cropSize) / 2) {
                    deltaY = (viewHeight + cropSize) / 2 - rect.bottom;
                }
                break;
            // For shape 4 both limits move 50 toward the centre. With height 1920 and cropSize
            // 1080 set at init, the limits are 470 and 1450.
            case 4:
                // 图片上边进入裁剪框，则回弹
                if (rect.top > (viewHeight - cropSize + 100) / 2) {
                    deltaY = (viewHeight - cropSize + 100) / 2 - rect.top;
                }

                // 图片下边进入裁剪框，则回弹
                if (rect.bottom < (viewHeight + cropSize - 100) / 2) {
                    deltaY = (viewHeight + cropSize - 100) / 2 - rect.bottom;
                }
                break;
        }
        // The correction is stored in suppMatrix so it persists; refreshMatrix then publishes it.
        suppMatrix.postTranslate(0, deltaY);
    }

    /**
     * 重置suppMatrix，并与setImageMatrix绑定
     */
    private void resetSuppMatrix() {
        if (suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

    // 获取裁剪区域的相应的bitmap
    public Bitmap getClippedBitmap() {
        // Renders the whole view at its current matrix into an ARGB bitmap, then cuts the crop
        // region out of that rendering.
        Bitmap temp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        draw(canvas);
        Bitmap bitmap = null;
        // Writes the cropSize field that checkDisplayBounds reads, so bounce limits after this
        // call use this value.
        cropSize = (int) (viewWidth - 100);
        switch (clipShape){
            case 1:
                bitmap = Bitmap.createBitmap(temp, (getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2, cropSize, cropSize);
                break;
            case 8:
                bitmap = Bitmap.createBitmap(temp, (getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2, cropSize, cropSize);
                break;
            case 4:
                // The strip is full width, 2/5 of the width tall and vertically centred, matching
                // ClipView's band. Example: width 1080 and height 1920 give 432, cut at y = 744.
                cropSize = (int) (viewWidth / 5 * 2);
                bitmap = Bitmap.createBitmap(temp, 0, (getHeight() - cropSize ) / 2, (int) (viewWidth), cropSize);
                break;
            case 7:
                bitmap = Bitmap.createBitmap(temp, (getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2, cropSize, cropSize);
                break;
            default:
                // 未指定裁剪类型时返回原图
                bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
                break;
        }
        return bitmap;
    }

    /**
     * 用baseMatrix和suppMatrix的累乘结果displayMatrix来设置imageMatrix
     *
     * @return
     */
    protected Matrix getDisplayMatrix() {
        // Post-concatenation applies the base first and the user transform second, so suppMatrix
        // translations are in view pixels.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * 取suppMatrix的第一项缩放值（所有缩放值相同，x，y均可)
     *
     * @return
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        // A fresh suppMatrix reads 1. Only uniform scales and translations are ever posted, so X
        // alone gives the zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so layout callbacks stop after detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layout can happen before the view has a size or a drawable, so initialization waits for
        // a global layout rather than running in the constructor.
        if (!initialized) {
            initBaseMatrix();
        }
    }

    // view触摸事件接口
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }

    /**
     * 处理图片的手势操作
     */
    private class TouchGestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private final float touchSlop;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        /**
         * The pointer centroid from the previous handled event; each drag moves by the difference
         * from it.
         */
        private float lastFocusX;
        private float lastFocusY;

        private VelocityTracker velocityTracker;
        private boolean isDragging;

        /**
         * Pointer count of the previous event, reset to 0 on up or cancel so the next down is
         * treated as a change.
         */
        private float lastPointerCount;

        public TouchGestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);

            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = (float) configuration.getScaledTouchSlop();
        }

        public boolean handleTouch(final MotionEvent e) {
            // The tap detector goes first; when it consumes an event, scaling and dragging are
            // skipped for that event.
            if (gestureDetector.onTouchEvent(e)) {
                return true;
            }

            scaleDetector.onTouchEvent(e);

            // Averages all pointers, so one finger or several fingers drag by their common centre.
            float x = 0, y = 0;
            final int pointerCount = e.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += e.getX(i);
                y += e.getY(i);
            }
            x /= pointerCount;
            y /= pointerCount;

            // Adding or lifting a finger makes the centroid jump, so the focus and drag state are
            // reset to avoid a sudden translation.
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastFocusX = x;
                lastFocusY = y;
            }

            lastPointerCount = pointerCount;

            // The action is not masked, so secondary-pointer down and up events match none of the
            // cases; the pointer-count check above handles them.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(e);

                    lastFocusX = x;
                    lastFocusY = y;
                    isDragging = false;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastPointerCount = 0;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float deltaX = x - lastFocusX;
                    final float deltaY = y - lastFocusY;

                    if (!isDragging) {
                        // A drag starts only once the centroid has moved touchSlop from the last
                        // focus. After that, each move translates by the delta since the previous
                        // event.
                        isDragging = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) >= touchSlop;
                    }

                    if (isDragging) {
                        if (getDrawable() != null) {
                            suppMatrix.postTranslate(deltaX, deltaY);
                            refreshMatrix();
                        }

                        lastFocusX = x;
                        lastFocusY = y;

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(e);
                        }
                    }
                    break;
            }

            return true;
        }

        /*************** SimpleOnGestureListener ******************/

        /**
         * double tap切换大小：小于midScale时放大到midScale，
         * 在midScale与maxScale之间时放大到maxScale，否则缩小到minScale
         *
         * @param e MotionEvent
         * @return
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                final float scale = getScale();
                final float x = getWidth() / 2;
                final float y = getHeight() / 2;
                // Cycles through the stops: 1 becomes 2, 2.5 becomes 4, and 4 becomes 0.1. It
                // zooms about the view centre, not the tapped point.
                if (scale < midScale) {
                    post(new ZoomAnimator(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ZoomAnimator(scale, maxScale, x, y));
                } else {
                    post(new ZoomAnimator(scale, minScale, x, y));
                }
            } catch (Exception exception) {
                // 忽略异常
            }
            return true;
        }

        /************** OnScaleGestureListener ******************/

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            // Zooms only when the scale can still move in the pinch's direction. Example: scale
            // 3.8 with factor 1.1 would reach 4.18, so the factor becomes 4/3.8 to land exactly on
            // 4. Pinches also scale about the view centre.
            if ((getDrawable() != null) && (((scale < maxScale) && (scaleFactor > 1f)) || (scale > minScale) && (scaleFactor < 1f))) {
                if ((scaleFactor * scale) < minScale) {
                    scaleFactor = minScale / scale;
                }

                if ((scaleFactor * scale) > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                refreshMatrix();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to deliver onScale.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * double tap时，启动的scale动画
     */
    private class ZoomAnimator implements Runnable {
        private final float targetScale;
        private final float focalX, focalY;
        private final float stepFactor;

        public ZoomAnimator(float currentScale, float targetScale, float focalX, float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;

            // The direction is fixed once, from where the zoom starts.
            if (currentScale < targetScale) {
                // 每步放大7%
                stepFactor = 1.07f;
            } else {
                // 每步缩小7%
                stepFactor = 0.93f;
            }
        }

        @Override
        public void run() {
            suppMatrix.postScale(stepFactor, stepFactor, focalX, focalY);
            refreshMatrix();

            final float currentScale = getScale();
            // Example from 1 to 2: 1.07^10 is about 1.97 and 1.07^11 about 2.10, so eleven frames
            // run, then the factor 2/2.10 brings the scale back to exactly 2.
            if (((stepFactor > 1f) && (currentScale < targetScale)) || ((stepFactor < 1f) && (targetScale < currentScale))) {
                // 直到目标scale值
                postCompat(ClipImageView.this, this);
            } else {
                // 使scaleFactor精确到目标值
                final float scaleFactor = targetScale / currentScale;
                suppMatrix.postScale(scaleFactor, scaleFactor, focalX, focalY);

                refreshMatrix();
            }
        }
    }
}
