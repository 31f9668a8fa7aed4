/*
 * Text watcher for the withdrawal amount field in WithdrawalsActivity. After each change it tests
 * the whole text with TextValidator.isPositiveNumber. If the text fails, it removes the last
 * character and puts the cursor at the end.
 */
package com.master.vhunter.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.vhunter.util.TextValidator;

class WithdrawalsGoldWatcher implements  TextWatcher {

    final WithdrawalsActivity activity;

    WithdrawalsGoldWatcher(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field through activity.goldBox rather than the Editable argument.
        String _Gold = activity.goldBox.getEditText().getText()
                .toString();

        // 输入不合法时去掉最后一个字符
        if (!TextValidator.isPositiveNumber(_Gold)) {
            // setText fires this watcher again, so trimming repeats one character at a time until
            // the validator accepts the text. Example: "12a" becomes "12", and the cursor goes to
            // position 2.
            activity.goldBox
                    .getEditText()
                    .setText(_Gold.substring(0,
                            _Gold.length() - 1));
            // The new length is the old length minus 1, which keeps the cursor at the end of the
            // shortened text.
            activity.goldBox.getEditText().setSelection(
                    _Gold.length() - 1);
            // Valid text is left untouched.
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.warn("ckf", "beforeTextChanged================");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.warn("ckf", "onTextChanged================");
    }
}
