package com.master.vhunter.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

import com.master.vhunter.util.TextValidator;

/**
 * Keeps AddPositionActivity's reward field limited to text that TextValidator accepts as a
 * positive number.
 */
class TextValidWatcher implements TextWatcher {

    final AddPositionActivity activity;

    TextValidWatcher(AddPositionActivity activity) {
        this.activity = activity;
    }

    // Drops the last typed character when the input is not a valid number.
    @Override
    public void afterTextChanged(Editable paramEditable) {
        String val = activity.rewardEdit.getText().toString();
        if (!TextValidator.isPositiveNumber(val)) {
            // Removes the last character, wherever the cursor was. setText fires this watcher
            // again, so trimming repeats until the value passes.
            int len = val.length() - 1;
            activity.rewardEdit.setText(val.substring(0, len));
            activity.rewardEdit.setSelection(len);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
    }
}
