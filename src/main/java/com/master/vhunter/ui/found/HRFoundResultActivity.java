/*
 * Runs a keyword search over either positions (position 0) or resumes (position 1) and shows paged
 * results in one pull-to-refresh list. The user can switch type, edit the keyword or, for resumes,
 * filter by city, experience and salary. onCreate runs initViews, which creates the views, request
 * helpers and both broadcast receivers, then initFromIntent, which takes the type and criteria
 * from the intent and loads page 1. Result pages are requested through requestPage using the
 * shared searchParams map, and onSuccess handles suggestion, position-page and resume-page replies
 * separately. The receivers reload page 1 when an attention broadcast arrives, and onDestroy
 * unregisters them.
 */
package com.master.vhunter.ui.found;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.found.adapter.JobOrderAdapter;
import com.master.vhunter.ui.found.adapter.ResumeTypedListAdapter;
import com.master.vhunter.ui.found.adapter.StringSelectAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.PositionHotBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HRFoundResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestTask.RequestCallback {
    EditText searchEdit;
    private ListView selectListView;
    private LinearLayout topLayout;
    private View divider;

    /**
     * Mirrors the resume adapter's list and is reassigned from getBeans after each resume page.
     */
    private List<PeopleBean> peopleItems = new ArrayList<PeopleBean>();
    private ResumeTypedListAdapter peopleAdapter;

    private PullToRefreshListView resultList;

    private List<OrderBean> orderItems = new ArrayList<OrderBean>();
    private JobOrderAdapter positionAdapter;

    JobRequests jobPresenter;
    private SnsRequest snsPresenter;
    // 获取简历列表
    private HunterRequest hunterPresenter;
    private Intent intent;
    /**
     * Criteria shared by every page request. search, the type-switch reset and requestPage all
     * write into it, and it keeps any keys that came from the previous screen.
     */
    private HashMap<String, Object> searchParams;
    private String keyword;

    private StringSelectAdapter selectAdapter;
    private List<String> selectTitles;

    private FilterListDialog pickerHelper;
    /**
     * 0 while the select list shows the type titles, 1 while it shows keyword suggestions.
     */
    private int selectMode = 0;

    private TextView selectLabel;

    /**
     * 0 for positions, 1 for resumes. It picks the request, the adapter and whether the filter bar
     * is visible.
     */
    private int position;

    private TextView expView;
    private TextView moneyView;
    private TextView cityView;
    LinearLayout selectLayout;
    ImageView clearButton;
    String pendingKeyword;

    boolean keywordSelected = false;

    /**
     * Writes the keyword and paging values into the map and sends it to the matching request.
     * Resume searches add shopType "2" and isperfect 1. Position searches put null under both
     * keys, so values left by a resume search are not sent on. Example: requestPage(2) with
     * position 1 sends PageIndex 2 and PageSize 20 to fetchPeopleListByParams.
     */
    final void requestPage(int page) {
        searchParams.put("KeyWord", keyword);
        searchParams.put("PageIndex", page);
        searchParams.put("PageSize", 20);
        // 简历
        if (position == 1) {
            searchParams.put("shopType", "2");
            searchParams.put("isperfect", 1);
            hunterPresenter.fetchPeopleListByParams(searchParams);
        } else {
            searchParams.put("shopType", null);
            searchParams.put("isperfect", null);
            jobPresenter.loadOrders(searchParams);
        }
    }

    private void initFromIntent() {
        intent = getIntent();
        // Adds is_result to this activity's own intent, so later getIntent calls see it.
        intent.putExtra("is_result", true);
        position = intent.getIntExtra("position", 0);
        peopleAdapter = new ResumeTypedListAdapter(peopleItems, this);
        positionAdapter = new JobOrderAdapter(this);
        snsPresenter = new SnsRequest(this);
        // The map from the keyword screen replaces the one made in initViews, so its picker codes
        // and keyword carry into every request. Without the extra, a fresh empty map is used and
        // keyword stays null.
        searchParams = (HashMap<String, Object>) intent.getSerializableExtra("search_job");
        if (searchParams!=null){
            keyword=searchParams.get("KeyWord").toString();
        }else   searchParams = new HashMap<String, Object>();

        // Only the resume type shows the filter bar and divider. The position list also starts its
        // refresh indicator.
        if (position == 1) {
            selectLabel.setText(R.string.found_keyword_resume);
            topLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            resultList.setAdapter(peopleAdapter);
        } else {
            topLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            resultList.startShowToRefresh();
            resultList.setAdapter(positionAdapter);
        }
        searchEdit.setText(keyword);

        // 设置搜索类型标题
        selectTitles.add(getString(R.string.auth_position_name));
        selectTitles.add(getString(R.string.found_keyword_resume));

        requestPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was registered, which pairs these calls with
        // the registrations in initViews.
        if (jobReceiver != null) {
            unregisterReceiver(jobReceiver);
        }
        if (resumeReceiver != null) {
            unregisterReceiver(resumeReceiver);
        }
    }

    AttentionResumeReceiver resumeReceiver;

    private void registerResumeReceiver() {
        resumeReceiver = new AttentionResumeReceiver();
        IntentFilter filter = new IntentFilter("Attention_resume");
        registerReceiver(resumeReceiver, filter);
    }

    private void registerJobReceiver() {
        jobReceiver = new AttentionJobReceiver();
        IntentFilter filter = new IntentFilter("Attention_job");
        registerReceiver(jobReceiver, filter);
    }

    public void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.layoutTop);
        divider = findViewById(R.id.Line);

        searchParams = new HashMap<String, Object>();

        jobPresenter = new JobRequests(this);
        hunterPresenter = new HunterRequest(this);
        selectTitles = new ArrayList<String>();
        pickerHelper = new FilterListDialog(this);

        selectLayout = (LinearLayout) findViewById(R.id.llSelect);
        selectListView = (ListView) findViewById(R.id.lvSelect);
        selectAdapter = new StringSelectAdapter(selectTitles, this);
        selectListView.setAdapter(selectAdapter);

        findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        findViewById(R.id.reSelect).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.ivDel);
        clearButton.setOnClickListener(this);
        selectListView.setOnItemClickListener(this);
        selectLabel = (TextView) findViewById(R.id.tvSelect);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        keywordSelected = true;

        searchEdit.addTextChangedListener(new HrFoundResultWatcher(this));

        findViewById(R.id.llCity).setOnClickListener(this);
        findViewById(R.id.llExp).setOnClickListener(this);
        findViewById(R.id.llMoney).setOnClickListener(this);
        expView = (TextView) findViewById(R.id.tvExp);
        moneyView = (TextView) findViewById(R.id.tvMoney);
        cityView = (TextView) findViewById(R.id.tvCity);

        resultList = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        resultList.setOnRefreshListener(new HrFoundResultRefresher(this));

        // Registered here and unregistered in onDestroy, so the receivers live as long as the
        // activity.
        registerResumeReceiver();
        registerJobReceiver();
    }

    int pageIndex = 1;
    private String defaultType = "1";

    /**
     * Trims the box. One character is refused with a toast, while an empty box or two or more
     * characters reload page 1. For resumes, the three filters are written first: Area and
     * monthlySalary from the tags of the city and salary views, and startworktime from the
     * experience text converted by FoundKeywordActivity.DateStr. Position searches leave those
     * keys as they are.
     */
    public void search() {
        selectLayout.setVisibility(View.GONE);
        keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
            ToastView.showToastShort(R.string.key_search);
        } else {
            if (position == 1) {
                // Casting a null tag gives null, so a filter with no tag is sent as null.
                searchParams.put("Area", (String) cityView.getTag());
                experienceText = expView.getText().toString();

                workStartTime = FoundKeywordActivity.DateStr(this, experienceText);
                searchParams.put("startworktime", workStartTime);

                searchParams.put("monthlySalary", (String) moneyView.getTag());

            }
            requestPage(1);
        }
    }

    private String experienceText;
    private String workStartTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack: {
                finish();
            }
            break;
            case R.id.reSelect: {
                selectLayout.setVisibility(View.VISIBLE);
                selectMode = 0;
                selectAdapter.setItems(selectTitles);
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.ivDel: {
                searchEdit.setText("");
            }
            break;
            case R.id.iBtnTitleRight: {
                search();
            }
            break;
            case R.id.llExp: {
                // Each filter tap installs its own listener on the shared pickerHelper before
                // showing it, since the one helper serves both experience and salary.
                pickerHelper.setItemClickListener(new HrFoundResultFirstPicker(this));
                pickerHelper.showByTitleRes(R.string.auth_work_experience, 2, expView, false, 8);

            }
            break;
            case R.id.llCity: {
                // A new city dialog is created on each tap, unlike the shared list picker.
                TradeAreaDialog cityPicker = new TradeAreaDialog(this);
                cityPicker.setListener(new HrFoundResultSecondPicker(this));
                cityPicker.showSelector(333, "城市", cityView, 1);
            }
            break;
            case R.id.llMoney: {

                pickerHelper.setItemClickListener(new HrFoundResultThirdPicker(this));
                pickerHelper.showByTitleRes(R.string.monthlySalary, 222, moneyView, false, 8);

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_found_result_activity);
        initViews();
        initFromIntent();
    }

    @Override
    public void onError(RequestParams requestParams, Object object) {
        resultList.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Choosing a type clears the keyword, resets the three filter labels, tags and map
        // entries, swaps the adapter and filter bar, then reloads page 1, even when the same type
        // is chosen again. Choosing a suggestion instead fills the box and runs search.
        selectLayout.setVisibility(View.GONE);
        if (selectMode == 0) {
            selectLabel.setText(selectTitles.get(pos));
            this.position = pos;
            searchEdit.setText("");
            keyword = "";
            cityView.setText(R.string.city_name);
            expView.setText(R.string.auth_work_experience);
            moneyView.setText(R.string.monthlySalary);
            cityView.setTag(null);
            expView.setTag(null);
            moneyView.setTag(null);
            searchParams.put("Area", null);
            searchParams.put("startworktime", null);
            searchParams.put("monthlySalary", null);

            if (this.position == 0) {
                topLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                resultList.setAdapter(positionAdapter);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                resultList.setAdapter(peopleAdapter);
            }
            requestPage(1);
        } else {
            keywordSelected = true;
            searchEdit.setText((CharSequence) selectAdapter.getItems().get(pos));
            search();
        }
        // The keyboard is shown on the search box after either branch.
        ScreenUtil.showKeyboard(this, searchEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the select list is open only closes the list and consumes the key; otherwise
        // the default handling runs.
        boolean handled = false;
        //如果菜单显示隐藏
        if (KeyEvent.KEYCODE_BACK == keyCode && selectLayout.getVisibility() == View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            handled = true;
        }

        if (!handled) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }

    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
        return null;
    }

    @Override
    public void onProgressUpdate(int i) {

    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        if (object instanceof PositionHotBean) {
            PositionHotBean bean = (PositionHotBean) object;
            // Suggestions switch the list to mode 1 only when the reply is non-empty; an empty
            // reply changes nothing.
            if (!CollectionUtil.isListEmpty(bean.result)) {
                selectMode = 1;
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.setKeyword(pendingKeyword);
                selectAdapter.setItems(bean.result);
                selectAdapter.notifyDataSetChanged();
                selectLayout.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof OrderBeanResult) {
            OrderBeanResult bean = (OrderBeanResult) object;
            resultList.isShowMore = !bean.Result.IsLastPage;
            // The page number comes back from the request itself, so page 1 replaces the rows and
            // later pages append. The last-page toast appears only beyond page 1: for example, a
            // reply for PageIndex 2 with IsLastPage true appends its rows and shows the toast.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                positionAdapter.setOrders(bean.Result.Positions);
            } else {
                positionAdapter.addOrders(bean.Result.Positions);
            }
            if (bean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            positionAdapter.notifyDataSetChanged();
            resultList.onRefreshComplete();
        } else if (object instanceof PeopleList) {
            PeopleList bean = (PeopleList) object;
             resultList.isShowMore=!bean.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                peopleAdapter.setBeans(bean.Result.Personals);
                // peopleItems follows the adapter's list after each replace or append.
                peopleItems = peopleAdapter.getBeans();
           } else {
                peopleAdapter.appendBeans(bean.Result.Personals);
                peopleItems = peopleAdapter.getBeans();
             }
            if (bean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            peopleAdapter.notifyDataSetChanged();
            resultList.onRefreshComplete();
        }
    }

    private AttentionJobReceiver jobReceiver;

    /**
     * 职位关注状态变化后刷新结果列表
     */
    class AttentionJobReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra counts as true and reloads page 1 of the current
            // type.
            boolean isRefresh = intent.getBooleanExtra("attention_is_refresh_result", true);
            if (isRefresh) {
                resultList.startShowToRefresh();
                requestPage(1);
            }
        }
    }

    /**
     * Handles the Attention_resume action the same way the job receiver handles Attention_job.
     */
    class AttentionResumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRefresh = intent.getBooleanExtra("attention_is_refresh_result", true);
            if (isRefresh) {
                resultList.startShowToRefresh();
                requestPage(1);
            }
        }
    }
}
