/*
 * Provides a text field whose suggestions come from remote queries rather than from filtering a
 * local list. Typing one character, or regaining focus while text is present, reaches
 * performFiltering, which calls IntoJobApi for enterprise names or for jobs, depending on the
 * field set by setmCode, which defaults to 0. The fetched results are shown through setList, which
 * rebuilds the adapter from the given strings and opens the drop-down.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.request.IntoJobApi;

public class EditTextWithAutoComplete extends AutoCompleteTextView {

    private IntoJobApi mIntoManager;
    private Context context;
    /**
     * Starts empty, so the initial adapter has no entries and nothing is suggested until setList
     * supplies strings.
     */
    private String[] items = new String[]{};
    private int mCode;

    private AutoCompleteAdapter mAutoCompleteAdapter;

    public EditTextWithAutoComplete(Context context) {
        super(context);
        initView(context);
    }

    public EditTextWithAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public EditTextWithAutoComplete(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        this.mIntoManager = new IntoJobApi(context);
        mAutoCompleteAdapter = new AutoCompleteAdapter(context,
                android.R.layout.simple_dropdown_item_1line,
                items);
        setAdapter(mAutoCompleteAdapter);
        // A threshold of 1 makes the widget call performFiltering as soon as one character is
        // typed.
        setThreshold(1);

    }

    /**
     * Installs a focus listener, so that refocusing a field that already holds text reruns the
     * query without a new keystroke; an empty field triggers nothing.
     */
    public void init(Context context, final String[] items, final int mCode) {

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String content = EditTextWithAutoComplete.this.getText().toString();
                    if (!"".equals(content)) {
                        performFiltering(content, mCode);
                    }
                }
            }
        });
    }

    /**
     * Installs the same focus listener as the Context overload, for callers that hold a
     * BaseFragment.
     */
    public void init(BaseFragment context, final String[] items, final int mCode) {

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String content = EditTextWithAutoComplete.this.getText().toString();
                    if (!"".equals(content)) {
                        performFiltering(content, mCode);
                    }
                }
            }
        });
    }

    public void setIntoManager(IntoJobApi intoManager) {
        mIntoManager = intoManager;
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        // Trimming means that input made only of whitespace sends no request.
        String filter = text.toString().trim();
        if (!TextUtils.isEmpty(filter)) {
            // The query kind comes from the field set by setmCode, not from the keyCode argument:
            // 0 searches enterprise names, 1 queries jobs with the text and the fixed arguments 1
            // and 5, and any other value sends nothing.
            switch (mCode) {
                case 0:
                    mIntoManager.queryEnterpriseName(filter);
                    break;
                case 1:
                    Logger.warn("jiang", "05");
                    mIntoManager.queryJobList(null, filter, null, 1, 5);
                    break;
            }
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // 完整的自动补充，输入以下补充
        super.replaceText(text);
    }

    public class AutoCompleteAdapter extends ArrayAdapter<String> {

        String[] email_s;

        public AutoCompleteAdapter(Context context, int textViewResourceId,
                                   String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses the recycled row when one is given, so each row inflates the item layout at
            // most once.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                v = vi.inflate(
                        R.layout.edittext_auto_complete_item_layout,
                        null);
            }
            TextView tvEmail = (TextView) v.findViewById(R.id.tvEmail);
            tvEmail.setText(getItem(position));
            return v;
        }

        public void setDate(String[] s) {
            this.email_s = s;
        }

    }

    /**
     * Builds a new adapter rather than updating the old one, so the drop-down shows exactly this
     * list, and opens the drop-down directly because these results do not pass through the
     * widget's own filter step.
     */
    public void setList(String[] list) {
        mAutoCompleteAdapter = new AutoCompleteAdapter(context,
                android.R.layout.simple_dropdown_item_1line,
                list);
        setAdapter(mAutoCompleteAdapter);
        // 自动完成提示框位置偏下一点，重写此方法后需要重新show，并且放在adapter后面
        setDropDownVerticalOffset(10);
        showDropDown();
    }

    /**
     * Keeps the current items when given null or an empty array, while setItems accepts any value,
     * including null.
     */
    public void setAdapterString(String[] str) {
        if (str != null && str.length > 0) {
            items = str;
        }
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String[] getItems() {
        return items;
    }

}
