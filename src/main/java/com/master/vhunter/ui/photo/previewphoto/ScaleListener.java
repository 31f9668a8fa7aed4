package com.master.vhunter.ui.photo.previewphoto;

import android.view.ScaleGestureDetector;

/**
 * Passes each step of a pinch to the touch handler's listener as a scale about the focus point.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final TouchHandler handler;

    ScaleListener(TouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        handler.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
