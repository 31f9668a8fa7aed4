/*
 * Lets the user choose up to four job labels, from dictionary tags shown as toggle views in a flow
 * layout plus typed free-text labels, and returns them comma-joined in the "label" result extra.
 * With intent "type" 0, the comma-separated "selected" extra is split; entries equal to a tag's
 * Value show that tag as checked, and the rest become extraLabels and are prefilled into
 * labelEdit, separated by spaces. syncLabels rebuilds labels as the checked tag values followed by
 * extraLabels. The public lists are shared with JobLabelChangeListener and JobLabelTextWatcher,
 * which call back into this activity.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CustomRedTV;

import java.util.ArrayList;

public class JobLabelActivity extends BaseActivity {

    private String title;
    /**
     * 0 shows the dictionary tags and hides the second edit; any other value hides the top layout,
     * and labels then starts empty.
     */
    private int type = 0;
    private LinearLayout topLayout;

    private FlowLayout flowLayout;

    /**
     * The order of tagBeans matches the order of flowLayout children; onLabelClick pairs them by
     * index.
     */
    public ArrayList<BaseTextValueBean> tagBeans = new ArrayList<BaseTextValueBean>();
    /**
     * Indexes into labels, not into tagBeans, of entries that matched some tag.
     */
    public ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<String> selectedValues = new ArrayList<String>();
    public ArrayList<String> extraLabels = new ArrayList<String>();
    private String selectedLabels;
    private EditText labelEdit, secondLabelEdit;
    private TextView confirmView;

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        selectedLabels = getIntent().getStringExtra("selected");
        if (type == 0) {
            loadTags();
            secondLabelEdit.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(selectedLabels)) {
                // For example "Java,Remote" gives labels ["Java", "Remote"].
                String[] split = selectedLabels.split(",");
                for (int i = 0; i < split.length; i++) {
                    labels.add(split[i]);
                }
            }
            renderTags();
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title))
            mLayoutTitle.setTitleName(title);

    }

    @Override
    public void initView() {
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        confirmView = (TextView) findViewById(R.id.tvSure);
        labelEdit = (EditText) findViewById(R.id.etLabel);
        secondLabelEdit = (EditText) findViewById(R.id.etLabel2);
        flowLayout = (FlowLayout) findViewById(R.id.fl_type);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tvSure:
            Intent intent = new Intent();
            // Joins with commas and no trailing separator: ["a","b"] gives "a,b", and an empty
            // list gives "".
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < labels.size(); i++) {
                b.append(labels.get(i));
                if (i != labels.size() - 1)
                    b.append(",");
            }
            intent.putExtra("label", b.toString());
            setResult(RESULT_OK, intent);
            finish();
            break;

        default:
            break;
        }
    }

    private void bindListeners() {
        confirmView.setOnClickListener(this);
        addTextWatcher(labelEdit);
        addTextWatcher(secondLabelEdit);
    }

    private void loadTags() {
        // Replaces the initial empty list with the dictionary's Tags1 entries.
        tagBeans = FilterDictionary.loadFilterBean(this).Tags1;
    }

    private void renderTags() {
        flowLayout.removeAllViews();
        selectedValues.clear();
        extraLabels.clear();
        for (BaseTextValueBean b : tagBeans) {
            boolean checked = false;
            if (labels.size() > 0)
                for (int i = 0; i < labels.size(); i++) {
                    // A tag counts as checked when any label equals its Value, and that label's
                    // index is recorded.
                    if (b.Value.equals(labels.get(i))) {
                        checked = true;
                        selectedIndexes.add(i);
                    }
                }
            final CustomRedTV tv = new CustomRedTV(this);
            tv.setText(b.Value);
            tv.setOnClickChangeListener(new JobLabelChangeListener(this, tv));
            if (checked) {
                tv.changeState();
                selectedValues.add(b.Value);
            }
            flowLayout.addView(tv);
        }
        // Labels that matched no tag are free-text extras. For example, labels ["Java","Remote"]
        // with only a Java tag give selectedIndexes [0], extraLabels ["Remote"], and labelEdit
        // showing "Remote".
        if (labels.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < labels.size(); i++) {
                boolean isAdd = false;
                for (int j = 0; j < selectedIndexes.size(); j++) {
                    if (Integer.valueOf(i) == selectedIndexes.get(j)) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    extraLabels.add(labels.get(i));
                    builder.append(labels.get(i));
                    builder.append(" ");
                }
            }
            if (builder.length() != 0) {
                // Removes the trailing space left by the loop above.
                builder.delete(builder.lastIndexOf(" "), builder.length());
                labelEdit.setText(builder.toString());
            }
        }
    }

    /**
     * Selecting a tag is refused once labels already holds four entries, but deselecting is always
     * allowed. After toggling, selectedValues is rebuilt by reading every child's state in tag
     * order, then labels is resynced.
     */
    final void onLabelClick(CustomRedTV tv, String message) {
        // 增加标签时判断个数限制
        if (!tv.isSelect() && isLabelLimitReached())
            return;
        tv.changeState();
        selectedValues.clear();
        for (int i = 0; i < tagBeans.size(); i++) {
            CustomRedTV view = (CustomRedTV) flowLayout.getChildAt(i);
            if (view.isSelect())
                selectedValues.add(tagBeans.get(i).Value);
        }
        syncLabels();
    }

    private boolean isLabelLimitReached() {
        boolean result = false;
        // labels includes the free-text extras, so typed labels count toward the limit of four
        // too.
        if (labels.size() >= 4) {
            result = true;
            ToastView.showToastShort(R.string.label_num_more);
        }
        return result;
    }

    /**
     * Checked tag values come first, then free-text labels, and this order carries into the
     * returned string.
     */
    final void syncLabels() {
        labels.clear();
        labels.addAll(selectedValues);
        labels.addAll(extraLabels);
    }

    /**
     * Each edit gets its own watcher, which is given this activity and the edit it watches.
     */
    public void addTextWatcher(final EditText edit) {
        TextWatcher textWatcher = new JobLabelTextWatcher(this, edit);
        edit.addTextChangedListener(textWatcher);
    }

    boolean checked;
    String defaultText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initData, which hides and fills views. bindListeners comes
        // last, so the prefill done by renderTags happens before any text watcher is attached.
        setContentView(R.layout.activity_job_label);
        initView();
        initData();
        bindListeners();
    }

}
