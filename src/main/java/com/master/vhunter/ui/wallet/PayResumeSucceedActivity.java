/*
 * Shows the service-progress steps of a purchase after payment. initData reads the buy id from the
 * intent and asks ServiceDataLoader for the progress. The ServiceOkBeanResult response builds a
 * ServiceProgressAdapter whose selections map marks steps by their completion state. Two entry
 * rows open the people list and job publishing screens.
 */
package com.master.vhunter.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.PeopleListActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.service.bean.ServiceOkBean;
import com.master.vhunter.ui.service.bean.ServiceOkBeanResult;
import com.master.vhunter.ui.service.request.ServiceDataLoader;
import com.master.vhunter.ui.wallet.adapter.ServiceProgressAdapter;

import java.util.List;

/**
 * 支付成功后展示服务进度
 * 
 */
public class PayResumeSucceedActivity extends BaseActivity {

    private NoScrollListView nLvProgressList;
    private ResumeList_Result_Resumes resume;
    private String buyId;

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
	super.onSuccess(requestParams, object);

	if (object instanceof CommResBeanBoolean) {

	} else if (object instanceof ServiceOkBeanResult) {
	    // Each progress response replaces the stored list. An empty or null list leaves the list
	    // view without an adapter.
	    mLoadItems = ((ServiceOkBeanResult) object).Result;
	    // 处理列表数据
	    if (!CollectionUtil.isListEmpty(mLoadItems)) {
		// 未完成的步骤标 0，其前一个步骤若未标记则标 1
		ServiceProgressAdapter adapter = new ServiceProgressAdapter(
			mLoadItems, this);
		// In the first pass every unfinished step gets 0. In the second pass each unfinished step
		// after the first whose previous step has no entry gives that previous step 1. For
		// example, isOk = true, true, false, false gives {2:0, 3:0} and then adds {1:1}, while
		// step 0 gets no entry.
		for (int i = 0; i < mLoadItems.size(); i++) {
		    if (!mLoadItems.get(i).isOk) {
			adapter.selections.put(i, 0);
		    }
		}
		for (int i = 0; i < mLoadItems.size(); i++) {
		    // The containsKey test keeps a previous step that is itself unfinished, and so already
		    // holds 0, from being overwritten with 1.
		    if (!mLoadItems.get(i).isOk && i != 0
			    && !adapter.selections.containsKey(i - 1)) {
			adapter.selections.put(i - 1, 1);
		    }
		}
		nLvProgressList.setAdapter(adapter);
	    }
	}
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
	try {
	    Thread.sleep(3000);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return super.onPreExecute(requestParams);
    }

    private List<ServiceOkBean> mLoadItems;
    private ServiceDataLoader serviceApi;

    @Override
    public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.llResume:
	    startActivity(new Intent(this, PeopleListActivity.class));
	    break;
	case R.id.llJob:
	    startActivity(new Intent(this, PublishJobActivity.class));
	    break;
	}
    }

    @Override
    public void initView() {
	super.initView();
	nLvProgressList = (NoScrollListView) findViewById(R.id.nLvProgressList);
	findViewById(R.id.llResume).setOnClickListener(this);
	findViewById(R.id.llChatHunter).setOnClickListener(this);
	findViewById(R.id.llJob).setOnClickListener(this);

    }

    @Override
    public void initData() {
	super.initData();
	// resume is read from the "RESULTBEAN" extra only when it is not already set.
	if (resume == null)
	    resume = (ResumeList_Result_Resumes) getIntent()
		    .getSerializableExtra("RESULTBEAN");
	buyId = getIntent().getStringExtra("buyId");
	// The loader reports back to this activity's onSuccess. buyId is null if the intent carries no
	// "buyId" extra.
	serviceApi = new ServiceDataLoader(this);
	// 加载服务流程
	serviceApi.loadServiceProgress(buyId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wallet_pay_resume_succeed_activity);
	initView();
	initData();
    }
}
