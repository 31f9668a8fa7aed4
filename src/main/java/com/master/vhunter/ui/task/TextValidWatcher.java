/*
 * Guards the reward field of AddPositionActivity. Only afterTextChanged does any work, and it
 * reads the field itself rather than the Editable it is passed.
 */
package com.master.vhunter.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

import com.master.vhunter.util.TextValidator;

class TextValidWatcher implements TextWatcher {

    final AddPositionActivity activity;

    TextValidWatcher(AddPositionActivity activity) {
        this.activity = activity;
    }

    // Drops the last typed character when the input is not a valid number.
    @Override
    public void afterTextChanged(Editable s) {
        String val = activity.rewardEdit.getText().toString();
        if (!TextValidator.isPositiveNumber(val)) {
            int len = val.length() - 1;
            // setText runs this watcher again, so the shortened text is checked once more before
            // the cursor is placed at the new end.
            activity.rewardEdit.setText(val.substring(0, len));
            activity.rewardEdit.setSelection(len);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
}
