/*
 * Shows a fixed four-row recommendation list, a heading and three steps from string resources,
 * through TimelineAdapter. onCreateView inflates and fills the view only on the first call and
 * returns the kept rootView after that. As a result, initData runs once per fragment instance.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.adapter.TimelineAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.master.vhunter.ui.job 推荐给HR
 * 
 */
public class NewJobDetailsRecommendFragment extends BaseFragment {
    private List<BaseTextValueBean> recommendItems;
    private ListView listView;
    private TimelineAdapter adapter;
    private View rootView;

    @Override
    public void initData() {
        super.initData();
        initRecommendData();
        adapter = new TimelineAdapter(recommendItems, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.lvContent);
    }

    public void initRecommendData() {
        // Creates the list only when it is missing. Each call appends four more rows, so the code
        // relies on initData running once.
        if (recommendItems == null) {
            recommendItems = new ArrayList<BaseTextValueBean>();
        }
        BaseTextValueBean base0 = new BaseTextValueBean();
        BaseTextValueBean base1 = new BaseTextValueBean();
        BaseTextValueBean base2 = new BaseTextValueBean();
        BaseTextValueBean base3 = new BaseTextValueBean();

        base0.Value = getString(R.string.new_job_recommend_top);
        base1.Value = getString(R.string.new_job_recommend_1);
        base2.Value = getString(R.string.new_job_recommend_2);
        base3.Value = getString(R.string.new_job_recommend_3);

        // Row order is the heading first, then items 1 to 3.
        recommendItems.add(base0);
        recommendItems.add(base1);
        recommendItems.add(base2);
        recommendItems.add(base3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_job_recomme_fragment, null);
            initViews(rootView);
            initData();
        }
        return rootView;
    }

}
