/*
 * Lists the people in another user's talent pool; the user id, nickname and origin type come from
 * the launching intent. initData builds one params map holding "userno" and loads page one.
 * loadPage adds the page index and a page size of 20 to that map, plus an "isperfect" flag when
 * the origin type is 7, and hands it to the presenter. onSuccess replaces the adapter rows for
 * page one and appends them for later pages. The title's right button reloads from page one, and
 * back closes the screen.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.ResumeListAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BossWhoResumeListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private ResumeListAdapter peopleAdapter;
    /**
     * Given to the adapter at creation, then repointed at the adapter's own list after each page
     * arrives.
     */
    private List<PeopleBean> people = new ArrayList<>();
    private HunterRequest peoplePresenter;
    /**
     * One map is reused by every request. Each loadPage overwrites PageIndex and PageSize, while
     * "userno" and any "isperfect" flag remain from earlier calls.
     */
    private HashMap<String, Object> params;
    private ImageButton backButton, rightButton;
    private String userId;
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_who_resume_list_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(RequestParams param, Object pRtndata) {
        super.onError(param, pRtndata);
        stopRefresh();
    }

    private void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof PeopleList) {
            PeopleList list = (PeopleList) data;
            // An empty page leaves the adapter, the page index and "show more" untouched, so the
            // earlier rows stay visible. The refresh indicator is still stopped below.
            if (!CollectionUtil.isListEmpty(list.Result.Personals)) {
                listView.isShowMore = !list.Result.IsLastPage;
                pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
                if (pageIndex == 1) {
                    peopleAdapter.setBeans(list.Result.Personals);
                    people = peopleAdapter.getBeans();
                } else {
                    peopleAdapter.appendBeans(list.Result.Personals);
                    people = peopleAdapter.getBeans();
                }
                // The toast appears only when a later page is the last one. For example, if page 3
                // is the last page, the toast shows; if page 1 is already the last page, no toast
                // shows.
                if (list.Result.IsLastPage && pageIndex != 1)
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);
                peopleAdapter.notifyDataSetChanged();
            }
            stopRefresh();
        }

    }

    /**
     * Updated from the request's "PageIndex" only when a non-empty page arrives.
     */
    int pageIndex = 1;

    final void loadPage(int pageIndex) {
        if (fromType == 7) {
            params.put("isperfect", 1);
        }
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 20);
        peoplePresenter.fetchPeopleListByParams(params);
    }

    @Override
    public void initData() {
        super.initData();
        userId = getIntent().getStringExtra("userId");
        String chatNickName = getIntent().getStringExtra("chat_nick_name");
        // Defaults to 1 when the intent has no origin type, which leaves "isperfect" unset.
        fromType = getIntent().getIntExtra("resume_from_type", 1);
        // 顶部控制栏
        mLayoutTitle.getTitleNameTv().setText(chatNickName+"的人才库");

        listView.setOnRefreshListener(new BossWhoResumeRefreshListener(this));

        peoplePresenter = new HunterRequest(this);
        peopleAdapter = new ResumeListAdapter(people, this);
        listView.setAdapter(peopleAdapter);

        params = new HashMap<String, Object>();
        params.put("userno", this.userId);

        // The first load runs after the adapter and params are ready, because loadPage writes into
        // params.
        listView.startShowToRefresh();
        loadPage(1);

    }

    @Override
    public void initView() {
        super.initView();
        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        rightButton = (ImageButton) findViewById(R.id.iBtnTitleRight);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.lvContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack: {
                finish();
            }
            break;
            case R.id.iBtnTitleRight:
                listView.startShowToRefresh();
                loadPage(1);
                break;
            default:
                break;
        }
    }

}
