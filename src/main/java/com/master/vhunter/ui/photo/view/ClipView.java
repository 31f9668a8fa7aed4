/*
 * Draws the crop overlay: it darkens everything outside the crop region with translucent black and
 * outlines the region in white. It uses the same shapes as ClipImageView for the same clipShape: a
 * square of side width-100 inset 50 from each side, or a full-width band 2/5 of the width tall.
 * Any other clipShape draws nothing.
 */
package com.master.vhunter.ui.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
	private Paint paint;
	// 裁剪类型：1、7、8为正方形裁剪框，4为背景横条
	public int clipShape = 0;
	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int cropSize = 0;
		switch (clipShape) {
		case 1:
		case 7:
		case 8:
			// Four rectangles surround the square and leave it undimmed; the right one starts at
			// cropSize + 50, which equals viewWidth - 50.
			cropSize = viewWidth - 100;
			// 上方
			paint.setColor(0xaa000000);
			canvas.drawRect(0, 0, viewWidth, (viewHeight - cropSize) / 2, paint);

			// 下方
			canvas.drawRect(0, (viewHeight + cropSize) / 2, viewWidth, viewHeight, paint);

			// 左边
			canvas.drawRect(0, (viewHeight - cropSize) / 2, 50, (viewHeight + cropSize) / 2, paint);

			// 右边
			canvas.drawRect(cropSize + 50, (viewHeight - cropSize) / 2, viewWidth, (viewHeight + cropSize) / 2, paint);

			// 矩形四边
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			canvas.drawLine(50, (viewHeight - cropSize) / 2, viewWidth - 50, (viewHeight - cropSize) / 2, paint);
			canvas.drawLine(50, (viewHeight + cropSize) / 2, viewWidth - 50, (viewHeight + cropSize) / 2, paint);
			canvas.drawLine(50, (viewHeight - cropSize) / 2, 50, (viewHeight + cropSize) / 2, paint);
			canvas.drawLine(viewWidth - 50, (viewHeight - cropSize) / 2, viewWidth - 50, (viewHeight + cropSize) / 2, paint);
			break;
		case 4:
			// Integer division runs first: a width of 1080 gives 216 * 2 = 432, and other widths
			// are truncated before doubling.
			cropSize = viewWidth / 5 * 2;
			// 上方
			paint.setColor(0xaa000000);
			canvas.drawRect(0, 0, viewWidth, (viewHeight - cropSize) / 2, paint);

			// 下方
			canvas.drawRect(0, (viewHeight + cropSize) / 2, viewWidth, viewHeight, paint);
			// 矩形四边
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			canvas.drawLine(0, (viewHeight - cropSize) / 2, viewWidth, (viewHeight - cropSize) / 2, paint);
			canvas.drawLine(0, (viewHeight + cropSize) / 2, viewWidth, (viewHeight + cropSize) / 2, paint);
			canvas.drawLine(0, (viewHeight - cropSize) / 2, 0, (viewHeight + cropSize) / 2, paint);
			canvas.drawLine(viewWidth, (viewHeight - cropSize) / 2, viewWidth, (viewHeight + cropSize) / 2, paint);
			break;
		default:
			break;
		}
	}
}
