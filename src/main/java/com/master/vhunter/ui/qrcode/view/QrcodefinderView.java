/*
 * Draws the scan overlay on every invalidate: a centred square three quarters of the view's width,
 * four translucent black rectangles covering everything outside it, and two bars at each corner
 * forming L-shaped brackets. The public enabled field only switches the bracket colour, which is
 * opaque white when it is false. drawViewfinder just requests a redraw, so a change to enabled
 * shows on the next one.
 */
package com.master.vhunter.ui.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame over the camera preview of the scan screen: the square to hold the code in, the rest
 * shaded. While enabled is false only the frame's corners are drawn brighter.
 */
public final class QrcodefinderView extends View {

    public boolean enabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public QrcodefinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the frame, e.g. once the preview runs. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is taken from the width alone; a 1080x1920 view gives side 810 and a frame of
        // (135, 555, 945, 1365).
        int side = width * 3 / 4;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setColor(0x60000000);
        // The top and bottom strips span the full width, while the side strips span only the
        // frame's height, so no area is shaded twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(enabled ? 0xFF43A047 : 0xFFFFFFFF);
        // Each corner gets one bar that is corner long and stroke thick along the edge, and one
        // that is stroke wide and corner long down the side; with side 810, corner is 101 px and
        // stroke is 6 px.
        int corner = side / 8;
        int stroke = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + stroke, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + stroke, paint);
        canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - stroke, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + stroke, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - stroke, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - stroke, frame.bottom - corner, frame.right, frame.bottom, paint);
    }
}
