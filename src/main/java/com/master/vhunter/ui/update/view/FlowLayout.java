/*
 * ViewGroup that places children one after another along a line and starts a new line when the
 * next child would overflow the available size or its params ask for one. onMeasure measures every
 * non-GONE child, works out its position and stores it in that child's FlowLayoutParams; onLayout
 * only applies those stored positions, so it depends on onMeasure having run first. Gaps come from
 * the layout's attributes unless a child's params override them, and orientation decides whether
 * lines run across or down. drawChild can overlay debug marks on each child after drawing it.
 */
package com.master.vhunter.ui.update.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.master.jian.R;

public class FlowLayout extends ViewGroup {

	/**
	 * Layout-wide gaps in pixels, default 0, used for any child whose params leave the matching
	 * spacing unset.
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	// 0 = horizontal flow, anything else = vertical flow
	private int orientation = 0;

	/**
	 * When true, drawChild overlays spacing arrows and new-line ticks on every child.
	 */
	private boolean debugDraw = false;

	public FlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * recycle runs in finally so the TypedArray is returned even if reading an attribute throws.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout);
		try {
			horizontalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
			verticalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
			orientation = array.getInteger(R.styleable.FlowLayout_orientation, 0);
			debugDraw = array.getBoolean(R.styleable.FlowLayout_debugDraw, false);
		} finally {
			array.recycle();
		}
	}

	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2.0f);
		return paint;
	}

	/**
	 * Yellow arrows show a child's own spacing, green arrows the layout-wide spacing; a horizontal
	 * arrow runs from the child's right edge and a vertical one from its bottom edge, each with a
	 * 4px arrowhead.
	 */
	private void drawDebugMarks(Canvas canvas, View child) {
		if (debugDraw) {
			Paint yellowPaint = createPaint(Color.YELLOW);
			Paint greenPaint = createPaint(Color.GREEN);
			Paint redPaint = createPaint(Color.RED);

			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

			if (lp.horizontalSpacing > 0) {
				float xPos = child.getRight();
				float yPos = child.getTop() + child.getHeight() / 2.0f;
				canvas.drawLine(xPos, yPos, xPos + lp.horizontalSpacing, yPos,
						yellowPaint);
				canvas.drawLine(xPos + lp.horizontalSpacing - 4.0f,
						yPos - 4.0f, xPos + lp.horizontalSpacing, yPos,
						yellowPaint);
				canvas.drawLine(xPos + lp.horizontalSpacing - 4.0f,
						yPos + 4.0f, xPos + lp.horizontalSpacing, yPos,
						yellowPaint);
			} else if (horizontalSpacing > 0) {
				float xPos = child.getRight();
				float yPos = child.getTop() + child.getHeight() / 2.0f;
				canvas.drawLine(xPos, yPos, xPos + horizontalSpacing, yPos,
						greenPaint);
				canvas.drawLine(xPos + horizontalSpacing - 4.0f, yPos - 4.0f,
						xPos + horizontalSpacing, yPos, greenPaint);
				canvas.drawLine(xPos + horizontalSpacing - 4.0f, yPos + 4.0f,
						xPos + horizontalSpacing, yPos, greenPaint);
			}

			if (lp.verticalSpacing > 0) {
				float xPos = child.getLeft() + child.getWidth() / 2.0f;
				float yPos = child.getBottom();
				canvas.drawLine(xPos, yPos, xPos, yPos + lp.verticalSpacing,
						yellowPaint);
				canvas.drawLine(xPos - 4.0f, yPos + lp.verticalSpacing - 4.0f,
						xPos, yPos + lp.verticalSpacing, yellowPaint);
				canvas.drawLine(xPos + 4.0f, yPos + lp.verticalSpacing - 4.0f,
						xPos, yPos + lp.verticalSpacing, yellowPaint);
			} else if (verticalSpacing > 0) {
				float xPos = child.getLeft() + child.getWidth() / 2.0f;
				float yPos = child.getBottom();
				canvas.drawLine(xPos, yPos, xPos, yPos + verticalSpacing,
						greenPaint);
				canvas.drawLine(xPos - 4.0f, yPos + verticalSpacing - 4.0f,
						xPos, yPos + verticalSpacing, greenPaint);
				canvas.drawLine(xPos + 4.0f, yPos + verticalSpacing - 4.0f,
						xPos, yPos + verticalSpacing, greenPaint);
			}

			// A red tick on the child's leading edge marks a child that was forced onto a new
			// line: vertical on the left edge when flowing across, horizontal on the top edge when
			// flowing down.
			if (lp.newLine) {
				if (orientation == 0) {
					float xPos = child.getLeft();
					float yPos = child.getTop() + child.getHeight() / 2.0f;
					canvas.drawLine(xPos, yPos - 6.0f, xPos, yPos + 6.0f,
							redPaint);
				} else {
					float xPos = child.getLeft() + child.getWidth() / 2.0f;
					float yPos = child.getTop();
					canvas.drawLine(xPos - 6.0f, yPos, xPos + 6.0f, yPos,
							redPaint);
				}
			}
		}
	}

	/**
	 * A child's own spacing wins only when it was set, that is when it differs from NO_VALUE;
	 * otherwise the layout-wide value applies.
	 */
	private int getVerticalSpacing(FlowLayoutParams layoutParams) {
		return layoutParams.hasVerticalSpacing() ? layoutParams.verticalSpacing
				: verticalSpacing;
	}

	private int getHorizontalSpacing(FlowLayoutParams layoutParams) {
		return layoutParams.hasHorizontalSpacing() ? layoutParams.horizontalSpacing
				: horizontalSpacing;
	}

	/**
	 * Rejecting other params types makes the framework convert them through generateLayoutParams,
	 * which keeps the FlowLayoutParams casts in onMeasure, onLayout and drawDebugMarks valid.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return createLayoutParams(p);
	}

	protected FlowLayoutParams createDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	protected FlowLayoutParams createLayoutParams(LayoutParams params) {
		return new FlowLayoutParams(params);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		drawDebugMarks(canvas, child);
		return more;
	}

	/**
	 * The bounds passed in are ignored: each child goes to the x and y that onMeasure stored,
	 * which already include padding.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final FlowLayoutParams params = (FlowLayoutParams) child
					.getLayoutParams();
			child.layout(params.x, params.y,
					params.x + child.getMeasuredWidth(),
					params.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding is removed up front, so maxSize is the room left for children; under UNSPECIFIED
		// this size is not used for wrapping.
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight() - getPaddingLeft();
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom();
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		final int maxSize;
		final int measureMode;

		if (orientation == 0) {
			maxSize = widthSize;
			measureMode = widthMode;
		} else {
			maxSize = heightSize;
			measureMode = heightMode;
		}

		// running position along the flow direction in the current line
		int maxSizeUsed = 0;
		// thickness of the current line including the perpendicular spacing
		int maxOrientationSize = 0;

		int totalLength = 0;
		int totalThickness = 0;

		// offset of the current line across the flow direction
		int lineOffset = 0;
		// thickness of the current line without spacing
		int maxOrientationSizeChild = 0;

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// GONE children take no room and their stored position is left as it was.
			if (child.getVisibility() == GONE) {
				continue;
			}

			FlowLayoutParams params = (FlowLayoutParams) child
					.getLayoutParams();
			// Children are measured against the parent spec minus padding only; spacing is not
			// subtracted, so a child may measure as wide as the whole content area.
			child.measure(
					getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
							+ getPaddingRight(), params.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
							+ getPaddingBottom(), params.height));

			final int horizontalSpacing = getHorizontalSpacing(params);
			final int verticalSpacing = getVerticalSpacing(params);

			final int childSizeMeasured;
			final int orientationSizeMeasured;
			final int horizontalSpaceUsed;
			final int verticalSpaceUsed;
			// When flowing down, the roles swap: height is the length along a line, vertical
			// spacing separates children within a line and horizontal spacing separates lines.
			if (orientation == 0) {
				childSizeMeasured = child.getMeasuredWidth();
				orientationSizeMeasured = child.getMeasuredHeight();
				horizontalSpaceUsed = horizontalSpacing;
				verticalSpaceUsed = verticalSpacing;
			} else {
				childSizeMeasured = child.getMeasuredHeight();
				orientationSizeMeasured = child.getMeasuredWidth();
				horizontalSpaceUsed = verticalSpacing;
				verticalSpaceUsed = horizontalSpacing;
			}

			// Example, flowing across with maxSize 100, spacing 10 and child widths 40, 40, 30:
			// the first child ends at 40 (next start 50), the second ends at 90 (next start 100),
			// and the third would end at 130.
			int childSizeUsed = maxSizeUsed + childSizeMeasured;
			maxSizeUsed = childSizeUsed + horizontalSpaceUsed;

			int lineThickness;
			// The end of this child, not counting its trailing gap, is compared to maxSize, so 130
			// > 100 wraps the third child. Under UNSPECIFIED only newLine wraps, and a single
			// child larger than maxSize still gets a line to itself.
			if (params.newLine
					|| (measureMode != MeasureSpec.UNSPECIFIED && childSizeUsed > maxSize)) {
				// start a new line with this child
				maxOrientationSizeChild = orientationSizeMeasured;
				lineThickness = orientationSizeMeasured + verticalSpaceUsed;
				maxSizeUsed = horizontalSpaceUsed + childSizeMeasured;
				// The new line is offset by the previous line's thickness, which includes its gap;
				// for the very first child this adds 0.
				lineOffset += maxOrientationSize;
				childSizeUsed = childSizeMeasured;
			} else {
				lineThickness = maxOrientationSize;
			}

			// Line thickness is the largest child thickness plus gap seen so far on the line; with
			// heights 20 and vertical gap 5 it is 25, so the wrapped child sits at offset 25.
			maxOrientationSize = Math.max(lineThickness, verticalSpaceUsed
					+ orientationSizeMeasured);
			maxOrientationSizeChild = Math.max(maxOrientationSizeChild,
					orientationSizeMeasured);

			int childLeft;
			int childTop;

			if (orientation == 0) {
				// The start of the child is its end minus its own size, which is 0, 50 and 0 for
				// the three children in the example.
				childLeft = getPaddingLeft() + (childSizeUsed - childSizeMeasured);
				childTop = getPaddingTop() + lineOffset;
			} else {
				childLeft = getPaddingLeft() + lineOffset;
				childTop = getPaddingTop() + (childSizeUsed - childSizeMeasured);
			}

			params.setPosition(childLeft, childTop);

			totalLength = Math.max(totalLength, childSizeUsed);
			// Set rather than maxed because lineOffset only grows; it ends as the last line's
			// offset plus its tallest child, with no trailing gap, giving 25 + 20 = 45 in the
			// example.
			totalThickness = lineOffset + maxOrientationSizeChild;
		}

		final int width;
		final int height;
		if (orientation == 0) {
			// The width uses the longest line without its trailing gap, 90 in the example, plus
			// padding.
			width = getPaddingLeft() + getPaddingRight() + totalLength;
			height = totalThickness + getPaddingBottom() + getPaddingTop();
		} else {
			height = getPaddingBottom() + getPaddingTop() + totalLength;
			width = totalThickness + getPaddingLeft() + getPaddingRight();
		}

		// resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
		// AT_MOST and uses the spec size under EXACTLY.
		if (orientation == 0) {
			setMeasuredDimension(resolveSize(width, widthMeasureSpec),
					resolveSize(height, heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(width, widthMeasureSpec),
					resolveSize(height, heightMeasureSpec));
		}
	}

	public static class FlowLayoutParams extends LayoutParams {
		/**
		 * Marks a spacing as unset; a spacing attribute of exactly -1px is therefore treated as
		 * unset too.
		 */
		private static int NO_VALUE = -1;
		private int horizontalSpacing = NO_VALUE;
		private int verticalSpacing = NO_VALUE;
		private boolean newLine = false;
		/**
		 * Child position in pixels from this layout's top-left corner, written by onMeasure and
		 * read by onLayout.
		 */
		private int x;
		private int y;

		public FlowLayoutParams(int width, int height) {
			super(width, height);
		}

		public FlowLayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			readAttributes(context, attrs);
		}

		/**
		 * Only width and height carry over from the given params; both spacings stay unset and
		 * newLine stays false.
		 */
		public FlowLayoutParams(LayoutParams params) {
			super(params);
		}

		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		private void readAttributes(Context context, AttributeSet attrs) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_LayoutParams);

			try {
				horizontalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NO_VALUE);
				verticalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NO_VALUE);
				newLine = array.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
			} finally {
				array.recycle();
			}
		}

		public boolean hasHorizontalSpacing() {
			return horizontalSpacing != NO_VALUE;
		}

		public boolean hasVerticalSpacing() {
			return verticalSpacing != NO_VALUE;
		}
	}
}
