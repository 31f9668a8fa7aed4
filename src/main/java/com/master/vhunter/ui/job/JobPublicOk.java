/*
 * Screen shown after a job is published. It reads the published job from the "to_bean" extra,
 * underlines the position name, and asks HunterRequest for hunters matching that name (isauthen
 * "1", page 1, size 3). onSuccess fills a list of at most three matches and shows or hides the
 * bottom area and the "more" link. Taps open the job's details, a fresh publish form, or the full
 * HR list for the same name.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.BossMoreHRActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.adapter.HunterMatchAdapter;
import com.master.vhunter.ui.job.bean.JobPublicUpdateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 职位发布成功
 * 
 * @package com.master.vhunter.ui.job
 */
public class JobPublicOk extends BaseActivity {
    private LinearLayout bottomLayout;

    private TextView publicView, moreView;
    private HunterRequest hrPresenter;
    private List<HunterListBean> hunterList = new ArrayList<HunterListBean>();

    private ListView listView;
    private TextView positionView;
    private HunterMatchAdapter adapter;
    /**
     * Sent as the isauthen filter of the hunter search.
     */
    private String isAuthen = "1";
    private String positionName;
    private JobPublicUpdateBean jobBean;

    private void loadIntentData() {
        // Expects the extra to be present, since initData and onClick use positionName and
        // jobBean.
        jobBean = (JobPublicUpdateBean) getIntent().getSerializableExtra("to_bean");
        positionName = jobBean.positionName;
    }

    @Override
    public void initData() {
        super.initData();
        hrPresenter = new HunterRequest(this);
        HashMap<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("KeyWord", positionName);
        mapParams.put("shopType", "0");
        mapParams.put("isauthen", isAuthen);
        mapParams.put("PageIndex", 1);
        mapParams.put("PageSize", 3);
        hrPresenter.fetchHunterList(mapParams);
        adapter = new HunterMatchAdapter(hunterList, this);
        listView.setAdapter(adapter);
        // Html.fromHtml with u tags draws the name underlined; a tap on it opens the job details.
        positionView.setText(Html.fromHtml("<u>" + positionName + "</u>"));
    }

    @Override
    public void initView() {
        super.initView();

        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        positionView = (TextView) findViewById(R.id.tvPosition);
        publicView = (TextView) findViewById(R.id.tvPublic);
        moreView = (TextView) findViewById(R.id.tvMore);
        listView = (ListView) findViewById(R.id.lvAction);
        publicView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        positionView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tvPosition:
            Intent intent = new Intent(this, JobDetailsMainActivity.class);
            intent.putExtra("positionID", jobBean.positionno);
            startActivity(intent);
            break;
        case R.id.tvPublic:
            Intent publicIt = new Intent(this, PublishJobActivity.class);
            startActivity(publicIt);
            // Closes this screen, so going back from the new publish form skips it.
            finish();
            break;
        case R.id.tvMore:
            Intent moreIt = new Intent(this, BossMoreHRActivity.class);
            moreIt.putExtra("positionName", positionName);
            startActivity(moreIt);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_public_ok);
        // loadIntentData must run before initData, which puts positionName in the search. initView
        // must also run before initData, which uses listView and positionView.
        loadIntentData();
        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof HunterListBeanResult) {
            HunterListBeanResult model = (HunterListBeanResult) datas;
            if (!CollectionUtil.isListEmpty(model.Result.Positions)) {
                bottomLayout.setVisibility(View.VISIBLE);
                // Trims to three even if the server returns more: five matches show the first
                // three through subList(0, 3).
                if (model.Result.Positions.size() > 3) {
                    adapter.setData(model.Result.Positions.subList(0, 3));
                } else
                    adapter.setData(model.Result.Positions);
                moreView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                // No matches hides both the bottom area and the "more" link.
                bottomLayout.setVisibility(View.GONE);
                moreView.setVisibility(View.GONE);
            }
        }
    }
}
