/*
 * Turns raw touch events into drag, fling and (on newer API levels) pinch-scale callbacks on a
 * TouchListener. The static create method picks one of three nested handlers by API level and sets
 * the shared listener field, which the handlers then call. Each level builds on the one below: the
 * multi-touch handler chooses which pointer to read and then defers to the single-touch drag and
 * fling logic, and the scale handler first feeds each event to a ScaleGestureDetector. A drag
 * starts only after the finger leaves the touch slop, and a fling is reported on release when the
 * velocity is high enough.
 */
package com.master.vhunter.ui.photo.previewphoto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag, scale and fling callbacks, using the best
 * implementation the running API level supports.
 */
public abstract class TouchHandler {

	public interface TouchListener {

		void onDrag(float dx, float dy);

		void onScale(float scaleFactor, float xFocus, float yFocus);

		void onFling(float startX, float startY, float velocityX, float velocityY);
	}

	@SuppressWarnings("deprecation")
	public static TouchHandler create(Context context, TouchListener listener) {
		TouchHandler touchHandler;
		// Example: SDK_INT 7 is at least ECLAIR (5) but below FROYO (8), so a MultiTouchHandler is
		// built.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			touchHandler = new SingleTouchHandler(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			touchHandler = new MultiTouchHandler(context);
		} else {
			touchHandler = new ScaleTouchHandler(context);
		}
		touchHandler.listener = listener;
		return touchHandler;
	}

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	TouchListener listener;

	private static class SingleTouchHandler extends TouchHandler {

		/**
		 * Last position a drag was reported from; it is not advanced until dragging starts, so the
		 * slop test measures the total distance from the down point.
		 */
		float lastX;
		float lastY;

		final float touchSlop;
		final float minFlingVelocity;

		private boolean dragging;
		private VelocityTracker velocityTracker;

		public SingleTouchHandler(Context context) {
			ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
			minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
			touchSlop = viewConfiguration.getScaledTouchSlop();
		}

		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// One tracker per gesture; it is recycled and nulled on UP or CANCEL, which is why
				// later uses check for null.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = getX(event);
				lastY = getY(event);
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float x = getX(event), y = getY(event);
				float dx = x - lastX, dy = y - lastY;
				if (!dragging) {
					// Example: slop 16, dx 10 and dy 12 give about 15.6, so no drag yet and the
					// next move is again measured from the down point.
					dragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging) {
					// The first drag delta includes the whole distance moved inside the slop,
					// since lastX and lastY still hold the down point.
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					if (velocityTracker != null) {
						lastX = getX(event);
						lastY = getY(event);
						velocityTracker.addMovement(event);
						// Units of 1000 give pixels per second, the same unit as the scaled
						// minimum fling velocity.
						velocityTracker.computeCurrentVelocity(1000);
						float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
						// Example: vX -300, vY 50, minimum 50 gives a max of 300, so onFling gets
						// velocities 300 and -50, with signs flipped.
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			// Returning true for DOWN is what makes the framework deliver the rest of the gesture.
			return true;
		}

		/**
		 * Hooks overridden by MultiTouchHandler so the same logic reads the active pointer instead
		 * of the first one.
		 */
		float getX(MotionEvent event) {
			return event.getX();
		}

		float getY(MotionEvent event) {
			return event.getY();
		}

		public boolean isScaling() {
			return false;
		}
	}

	/**
	 * Tracks the active pointer so drags follow one finger.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class MultiTouchHandler extends SingleTouchHandler {

		/**
		 * -1 means no finger is currently tracked.
		 */
		private int activePointerId = -1;
		private int pointerIndex = 0;

		public MultiTouchHandler(Context context) {
			super(context);
		}

		public boolean onTouchEvent(MotionEvent event) {
			// Masking strips the pointer index bits so ACTION_POINTER_UP matches; the superclass
			// switch uses the unmasked action, so pointer down and up events match none of its
			// cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				final int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(index);
				if (pointerId == activePointerId) {
					// When the tracked finger lifts, tracking moves to the other of the first two
					// pointers, and lastX/lastY are reset to it so the next move delta does not
					// jump.
					final int newPointerIndex = index == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
				break;
			}
			// Recomputed before every super call so getX/getY read the active pointer; with no
			// active pointer, pointer id 0 is looked up.
			pointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

			return super.onTouchEvent(event);
		}

		/**
		 * findPointerIndex gives -1 when the id is absent, which makes getX throw; the catch falls
		 * back to the first pointer.
		 */
		float getX(MotionEvent event) {
			try {
				return event.getX(pointerIndex);

			} catch (Exception e) {
				return event.getX();
			}
		}

		float getY(MotionEvent event) {
			try {
				return event.getY(pointerIndex);
			} catch (Exception e) {
				return event.getY();
			}
		}

	}

	/**
	 * Adds pinch-to-scale detection.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class ScaleTouchHandler extends MultiTouchHandler {

		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

		private final ScaleGestureDetector scaleDetector;

		public ScaleTouchHandler(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees every event first, and the same event still goes through the drag
			// and fling handling.
			scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}

	}

}
