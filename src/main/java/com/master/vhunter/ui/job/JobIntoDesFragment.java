/*
 * Looks up job-description entries for a job name and lists them. A name comes either from the
 * search button, which reads the input field, or from tapping a suggestion. Both set keyword and
 * call loadPage(1), which sends the query through IntoJobApi. The list replies in onSuccess and
 * errors in onError both end the refresh indicator. Suggestions are pushed in from the host
 * through showSuggestions, which fills both suggestNames and the auto-complete input, so tapped
 * positions index the same array.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.bean.IntoJob;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails_Result;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;
import com.master.vhunter.ui.intojob.request.IntoJobApi;
import com.master.vhunter.ui.job.adapter.IntoJobDetailsAdapter;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.EditTextWithAutoComplete;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善职位描述
 *
 */
public class JobIntoDesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private LinearLayout searchLayout;
    EditTextWithAutoComplete nameInput;
    private PullToRefreshListView listView;
    private IntoJobDetailsAdapter adapter;
    private List<IntoJobDetails> jobDetails;
    /**
     * Null until showSuggestions fills it; onItemClick indexes it with the tapped position, so it
     * must match the list given to nameInput.
     */
    private String[] suggestNames;
    String keyword;
    private int pageSize = 20;
    private IntoJobApi presenter;

    /**
     * The trimmed input is stored in keyword, which loadPage uses. Empty input shows a toast,
     * refocuses the field, sends no request and stops a pull-down's indicator.
     */
    final void search() {

        keyword = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastView.showToastLong(R.string.IntoJobNameActivityPositionNull);
            nameInput.requestFocus();
            // Ends any pull-down indicator, since a pull can also start a search.
            listView.onRefreshComplete();
        } else {
            loadPage(1);
            listView.startShowToRefresh();
        }
    }

    public void loadPage(int page) {
        // Only the keyword and page number are sent; the other two query arguments are null.
        presenter.queryJobDetails(null, keyword, null, page);
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        presenter = new IntoJobApi(this);
        jobDetails = new ArrayList<IntoJobDetails>();
        searchLayout = (LinearLayout) v.findViewById(R.id.llSearch);
        nameInput = (EditTextWithAutoComplete) v.findViewById(R.id.edName);
        nameInput.init(this, suggestNames, 1);
        nameInput.setmCode(1);
        searchLayout.setOnClickListener(this);
        nameInput.setOnItemClickListener(this);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvJob);
        adapter = new IntoJobDetailsAdapter(jobDetails, this);
        listView.setAdapter(adapter);
        listView.isShowMore = false;
        listView.setOnRefreshListener(new JobIntoDesRefreshListener(this));
    }

    /**
     * An empty or null name list shows an input-error toast and leaves the earlier suggestions in
     * place; Result itself must be non-null.
     */
    public void showSuggestions(Object resultData) {
        if (resultData instanceof IntoJob_Result) {
            List<IntoJob> names = ((IntoJob_Result) resultData).Result.List;
            if (!CollectionUtil.isListEmpty(names)) {
                suggestNames = new String[names.size()];
                for (int i = 0; i < names.size(); i++) {
                    suggestNames[i] = names.get(i).Name;
                }
                nameInput.setList(suggestNames);
            } else {
                ToastView.showToastShort(R.string.IntoJobNameActivityInputError);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llSearch:
                search();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_into_des, null);
        initViews(v);
        initData();
        return v;
    }

    @Override
    public void onError(RequestParams params, Object resultData) {
        // The indicator is stopped before the base class handles the error, so a failed query does
        // not leave it spinning.
        listView.onRefreshComplete();
        super.onError(params, resultData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        keyword = suggestNames[position];
        loadPage(1);
        listView.startShowToRefresh();
    }

    @Override
    public void onSuccess(RequestParams params, Object resultData) {
        super.onSuccess(params, resultData);
        if (resultData instanceof IntoJobDetails_Result) {
            IntoJobDetails_Result result = (IntoJobDetails_Result) resultData;
            // The result list goes to the adapter and the keyboard is hidden so the rows are
            // visible.
            adapter.setDetails(result.Result);
            adapter.notifyDataSetChanged();
            ScreenUtil.hideKeyboard(getActivity());
        }
        // The indicator is ended for every successful reply, not only for detail results.
        listView.onRefreshComplete();
    }


}
