/*
 * Shows search results for a keyword passed in by the launching screen, as either an order list
 * (through JobRequests) or a hunter list (through HunterRequest), chosen by the position extra.
 * initViews wires the widgets, listeners and two broadcast receivers; initIntentData then reads
 * the search_job map, picks the adapter and loads page 1. loadPage fills the shared params map and
 * sends the request. onSuccess receives every response, branching on its type to fill suggestions
 * or a page of results and to record pageIndex. One filter panel works both as a list-type chooser
 * and as a suggestion list, and selectMode tells the two apart.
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
import com.master.vhunter.ui.found.adapter.HunterListAdapter2;
import com.master.vhunter.ui.found.adapter.StringSelectAdapter;
import com.master.vhunter.ui.found.adapter.TalentOrderAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.PositionHotBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名称：TalentFoundResultActivity 类描述：找人搜索结果
 * 
 */
public class TalentFoundResultActivity extends Activity implements View.OnClickListener, RequestTask.RequestCallback,
        AdapterView.OnItemClickListener {

    /**
     * Overlay panel holding the filter list. Item picks, searches, Back and emptied text all hide
     * it.
     */
    LinearLayout selectLayout;
    ImageView clearButton;
    EditText searchEdit;

    /**
     * Package-visible so TalentFoundResultTextWatcher can request hot-position suggestions through
     * it.
     */
    JobRequests jobPresenter;
    private HunterRequest hunterPresenter;

    private PullToRefreshListView pullListView;
    private TalentOrderAdapter positionAdapter;
    /**
     * Last page index confirmed by a response, not the one requested.
     * TalentFoundResultRefreshListener's load-more asks for pageIndex + 1.
     */
    int pageIndex = 1;
    private HunterListAdapter2 hunterResultAdapter;

    private StringSelectAdapter filterAdapter;
    private List<String> tabTitles;
    private TextView selectText;

    /**
     * These constants serve two fields. In selectMode they mean type chooser versus suggestions;
     * in position they mean order list versus hunter list. 0 and 1 also match the indexes of the
     * two tabTitles entries.
     */
    private static final int MODE_ORDER = 0;
    private static final int MODE_HUNT = 1;
    private int selectMode = MODE_ORDER;

    /**
     * Active result list: MODE_ORDER shows orders, and any other value shows hunters. It is set
     * from the position extra and from a pick in the type chooser.
     */
    private int position;
    /**
     * Request parameters reused across loads. The empty map made in initViews is replaced by the
     * search_job extra, and its other keys persist while loadPage overwrites KeyWord, PageIndex
     * and PageSize on each call.
     */
    private HashMap<String, Object> params;

    private Intent intent;

    private ListView listView;
    /**
     * Latest non-empty text in the search field, set by the text watcher and handed to
     * filterAdapter.setKeyword when suggestions arrive.
     */
    String searchText;

    private HrAttentionReceiver hrAttentionReceiver;

    /**
     * One-shot flag read by the text watcher. While it is true, the next non-empty text change
     * skips the suggestion request and resets the flag.
     */
    boolean suppressSearch = false;
    /**
     * Keyword actually sent with requests. It is set from the initial extra, by searchKeyword and
     * by type picks, but not by typing.
     */
    private String keyWord;

    /**
     * Mirror of the hunter adapter's list, reassigned after each hunter page arrives.
     */
    private List<HunterListBean> hunters = new ArrayList<HunterListBean>();

    /**
     * Must run before initIntentData, which relies on the views, presenters and filter list set up
     * here.
     */
    public void initViews() {
        params = new HashMap<String, Object>();
        jobPresenter = new JobRequests(this);

        hunterPresenter = new HunterRequest(this);
        tabTitles = new ArrayList<String>();
        selectLayout = (LinearLayout) this.findViewById(R.id.llSelect);
        listView = (ListView) findViewById(R.id.lvSelect);
        filterAdapter = new StringSelectAdapter(tabTitles, this);
        listView.setAdapter(filterAdapter);

        this.findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        this.findViewById(R.id.iBtnBack).setOnClickListener(this);
        this.findViewById(R.id.reSelect).setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.ivDel);
        clearButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        selectText = (TextView) findViewById(R.id.tvSelect);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        // Set before the watcher is attached, so the keyword that initIntentData writes into the
        // field does not start a suggestion lookup.
        suppressSearch = true;
        searchEdit.addTextChangedListener(new TalentFoundResultTextWatcher(this));
        pullListView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        pullListView.setOnRefreshListener(new TalentFoundResultRefreshListener(this));
        // Both receivers are unregistered in onDestroy.
        registerJobReceiver();
        registerHrReceiver();
    }

    /**
     * Reads the launch extras, selects the initial adapter and header text, fills the field with
     * the keyword, then loads page 1.
     */
    private void initIntentData() {
        intent = getIntent();
        // Writes is_result into this activity's own launch Intent, so later getIntent() calls see
        // it.
        intent.putExtra("is_result", true);
        position = intent.getIntExtra("position", MODE_ORDER);
        positionAdapter = new TalentOrderAdapter(this);
        hunterResultAdapter = new HunterListAdapter2(hunters, this);
        // The search_job extra must be present and contain KeyWord, because both are dereferenced
        // without a check.
        params = (HashMap<String, Object>) intent.getSerializableExtra("search_job");
        keyWord = params.get("KeyWord").toString();
        if (position == MODE_ORDER) {
            selectText.setText(R.string.auth_position_name);
            pullListView.setAdapter(positionAdapter);
        } else {
            // Only the hunter branch shows the refreshing indicator before the first load.
            pullListView.startShowToRefresh();
            pullListView.setAdapter(hunterResultAdapter);
        }
        searchEdit.setText(keyWord);

        // Index 0 is the order title and index 1 the hunter title, which onItemClick maps directly
        // onto position.
        tabTitles.add(getString(R.string.auth_position_name));
        tabTitles.add(getString(R.string.hunter_list_title));

        loadPage(1);

    }

    private void registerJobReceiver() {
        jobReceiver = new JobAttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_job");
        registerReceiver(jobReceiver, filter);
    }

    private void registerHrReceiver() {
        hrAttentionReceiver = new HrAttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_hr");
        registerReceiver(hrAttentionReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnTitleRight:
                searchKeyword();
                break;
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.ivDel:
                searchEdit.setText("");
                break;
            // Opens the panel as a type chooser, putting the tab titles back in place of any
            // suggestions shown there.
            case R.id.reSelect:
                selectLayout.setVisibility(View.VISIBLE);
                selectMode = MODE_ORDER;
                filterAdapter.setItems(tabTitles);
                filterAdapter.setDisplayMode(selectMode);
                filterAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.talent_found_result_activity);
        initViews();
        initIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created.
        if (hrAttentionReceiver != null) {
            unregisterReceiver(hrAttentionReceiver);
        }
        if (jobReceiver != null) {
            unregisterReceiver(jobReceiver);
        }
    }

    /**
     * A failure only stops the refresh indicator; the lists and pageIndex keep their values.
     */
    @Override
    public void onError(RequestParams requestParams, Object data) {
        pullListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectLayout.setVisibility(View.GONE);
        // Type chooser: the picked index becomes the list type, the keyword is cleared and page 1
        // loads. For example, picking index 1 switches to the hunter adapter.
        if (selectMode == MODE_ORDER) {
            selectText.setText(tabTitles.get(position));
            this.position = position;
            searchEdit.setText("");
            keyWord = "";
            if (this.position == MODE_ORDER) {
                pullListView.setAdapter(positionAdapter);
            } else {
                pullListView.setAdapter(hunterResultAdapter);
            }
            loadPage(1);
        } else {
            // Suggestion: the picked text goes into the field without a new lookup, then is
            // searched.
            suppressSearch = true;
            searchEdit.setText(filterAdapter.getItems().get(position));
            searchKeyword();
        }
        ScreenUtil.showKeyboard(this, searchEdit);
    }

    /**
     * Searches with the trimmed field text. Empty text searches with a blank keyword, one
     * character only shows a toast, and two or more load page 1. For example, " a " trims to "a"
     * and is rejected.
     */
    public void searchKeyword() {
        selectLayout.setVisibility(View.GONE);
        keyWord = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord) || keyWord.length() >= 2) {
            loadPage(1);
        }
        else
        {
            ToastView.showToastShort(R.string.key_search);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter panel and consumes the key; otherwise default Back
        // handling applies.
        if (KeyEvent.KEYCODE_BACK == keyCode && selectLayout.getVisibility() == View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {

        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        // Suggestions: a non-empty result switches the panel to suggestion mode and shows it,
        // while an empty result leaves the panel unchanged.
        if (data instanceof PositionHotBean) {
            PositionHotBean bean = (PositionHotBean) data;
            if (!CollectionUtil.isListEmpty(bean.result)) {
                selectMode = MODE_HUNT;
                filterAdapter.setDisplayMode(selectMode);
                filterAdapter.setKeyword(searchText);
                filterAdapter.setItems(bean.result);
                filterAdapter.notifyDataSetChanged();
                selectLayout.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof HunterListBeanResult) {
            HunterListBeanResult result = (HunterListBeanResult) data;
            // isShowMore follows IsLastPage, so the list stops offering more after the last page.
            pullListView.isShowMore = !result.Result.IsLastPage;
            // pageIndex is taken from the request that produced this response, so a reply to a
            // page 3 request sets it to 3.
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString()).intValue();
            // Page 1 replaces the list and later pages append. The last-page toast appears only
            // after page 1.
            if (pageIndex == 1) {
                hunterResultAdapter.setHunters(result.Result.Positions);
                hunters = hunterResultAdapter.getHunters();
            } else {
                hunterResultAdapter.addHunters(result.Result.Positions);
                hunters = hunterResultAdapter.getHunters();
            }
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            hunterResultAdapter.notifyDataSetChanged();
            pullListView.onRefreshComplete();
        } else if (data instanceof OrderBeanResult) {
            // Orders follow the same paging rules as hunters, without the mirror list.
            OrderBeanResult result = (OrderBeanResult) data;
            pullListView.isShowMore = !result.Result.IsLastPage;
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString()).intValue();
            if (pageIndex == 1) {
                positionAdapter.setOrders(result.Result.Positions);
            } else {
                positionAdapter.addOrders(result.Result.Positions);
            }
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            positionAdapter.notifyDataSetChanged();
            pullListView.onRefreshComplete();
        }
    }

    /**
     * Shared by refresh, load-more, searches, type picks and the receivers, where page 1 means a
     * fresh list. Page size is fixed at 20.
     */
    final void loadPage(int page) {
        params.put("KeyWord", keyWord);
        params.put("PageIndex", page);
        params.put("PageSize", 20);
        if (position == MODE_ORDER) {
            jobPresenter.loadOrders(params);
        } else {
            // isauthen is added only for hunter requests, using isAuthen.
            params.put("isauthen", isAuthen);
            hunterPresenter.fetchHunterList(params);
        }
    }

    /**
     * Holds "1" and is not reassigned in this class.
     */
    private String isAuthen = "1";
    JobAttentionReceiver jobReceiver;

    /**
     * On an Attention_hr broadcast, reloads page 1 of the active list, unless
     * attention_is_refresh_result is false; a missing extra counts as true.
     */
    class HrAttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRefresh = intent.getBooleanExtra("attention_is_refresh_result", true);
            if (isRefresh) {
                pullListView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

    /**
     * On an Attention_job broadcast, reloads page 1 the same way, under the same
     * attention_is_refresh_result rule.
     */
    class JobAttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRefresh = intent.getBooleanExtra("attention_is_refresh_result", true);
            if (isRefresh) {
                pullListView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

}
