package com.master.vhunter.ui.photo.takephoto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.master.jian.R;

public final class ViewfinderView extends View {

	/**
	 * Static, so all instances share it and each constructor overwrites it.
	 */
	private static float density;
	private Paint paint;
	private int frameBottom;
	private int cornerLength;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	/**
	 * 图片
	 */
	private Bitmap resultBitmap;
	private CameraManager cameraManager;
	
	boolean initialized;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		density = context.getResources().getDisplayMetrics().density;

		// At density 3 the corner marks are 45 px long.
		cornerLength = (int) (15 * density);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultColor = resources.getColor(R.color.possible_result_points);
	}
	
	/**
	 * Brings back the mask colour, and onDraw resumes its redraw loop.
	 */
	public void clearResultBitmap() {
		this.resultBitmap = null;
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		// frameBottom is captured only from the first frame seen, and later frame changes do not
		// update it.
		if (!initialized) {
			initialized = true;
			frameBottom = frame.bottom;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The +1 on the right and bottom strips leaves the frame's own right and bottom edge rows
		// unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);

		} else {
			// The corner marks are 2 px bars drawn just outside the frame's edges.
			paint.setColor(Color.GRAY);
			paint.setStrokeMiter(1.0f);
			// top-left point,horizontal line
			canvas.drawRect(frame.left, frame.top - 2, frame.left + cornerLength, frame.top, paint);
			// top-left point,vertical line
			canvas.drawRect(frame.left - 2, frame.top - 2, frame.left, frame.top + cornerLength, paint);
			// top-right point,horizontal line
			canvas.drawRect(frame.right - cornerLength, frame.top - 2, frame.right, frame.top, paint);
			// top-right point,vertical line
			canvas.drawRect(frame.right, frame.top - 2, frame.right + 2, frame.top + cornerLength, paint);
			// bottom-left point,horizontal line
			canvas.drawRect(frame.left, frame.bottom, frame.left + cornerLength, frame.bottom + 2, paint);
			// bottom-left point,vertical line
			canvas.drawRect(frame.left - 2, frame.bottom - cornerLength, frame.left, frame.bottom + 2, paint);
			// bottom-right point,horizontal line
			canvas.drawRect(frame.right - cornerLength, frame.bottom, frame.right, frame.bottom + 2, paint);
			// bottom-right point,vertical line
			canvas.drawRect(frame.right, frame.bottom - cornerLength, frame.right + 2, frame.bottom + 2, paint);

			Rect previewFrame = new Rect();
			previewFrame.left = frame.left;
			previewFrame.right = frame.right;

			paint.setColor(Color.WHITE);
			paint.setTextSize(16.0f * density);
			paint.setAlpha(0x40);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));

			// Redraws only the frame area 10 ms later, so onDraw loops for as long as no result
			// bitmap is set.
			postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
	
	/**
	 * Drawing does nothing until a manager is set here.
	 */
	public void setCameraManager(CameraManager manager) {
		this.cameraManager = manager;
		this.invalidate();
	}

}
