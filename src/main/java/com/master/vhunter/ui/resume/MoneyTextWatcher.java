/*
 * Keeps PublishResumeActivity's cost field limited to text that passes
 * TextValidator.isPositiveNumber by rolling back any edit that fails after it is applied. The last
 * accepted text is kept in the activity's blank field, which this watcher both reads and writes.
 */
package com.master.vhunter.ui.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.vhunter.util.TextValidator;

class MoneyTextWatcher implements TextWatcher {
    final PublishResumeActivity activity;

    MoneyTextWatcher(PublishResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String _PayMoney = activity.costBox.getEditText().getText().toString();
        // An empty field is allowed and resets the remembered value, so a later invalid edit rolls
        // back to empty.
        if (TextUtils.isEmpty(_PayMoney)) {
            activity.blank = "";
            return;
        }
        Logger.warn("wx", "_PayMoney================" + _PayMoney);
        if (!TextValidator.isPositiveNumber(_PayMoney)) {
            // setText runs afterTextChanged again with the last accepted text, which passes the
            // check and ends the cycle; for example, typing "12a" after "12" restores "12" with
            // the cursor at index 2.
            activity.costBox.getEditText().setText(activity.blank);
            if (!TextUtils.isEmpty(activity.blank))
                activity.costBox.getEditText().setSelection(activity.blank.length());
        } else {
            activity.blank = _PayMoney;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        Logger.warn("wx", "beforeTextChanged================");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Logger.warn("wx", "onTextChanged================");
    }
}
