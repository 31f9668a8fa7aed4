/*
 * Shows paged search results as either a hunter list (mode 0) or a resume list (mode 1), and lets
 * the user switch between them, filter resumes, and pick keyword suggestions. onCreate runs
 * initViews and then initFromIntent, which reads the mode and any filter map from the launching
 * intent and sends the first request. Every request goes through loadData, which writes paging and
 * mode keys into the shared searchParams map. Replies come back through onSuccess or onError,
 * which fill or append the adapter and end the refresh state. One overlay list serves as both the
 * search-type menu and the hot-position suggestions, told apart by selectMode.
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
import com.master.vhunter.ui.found.adapter.HrListAdapter;
import com.master.vhunter.ui.found.adapter.ResumeListAdapter;
import com.master.vhunter.ui.found.adapter.StringSelectAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.PositionHotBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the click, item-click and request callback; onSuccess tells replies apart
 * by the class of the result object.
 */
public class FoundResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RequestTask.RequestCallback {
    private ResumeListAdapter resumeAdapter;
    String keyword;
    private String searchKeyword;
    //经验,开始工作时间
    private String workExperience, startWorkTime;
    /**
     * The launching intent; initFromIntent also sets is_result to true on it.
     */
    private Intent i;
    ResumeAttentionReceiver resumeReceiver;
    private ListView selectListView;
    private HunterRequest hunterRequest;
    JobRequests jobRequest;
    private StringSelectAdapter selectAdapter;
    private List<String> selectItems;
    private LinearLayout topLayout;
    private View lineView;
    ImageView clearButton;
    private TextView cityText, expText, moneyText;
    EditText searchEdit;
    private TextView selectText;
    /**
     * The query map is shared by every request and kept across pages and mode switches. Old values
     * are therefore overwritten with null rather than removed.
     */
    private HashMap<String, Object> searchParams;
    private SnsRequest snsRequest;
    private FilterListDialog updateHelper;
    LinearLayout selectLayout;

    //0 显示搜索类型列表，1 显示热门职位
    private int selectMode = 0;

    //0找人,1搜人才
    private int mode;

    /**
     * Holds the page of the last successful reply, parsed in onSuccess from that request's own
     * PageIndex parameter.
     */
    int pageIndex = 1;
    private PullToRefreshListView resultList;
    /**
     * Sent as isauthen only for hunter searches; resume searches send null in its place.
     */
    private String isAuthenFlag = "1";

    private HrListAdapter hunterAdapter;
    private HrAttentionReceiver hrReceiver;

    /**
     * Set to true before the watcher is attached and again before a suggestion is written into the
     * search box, so it is already true when that setText fires the text watcher.
     */
    boolean keywordSearching = false;

    /**
     * These are the first backing lists for the adapters; onSuccess reassigns them to the adapter
     * contents after each reply.
     */
    private List<HunterListBean> hList = new ArrayList<HunterListBean>();
    private List<PeopleBean> peopleList = new ArrayList<PeopleBean>();

    /**
     * Always asks for 20 rows per page and reuses searchParams, so filters set by search stay in
     * effect when paging. Mode 1 calls the people-by-params request with isperfect 1 and isauthen
     * null. Any other mode calls the hunter list with isauthen set to isAuthenFlag and isperfect
     * null, overwriting the key the other mode left behind.
     */
    final void loadData(int pageIndex) {
        searchParams.put("KeyWord", searchKeyword);
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);

        if (mode == 1) {
            searchParams.put("isauthen", null);
            searchParams.put("isperfect", 1);
            hunterRequest.fetchPeopleListByParams(searchParams);
        } else {
            searchParams.put("isauthen", isAuthenFlag);
            searchParams.put("isperfect", null);
            hunterRequest.fetchHunterList(searchParams);
        }
    }

    //从上一界面获取需要显示的数据
    private void initFromIntent() {
        // Must run after initViews, because it uses selectText, topLayout, lineView, resultList
        // and selectItems created there.
        i = getIntent();
        i.putExtra("is_result", true);
        // A position of 1 picks the resume search; any other value, including the default 0, takes
        // the hunter branch below.
        mode = i.getIntExtra("position", 0);

        resumeAdapter = new ResumeListAdapter(peopleList, this);
        hunterAdapter = new HrListAdapter(hList, this);

        snsRequest = new SnsRequest(this);
        /*进行过滤查询*/
        searchParams = (HashMap<String, Object>) i.getSerializableExtra("search_job");
        // A passed-in filter map replaces the empty one built in initViews and must hold a KeyWord
        // entry, which prefills the search box. Without the extra, a fresh empty map is used and
        // the keyword stays null.
        if (null != searchParams) {
            searchKeyword = searchParams.get("KeyWord").toString();
        } else {
            searchParams = new HashMap<String, Object>();
        }

        if (mode == 1) {
            selectText.setText(R.string.found_keyword_resume);
            topLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            resultList.setAdapter(resumeAdapter);
        } else {
            topLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            resultList.startShowToRefresh();
            resultList.setAdapter(hunterAdapter);
        }

        searchEdit.setText(searchKeyword);
        // Order matters: index 0 must be the hunter list and index 1 the resume search, because
        // onItemClick copies the tapped index straight into mode.
        selectItems.add(getString(R.string.hunter_list_title));
        selectItems.add(getString(R.string.found_keyword_resume));
        //加载数据
        loadData(1);
    }

    /**
     * Both receivers are registered from initViews and unregistered in onDestroy.
     */
    private void registerResumeReceiver() {
        resumeReceiver = new ResumeAttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_resume");
        this.registerReceiver(resumeReceiver, filter);
    }

    private void registerHrReceiver() {
        hrReceiver = new HrAttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_hr");
        this.registerReceiver(hrReceiver, filter);
    }

    /**
     * Creates the empty searchParams, the request helpers and the selectItems list that
     * initFromIntent fills afterwards, wires the click handlers, and registers both broadcast
     * receivers.
     */
    public void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.layoutTop);
        lineView = findViewById(R.id.Line);

        searchParams = new HashMap<String, Object>();

        jobRequest = new JobRequests(this);
        hunterRequest = new HunterRequest(this);

        selectItems = new ArrayList<>();

        updateHelper = new FilterListDialog(this);

        selectLayout = (LinearLayout) findViewById(R.id.llSelect);
        selectListView = (ListView) findViewById(R.id.lvSelect);
        selectAdapter = new StringSelectAdapter(selectItems, this);
        selectListView.setAdapter(selectAdapter);

        findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        findViewById(R.id.reSelect).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.ivDel);
        clearButton.setOnClickListener(this);

        selectListView.setOnItemClickListener(this);
        selectText = (TextView) findViewById(R.id.tvSelect);

        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        keywordSearching = true;
        searchEdit.addTextChangedListener(new FoundResultWatcher(this));

        findViewById(R.id.llCity).setOnClickListener(this);
        findViewById(R.id.llExp).setOnClickListener(this);
        findViewById(R.id.llMoney).setOnClickListener(this);

        expText = (TextView) findViewById(R.id.tvExp);
        moneyText = (TextView) findViewById(R.id.tvMoney);
        cityText = (TextView) findViewById(R.id.tvCity);

        resultList = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        // Pull-down and load-more gestures are handed to FoundResultRefresher, which is given this
        // activity.
        resultList.setOnRefreshListener(new FoundResultRefresher(this));

        registerResumeReceiver();
        registerHrReceiver();
    }

    /**
     * A keyword of exactly one character is rejected with a toast, but an empty keyword is
     * allowed. For example, "" searches with no keyword, "a" shows the toast, and "java" searches.
     * Only resume searches pick up the filter bar; the hunter search sends just the keyword.
     */
    public void search() {
        selectLayout.setVisibility(View.GONE);

        searchKeyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKeyword) && searchKeyword.length() < 2) {
            ToastView.showToastShort(R.string.key_search);
        } else {
            if (mode == 1) {
                // City and salary come from the view tags, and experience from the label text,
                // which FoundKeywordActivity.DateStr turns into a start-work time. After
                // onItemClick resets the filters, the tags are null.
                searchParams.put("Area", (String) cityText.getTag());
                workExperience = expText.getText().toString();
                startWorkTime = FoundKeywordActivity.DateStr(this, workExperience);
                searchParams.put("startworktime", startWorkTime);
                searchParams.put("monthlySalary", (String) moneyText.getTag());
            }

            // Always restarts at page 1, so onSuccess replaces the rows instead of appending.
            loadData(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack://返回
                finish();
                break;
            // Reopens the overlay as the search-type menu and restores the type items, in case
            // hot-position suggestions replaced them.
            case R.id.reSelect:
                selectLayout.setVisibility(View.VISIBLE);
                selectMode = 0;
                selectAdapter.setItems(selectItems);
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.notifyDataSetChanged();
                break;
            case R.id.ivDel://删除
                searchEdit.setText("");
                break;
            case R.id.iBtnTitleRight:
                search();
                break;
            case R.id.llExp:
                // The experience and salary pickers share one FilterListDialog, so each tap
                // installs that picker's own item listener first.
                updateHelper.setItemClickListener(new FoundResultFirstPicker(this));
                updateHelper.showByTitleRes(R.string.auth_work_experience, 2, expText, false, 8);
                break;
            case R.id.llCity:
                // A fresh city dialog is built on each tap and given cityText; search later sends
                // cityText's tag as Area.
                TradeAreaDialog tradeDialog = new TradeAreaDialog(this);
                tradeDialog.setListener(new FoundResultSecondPicker(this));
                tradeDialog.showSelector(333, "城市", cityText, 1);
                break;
            case R.id.llMoney:
                updateHelper.setItemClickListener(new FoundResultThirdPicker(this));
                updateHelper.showByTitleRes(R.string.monthlySalary, 222, moneyText, false, 8);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_result_activity);
        // initViews must come first, because initFromIntent uses its views and fires the first
        // request.
        initViews();
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip any receiver that was never created.
        if (null != hrReceiver)
            unregisterReceiver(hrReceiver);
        if (null != resumeReceiver)
            unregisterReceiver(resumeReceiver);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onError(RequestParams params, Object result) {
        // A failed request only stops the refresh indicator; the rows and pageIndex keep their
        // previous values.
        resultList.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectLayout.setVisibility(View.GONE);
        // When the overlay shows search types (selectMode 0), tapping one does several things. It
        // switches mode, clears the keyword and every resume filter in both the views and
        // searchParams, swaps adapter and filter-bar visibility, and reloads page 1. Otherwise the
        // tapped suggestion becomes the keyword and goes through search.
        if (selectMode == 0) {
            selectText.setText(selectItems.get(position));
            mode = position;
            searchKeyword = "";
            searchEdit.setText("");
            cityText.setText(R.string.city_name);
            expText.setText(R.string.auth_work_experience);
            moneyText.setText(R.string.monthlySalary);
            cityText.setTag(null);
            expText.setTag(null);
            moneyText.setTag(null);
            searchParams.put("Area", null);
            searchParams.put("startworktime", null);
            searchParams.put("monthlySalary", null);

            if (mode == 0) {
                topLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                resultList.setAdapter(hunterAdapter);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                resultList.setAdapter(resumeAdapter);
            }
            loadData(1);
        } else {
            keywordSearching = true;
            searchEdit.setText((CharSequence) selectAdapter.getItems().get(position));
            this.search();
        }
        // Both branches end by opening the soft keyboard on the search box.
        ScreenUtil.showKeyboard(this, searchEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back first closes an open overlay and consumes the key; only otherwise does it reach the
        // default handling.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && selectLayout.getVisibility() == View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onProgressUpdate(int current) {
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        // Hot-position suggestions turn the overlay into suggestion mode, highlighted against the
        // keyword field, only when the list is non-empty. An empty result leaves the overlay as it
        // was.
        if (result instanceof PositionHotBean) {
            PositionHotBean bean = (PositionHotBean) result;
            if (!CollectionUtil.isListEmpty(bean.result)) {
                selectMode = 1;
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.setKeyword(keyword);
                selectAdapter.setItems(bean.result);
                selectAdapter.notifyDataSetChanged();
                selectLayout.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof HunterListBeanResult) {
            HunterListBeanResult hunterResult = (HunterListBeanResult) result;
            // Load-more stays enabled until a reply marks the last page.
            resultList.isShowMore = !hunterResult.Result.IsLastPage;

            // Page 1 replaces the rows and later pages append. For example, a page-3 reply with
            // IsLastPage true appends, disables load-more and shows the last-page toast. A page-1
            // reply that is also the last page only replaces the rows, with no toast.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {    //下拉刷新
                hunterAdapter.setBeans(hunterResult.Result.Positions);
                hList = hunterAdapter.getBeans();
            } else {//上拉加载
                hunterAdapter.appendBeans(hunterResult.Result.Positions);
                hList = hunterAdapter.getBeans();
            }
            if (hunterResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            hunterAdapter.notifyDataSetChanged();
            resultList.onRefreshComplete();
        } else if (result instanceof PeopleList) {
            // Resume replies follow the same paging rules as the hunter branch above.
            PeopleList peopleResult = (PeopleList) result;
            resultList.isShowMore = !peopleResult.Result.IsLastPage;

            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {    //下拉刷新
                resumeAdapter.setBeans(peopleResult.Result.Personals);
                peopleList = resumeAdapter.getBeans();
            } else {//上拉加载
                resumeAdapter.appendBeans(peopleResult.Result.Personals);
                peopleList = resumeAdapter.getBeans();
            }
            if (peopleResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            resumeAdapter.notifyDataSetChanged();
            resultList.onRefreshComplete();
        }
    }

    /**
     * Reloads page 1 of whichever search is active, since loadData reads the current mode. It runs
     * when attention_is_refresh_result is true or the extra is absent.
     */
    class ResumeAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("attention_is_refresh_result", true)) {
                resultList.startShowToRefresh();
                loadData(1);
            }
        }
    }

    /**
     * Does the same reload for Attention_hr broadcasts; either broadcast refreshes the list
     * currently shown.
     */
    class HrAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("attention_is_refresh_result", true)) {
                resultList.startShowToRefresh();
                loadData(1);
            }
        }
    }
}
