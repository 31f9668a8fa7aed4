/*
 * Text watcher that keeps PayJianActivity's money field holding only text that
 * TextValidator.isPositiveNumber accepts. It works together with activity.pendingText, which
 * always keeps the last accepted value, so that a rejected edit can be rolled back to it. An empty
 * field is allowed and clears pendingText.
 */
package com.master.vhunter.ui.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.vhunter.util.TextValidator;

class PayMoneyWatcher implements  TextWatcher {

    final PayJianActivity activity;

    PayMoneyWatcher(PayJianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable argument, so the check always sees the
        // widget's current contents.
        String _PayMoney = activity.moneyEdit.getText().toString();
        // Clearing the field is accepted as a valid state and resets the rollback value to "", so
        // a later bad edit restores an empty field.
        if (TextUtils.isEmpty(_PayMoney)) {
            activity.pendingText = "";
            return;
        }

        Logger.warn("wx", "_PayMoney================" + _PayMoney);

        // Example: with "12" accepted, typing a character the validator rejects restores "12" and
        // puts the cursor at position 2. Calling setText here fires this watcher again, but the
        // restored text was accepted before, so the second pass stores it and stops.
        if (TextValidator.isPositiveNumber(_PayMoney)) {
            activity.pendingText = _PayMoney;
        } else {
            activity.moneyEdit.setText(activity.pendingText);
            // When pendingText is empty the cursor is not moved, because there is no text to place
            // it after.
            if (!TextUtils.isEmpty(activity.pendingText))
                activity.moneyEdit.setSelection(activity.pendingText.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.warn("wx", "beforeTextChanged================");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.warn("wx", "onTextChanged================");
    }
}
