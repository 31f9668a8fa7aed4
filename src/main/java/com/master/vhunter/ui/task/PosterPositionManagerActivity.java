/*
 * Lets the user choose positions for a poster from a paged, pull-to-refresh list and submit them.
 * initData reads the intent extras and asks JobRequests for page 1. onSuccess merges each
 * PosterPostion page into the adapter and pre-checks rows whose IDs appear in the PositionNos
 * extra. The next button builds a comma-separated ID list and sends it through PosterRequest,
 * either as a new position poster or as an edit of posterId. A successful boolean result
 * broadcasts "ReceivedAddPoster", opens PosterPreview on the share URL and finishes; a
 * "refresh_position_Received" broadcast reloads page 1.
 */
package com.master.vhunter.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.ui.task.adapter.PosterPositionAdapter;
import com.master.vhunter.ui.task.bean.PosterPositionResultList;
import com.master.vhunter.ui.task.bean.PosterPostion;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;

import java.util.List;

public class PosterPositionManagerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    public TextView nextButton;
    public Intent intent;
    private JobRequests jobManager;
    public PosterPositionAdapter adapter;
    private int selectedPosition;
    private String urlSuffix = "&isApp=1";
    private int pageIndex = 1;
    /**
     * True when no PositionNos extra was given: submit then calls requestPositionPoster and takes
     * the new poster ID from the result; false means an existing poster is edited with
     * requestPosterCreate.
     */
    private boolean selectAll = true;
    /**
     * Set only while scanning rows in the next-button handler and reset after every click, so a
     * selection never carries over to the next press.
     */
    private boolean hasSelection = false;
    public String posterId, companyNo, PositionNos;
    /**
     * IDs from PositionNos; any entry matched to a loaded row is overwritten with "0", so on
     * submit only IDs not seen in any loaded page are appended again.
     */
    public String[] positionNoArray;
    private List<PosterPositionResultList> positionList;
    private String tempId = "1";  //默认是1

    private RefreshReceiver refreshReceiver;

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading page 1 makes onSuccess replace the adapter contents and re-split
            // PositionNos.
            getJobManager().loadPosterPage(1, companyNo);
        }
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_position_Received");
        registerReceiver(refreshReceiver, filter);
    }


    public JobRequests getJobManager() {
        if (jobManager == null) {
            jobManager = new JobRequests(this);
        }
        return jobManager;
    }


    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Replaces the default "1"; getStringExtra yields null when the extra is absent.
        tempId = intent.getStringExtra("tempID");


        companyNo = intent.getStringExtra("companyNo");
        posterId = intent.getStringExtra("posterId");
        PositionNos = intent.getStringExtra("PositionNos");

        // A non-empty PositionNos switches the screen into edit mode before the first page request
        // is sent.
        if (!TextValidator.isEmptyOrNull(PositionNos)) {
            selectAll = false;
            positionNoArray = PositionNos.split(",");
        }
        adapter = new PosterPositionAdapter(this);
        listView.setAdapter(adapter);
        listView.startShowToRefresh();
        getJobManager().loadPosterPage(1, companyNo);

    }

    @Override
    public void initView() {
        super.initView();
        nextButton = (TextView) findViewById(R.id.tvNext);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                // positionList stays null until a page with at least one row arrives.
                if (CollectionUtil.isListEmpty(positionList)) {
                    ToastView.showToastShort(R.string.poster_manager_to_select);
                    return;
                }
                // Example: PositionNos "11,30" and a loaded row 11 leave the array as ["0","30"];
                // with rows 11 and 12 checked the buffer becomes "11,12," then "11,12,30,", and
                // the trailing comma is cut before sending.
                StringBuffer stb = new StringBuffer();
                for (PosterPositionResultList resultList : positionList) {
                    if (resultList.isSelect) {
                        stb.append(resultList.PositionID);
                        stb.append(",");
                        hasSelection = true;
                    }
                }
                // Only checked rows count; IDs still left in positionNoArray alone do not make a
                // submission.
                if (hasSelection) {
                    if (!selectAll) {
                        for (int i = 0; i < positionNoArray.length; i++) {
                            if (!positionNoArray[i].equals("0")) {
                                stb.append(positionNoArray[i]);
                                stb.append(",");
                            }
                        }
                    }
                    String ids = stb.toString();
                    if (selectAll) {
                        // The substring drops the trailing comma; hasSelection guarantees at least
                        // one ID was appended, so the length is at least 2.
                        new PosterRequest(this).requestPositionPoster(tempId, companyNo, ids.substring(0, ids.length() - 1));
                    } else {
                        new PosterRequest(this).requestPosterCreate(tempId, companyNo, ids.substring(0, ids.length() - 1), posterId);
                    }
                } else {
                    ToastView.showToastShort(R.string.poster_manager_to_select);
                }
                hasSelection = false;
                break;
            case R.id.tvAdd:
                // Reuses the launching intent, so its earlier extras travel along with companyNo.
                intent.setClass(this, AddPositionActivity.class);
                intent.putExtra("companyNo", companyNo);
                startActivity(intent);
                break;
            case R.id.llView:
                // The row view's tag is read as an index into positionList, which holds every
                // loaded row.
                selectedPosition = (Integer) v.getTag();
                intent.setClass(this, PositionInfoActivity.class);
                intent.putExtra("positionID", positionList.get(selectedPosition).PositionID);
                startActivity(intent);
                break;
            case R.id.cbSelect:
                Logger.warn("jiang", "cbSelect");
                selectedPosition = (Integer) v.getTag();
                // Flips the row's checked flag, then hands the list back to the adapter so the
                // checkbox redraws.
                positionList.get(selectedPosition).isSelect = !positionList.get(selectedPosition).isSelect;
                adapter.setPosters(positionList);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_position);
        initView();
        initData();
        //注册刷新页面的广播接收器
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before the receiver was registered.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onError(RequestParams requestParams, Object result) {
        super.onError(requestParams, result);
        listView.onRefreshComplete();
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one loaded; pageIndex is updated only when that page
        // succeeds.
        getJobManager().loadPosterPage(pageIndex + 1, companyNo);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getJobManager().loadPosterPage(1, companyNo);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof PosterPostion) {
            listView.onRefreshComplete();
            PosterPostion posterPosition = (PosterPostion) result;
            // An empty page leaves the list and adapter unchanged; the refresh indicator has
            // already been stopped above.
            if (!CollectionUtil.isListEmpty(posterPosition.Result.List)) {
                positionList = posterPosition.Result.List;
                // On a page-1 load, re-splitting restores the IDs that earlier loads overwrote
                // with "0".
                if (!selectAll && Integer.valueOf(requestParams.params.get("PageIndex").toString()) == 1) {
                    positionNoArray = PositionNos.split(",");
                }
                if (!selectAll) {
                    for (PosterPositionResultList resultList : positionList) {
                        // Nested scan: each row is compared with every remaining ID, and a match
                        // checks the row and consumes the ID.
                        for (int i = 0; i < positionNoArray.length; i++) {
                            if (resultList.PositionID.equals(positionNoArray[i])) {
                                resultList.isSelect = true;
                                positionNoArray[i] = "0";
                            }
                        }
                    }
                }
                listView.isShowMore = !posterPosition.Result.IsLastPage;
                // Taken from the request's PageIndex parameter, so onMore continues from the page
                // that actually arrived.
                pageIndex = Integer.valueOf(requestParams.params.get("PageIndex").toString());
                if (pageIndex == 1) {
                    adapter.setPosters(positionList);
                } else {
                    adapter.addPosters(positionList);
                }
                // positionList must cover all loaded pages, because click handlers and submit
                // index into it by row position.
                positionList = adapter.getPosters();
                adapter.notifyDataSetChanged();
            }
        } else if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean resBeanBoolean = (CommResBeanBoolean) result;
            if (resBeanBoolean.isResultSuccess()) {

                //保存成功后发送广播，刷新页面
                Intent i = new Intent();
                i.setAction("ReceivedAddPoster");
                sendBroadcast(i);

                Intent intent = new Intent(this, PosterPreview.class);
                // In new-poster mode the server's Result is the created poster ID; in edit mode
                // the posterId extra is kept.
                if (selectAll) {
                    posterId = resBeanBoolean.Result;
                }
                // Preview URL is TaskShareActivity.SHARE_URL, then the poster ID, then "&isApp=1".
                intent.putExtra("loadUrl", TaskShareActivity.SHARE_URL + posterId + urlSuffix);
                startActivity(intent);
                finish();
            }
        }
    }
}
