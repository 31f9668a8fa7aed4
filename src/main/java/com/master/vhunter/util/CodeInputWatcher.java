/*
 * Limits one EditText to maxLength characters. When built with a ValidCodeActivity, it also
 * switches that screen's buttons by length: at or past the limit the next button shows with its
 * label and the send button hides, and below it the reverse happens. All work is done in
 * onTextChanged, which reads the EditText itself, not the sequence passed in. The two-argument
 * constructor leaves activity null, so only the truncation runs.
 */
package com.master.vhunter.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.master.jian.R;
import com.master.vhunter.ui.account.ValidCodeActivity;

public class CodeInputWatcher implements TextWatcher {

    private int maxLength = 0;
    private EditText editText = null;
    /**
     * Null unless the three-argument constructor is used; every button update checks it first.
     */
    private ValidCodeActivity activity;

    public CodeInputWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public CodeInputWatcher(ValidCodeActivity activity, int maxLength, EditText editText) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLength) {
            // The cursor end is read before setText replaces the content. setText fires this
            // watcher again, and that nested pass sees len equal to maxLength.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            // Read again because setText installs a new Editable behind the view.
            editable = editText.getText();

            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

            if (activity != null) {
                activity.nextButton.setText(R.string.PwdActivityNext);
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.sendButton.setVisibility(View.GONE);
            }
        } else if (len == maxLength) {
            if (activity != null) {
                activity.nextButton.setText(R.string.PwdActivityNext);
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.sendButton.setVisibility(View.GONE);
            }
        } else {
            if (activity != null) {
                activity.nextButton.setVisibility(View.GONE);
                activity.sendButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
