/*
 * Completes email addresses from a fixed list of domain suffixes loaded from a string array
 * resource. performFiltering decides which part of the typed text filters the suffix adapter.
 * replaceText keeps the user's local part and appends the chosen suffix. The adapter's getView
 * previews each suggestion as that local part plus the suffix. All three cut the current text at
 * its first '@', so they agree on where the local part ends.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.master.jian.R;

public class EditTextWithEmaiAutoComplete extends AutoCompleteTextView {
    /**
     * The field is initialised before any constructor body runs, so the list exists by the time
     * init builds the adapter.
     */
    private String[] items = getResources().getStringArray(R.array.emailSuffix);

    public EditTextWithEmaiAutoComplete(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithEmaiAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public EditTextWithEmaiAutoComplete(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        setAdapter(new EmailAutoCompleteAdapter(context,
                android.R.layout.simple_dropdown_item_1line,
                items));
        setThreshold(1);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String content = EditTextWithEmaiAutoComplete.this.getText().toString();
                    if (!"".equals(content)) {
                        performFiltering(content, 0);
                    }
                }
            }
        });
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filter = text.toString();
        // 若‘@’之前若为数字和字母组合，绑定自动补充功能到@
        int atLocation = filter.indexOf("@");

        // Example: "tom_1" matches the pattern, so the suffix list is filtered by the single
        // character "@"; "tom.1" fails because '.' is not allowed, and the drop-down closes.
        if (atLocation == -1) {
            // 没有拼写@则现实整个补充框
            if (filter.matches("^[a-zA-Z0-9_]+$")) {
                super.performFiltering("@", keyCode);
            } else {
                this.dismissDropDown();
            }
        } else {
            // 若已有“@”则不显示整个框，取“@”之后的内容进行搜索邮箱
            filter = filter.substring(atLocation);
            super.performFiltering(filter, keyCode);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // 只补充自动补充的内容，输入含@以前的内容
        String str = this.getText().toString();
        int atPos = str.indexOf("@");
        if (atPos != -1) {
            str = str.substring(0, atPos);
        }
        str = str + text;
        super.replaceText(str);
    }

    /**
     * Ignores null or empty arrays; otherwise it only replaces the field.
     */
    public void setAdapterString(String[] str) {
        if (str != null && str.length > 0) {
            items = str;
        }
    }

    private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {

        public EmailAutoCompleteAdapter(Context context, int textViewResourceId,
                                        String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                v = vi.inflate(R.layout.edittext_auto_complete_item_layout, null);
            }
            TextView tvEmail = (TextView) v.findViewById(R.id.tvEmail);
            // Reads the live text each time a row is drawn, so the preview follows typing without
            // the adapter being rebuilt.
            String content = EditTextWithEmaiAutoComplete.this.getText().toString();
            // 在这里动态改变“@”前后内容
            int contentPos = content.indexOf("@");
            if (contentPos != -1) {
                content = content.substring(0, contentPos);
            }
            tvEmail.setText(content + getItem(position));
            return v;
        }
    }

}
