/*
 * Shows the results of a hunter search whose parameter map arrives in the launching intent under
 * "search_job". onCreate creates the request helper and adapter, then initView looks up the views
 * and registers the "Attention_hr" receiver. initData then reads the map, shows its keyword and
 * requests page 1. Every request goes through loadPage, which writes the paging keys into that
 * same map. As a result, a keyword changed with the search button stays in effect for later pages
 * and for broadcast reloads, and replies replace the rows on page 1 and append them after that.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.HrListAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 价值人脉搜索结果
 */
public class FoundHrResultActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private HrListAdapter adapter;
	private ImageButton backButton, searchButton;
	private List<HunterListBean> hunters = new ArrayList<HunterListBean>();
	/**
	 * This map is shared by every request: KeyWord changes when the user searches, and loadPage
	 * overwrites isauthen, PageIndex and PageSize each time.
	 */
	private HashMap<String, Object> searchParams;
	private EditText keywordInput;

	private HunterRequest hunterRequest;

	int pageIndex = 1;// 第一次加载页数一定是1

	private String authenFlag = "1";
    private AttentionReceiver attentionReceiver;
    private String keyword ;

	private void registerAttentionReceiver() {
        attentionReceiver = new AttentionReceiver();
        IntentFilter intentFilter = new IntentFilter("Attention_hr");
        registerReceiver(attentionReceiver, intentFilter);
    }

	/**
	 * 加载页面资源的方法
	 *
	 * @param pageIndex
	 */
	final void loadPage(int pageIndex) {
		// The keys are overwritten rather than added, so the map keeps a single entry for each,
		// and every page asks for 20 rows.
		searchParams.put("isauthen", authenFlag);
		searchParams.put("PageIndex", pageIndex);
		searchParams.put("PageSize", 20);
		hunterRequest.fetchHunterList(searchParams);
	}

	private void completeRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	public void initData() {
		super.initData();
		// Precondition: the extra must be present and hold a non-null KeyWord entry, otherwise the
		// toString call below throws.
		searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
		keywordInput.setText(searchParams.get("KeyWord").toString());
		listView.startShowToRefresh();
		listView.setAdapter(adapter);
		loadPage(1);
	}

	@Override
	public void initView() {
		super.initView();
		backButton = (ImageButton) findViewById(R.id.iBtnBack);
		searchButton = (ImageButton) findViewById(R.id.iBtnTitleRight);
		keywordInput = (EditText) findViewById(R.id.etTitleSearch);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
		listView.setOnRefreshListener(new FoundHrResultRefresher(this));
		registerAttentionReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBtnBack:
			finish();
			break;

		case R.id.iBtnTitleRight:
			 keyword = keywordInput.getText().toString().trim();

			// An empty keyword searches without one, and a single character is refused; for
			// example, "a" shows a toast, while "ab" starts a search.
			if (TextUtils.isEmpty(keyword) ||keyword.length() >= 2)
			{
				// The keyword is stored in the shared map, so paging and broadcast reloads reuse
				// it.
				searchParams.put("KeyWord",keyword);
				listView.startShowToRefresh();
				loadPage(1);
			}
			else {
				ToastView.showToastShort(R.string.key_search);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both objects must exist before initView and initData, which attach the adapter and send
		// the first request.
		hunterRequest = new HunterRequest(this);
		adapter = new HrListAdapter(hunters, this);
		setContentView(R.layout.activity_found_result);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // This removes the receiver registered in initView.
        if (attentionReceiver != null)
            unregisterReceiver(attentionReceiver);
	}

	@Override
	public void onError(RequestParams param, Object errorResult) {
		super.onError(param, errorResult);
		completeRefresh();
	}

	@Override
	public void onSuccess(RequestParams param, Object successResult) {
		super.onSuccess(param, successResult);
		if (successResult instanceof HunterListBeanResult) {
			HunterListBeanResult hunterListBeanResult = (HunterListBeanResult) successResult;
			listView.isShowMore = !hunterListBeanResult.Result.IsLastPage;
			// The page is read from the request that produced this reply, so a reply for page 2 is
			// appended even if it arrives late.
			pageIndex = Integer.valueOf(param.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setBeans(hunterListBeanResult.Result.Positions);
				hunters = adapter.getBeans();
			} else {
				adapter.appendBeans(hunterListBeanResult.Result.Positions);
				hunters = adapter.getBeans();
			}
			// For example, IsLastPage on page 4 turns off loading more and shows a toast, while on
			// page 1 it only turns loading more off.
			if (hunterListBeanResult.Result.IsLastPage && pageIndex != 1)
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}

    class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            {
                // Any broadcast on this action reloads page 1 with the current map; no extra is
                // checked.
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }
}
