/*
 * Checks the label input on each text change and keeps the activity's label state in step. Special
 * characters are stripped first and the stripped text is written back. Clean text is split on
 * spaces into labels, which together with the already-selected values must number at most four,
 * and each must be seven characters or fewer. Accepted text becomes activity.defaultText, and any
 * rejection restores that last accepted text.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.master.jian.R;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;

class JobLabelTextWatcher implements TextWatcher {

    final JobLabelActivity activity;
    private final EditText editText;

    JobLabelTextWatcher(JobLabelActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content))
            return;
        String repl = TextValidator.stripSpecialChars(content.toString());
        activity.checked = false;
        // Calling setText with repl fires this watcher again; that pass finds no special
        // characters and runs the label checks.
        if (content.equals(repl)) {
            // 技能标签限制7个字数
            String txt = TextValidator.collapseSpaces(repl);
            String labels[] = txt.split(" ");
            // Example: two selected values plus input "ab cd" gives 2 + 2 = 4, which is accepted;
            // "ab cd ef" gives 5, so the text reverts.
            if (labels.length + activity.selectedValues.size() <= 4) {
                // 选中标签
                activity.extraLabels.clear();
                for (int i = 0; i < labels.length; i++) {
                    // Labels within the limit are still added before the revert, so syncLabels
                    // sees them.
                    if (labels[i].length() > 7) {
                        activity.checked = true;
                        ToastView.showToastShort(R.string.label_num_more_text);
                    } else {
                        activity.extraLabels.add(labels[i]);
                    }
                }
                activity.syncLabels();
                if (activity.checked) {
                    activity.checked = false;
                    editText.setText(activity.defaultText);
                    editText.setSelection(activity.defaultText.length());
                } else {
                    activity.defaultText = repl;
                }
            } else {
                editText.setText(activity.defaultText);
                editText.setSelection(activity.defaultText.length());
                ToastView.showToastShort(R.string.label_num_more);
            }
        } else {
            activity.defaultText = repl;
            editText.setText(repl);
            editText.setSelection(repl.length());
        }
    }

}
