/*
 * Wraps the input connection that the input method uses, so that each finishComposingText call
 * also notifies the registered listener after the editor has handled it. The listener is read at
 * call time, so setting or clearing it later takes effect on the next call, even on a connection
 * that already exists.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that tells a listener when the input method finishes composing text.
 */
public class MyEditText extends EditText {

    public interface OnFinishComposingListener {
        void finishComposing();
    }

    private OnFinishComposingListener finishComposingListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        this.finishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // When the editor gives no connection, none is wrapped, and no notifications are sent.
        if (connection == null) {
            return null;
        }
        // A mutable flag of false keeps this wrapper bound to the one connection it was built
        // with.
        return new InputConnectionWrapper(connection, false) {
            @Override
            public boolean finishComposingText() {
                // The editor finishes composing first, so the listener sees the committed text,
                // and the editor's result is returned unchanged.
                boolean done = super.finishComposingText();
                if (finishComposingListener != null) {
                    finishComposingListener.finishComposing();
                }
                return done;
            }
        };
    }
}
