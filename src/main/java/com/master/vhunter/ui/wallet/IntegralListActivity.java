/*
 * Shows the user's points figures, taken from MeRequest, above a pull-to-refresh list of points
 * records. The list is filled first from the copy saved by WalletRecordDao and then from the
 * network through WalletApi. Both presenters report back through onSuccess and onError, where the
 * bean type picks the path: IntegralList pages go to the adapter and MeInfoResult goes to the
 * header. onCreate calls initView before initData because initData fills the views initView finds.
 * A receiver registered in initData and removed in onDestroy asks for page 1 and the user info
 * again when a pay_all_success broadcast arrives.
 */
package com.master.vhunter.ui.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.MeInfo;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.ui.wallet.adapter.IntegralAdapter;
import com.master.vhunter.ui.wallet.bean.IntegralList;
import com.master.vhunter.ui.wallet.bean.IntegralList_Result;
import com.master.vhunter.ui.wallet.bean.IntegralList_Result_Integral;
import com.master.vhunter.ui.wallet.dao.WalletRecordDao;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.List;

/**
 * 积分流水
 */
public class IntegralListActivity extends BaseActivity {

    public PullToRefreshListView listView;
    private IntegralAdapter integralAdapter;

    private TextView totalText, integralText, conversionText;

    private String userId;

    private Intent intent;

    // 引用WalletApi对象
    private WalletApi integralPresenter;
    /**
     * Second presenter, created on first use by getMePresenter, that supplies the points totals
     * shown in the header.
     */
    private MeRequest mePresenter;

    /**
     * 获取WalletApi对象
     */
    final WalletApi getPresenter() {
        if (integralPresenter == null) {
            integralPresenter = new WalletApi(this);
        }
        return integralPresenter;
    }

    /**
     * A null MeInfo leaves both texts unchanged; Integral goes to the total text and XP to the
     * earned-points text.
     */
    private void showMeInfo(MeInfo mInfo) {
        if (mInfo != null) {
            totalText.setText(String.valueOf(mInfo.Integral));
            integralText.setText(String.valueOf(mInfo.XP));
        }
    }

    private MeRequest getMePresenter() {
        if (mePresenter == null) {
            mePresenter = new MeRequest(this);
        }
        return mePresenter;
    }

    @Override
    public void initData() {
        super.initData();

        intent = new Intent();

        // The header request goes out before the list is set up, with the user ID read from
        // UserSession at this moment.
        getMePresenter().loadMeInfo(UserSession.getUserInfo(this).UserID);

        // 注册BroadcastRECEIVER
        if (payReceiver == null) {
            // The null check keeps a repeated initData call from registering a second receiver;
            // onDestroy removes the one registered here.
            payReceiver = new IntegralPayReceiver();
            IntentFilter filter = new IntentFilter("pay_all_success");
            registerReceiver(payReceiver, filter);
        }

        // Saved records are shown at once, before the network answer; page-1 responses with
        // records replace this saved copy.
        List<IntegralList_Result_Integral> list = WalletRecordDao.queryIntegralList(-1);
        // 初始化列表布局
        integralAdapter = new IntegralAdapter(list, this);
        listView.setAdapter(integralAdapter);

        userId = UserSession.getUserInfo(this).UserID;
        if (listView != null) {
            listView.startShowToRefresh();
        }

        // 加载账户积分流水
        getPresenter().requestIntegralList(1);
    }

    @Override
    public void initView() {
        super.initView();

        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }

        totalText = (TextView) findViewById(R.id.tvTotal);
        integralText = (TextView) findViewById(R.id.tvGetIntegral);
        conversionText = (TextView) findViewById(R.id.tvConversion);

        // Pull gestures on the list are handed to a refresh listener that receives this activity.
        listView.setOnRefreshListener(new IntegralListRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    IntegralPayReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_integral_list_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object datas) {
        super.onError(params, datas);
        // Ends the refresh indicator for any failed request from either presenter.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof IntegralList) {
            // 显示积分流水
            IntegralList_Result bean = ((IntegralList) datas).Result;

            // 是否显示更多选项
            listView.isShowMore = !bean.IsLastPage;

            // The page number comes from the request's own PageIndex parameter, so a response is
            // placed by the page it asked for.
            int index = Integer.valueOf(params.params.get("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(bean.IntegralRecords)) {
                // Example: page 1 with records replaces the adapter contents and the saved copy;
                // page 2 with records appends and sets pageIndex to 2; page 2 empty shows the
                // last-page toast; page 1 empty leaves the saved records on screen.
                pageIndex = index;
                if (pageIndex == 1) {
                    WalletRecordDao.saveIntegralList(bean.IntegralRecords);
                    integralAdapter.setIntegrals(bean.IntegralRecords);
                } else {
                    integralAdapter.appendIntegrals(bean.IntegralRecords);
                }
                integralAdapter.notifyDataSetChanged();

            } else if (index != 1) {
                // 如果加载不到数据不是第一页，则提示 “已是最后一页”
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }

            // Only IntegralList responses end the refresh indicator; a MeInfoResult leaves it as
            // it is.
            listView.onRefreshComplete();
        } else if (datas instanceof MeInfoResult) {
            // 显示积分信息
            showMeInfo(((MeInfoResult) datas).Result);
        }
    }

    /**
     * Page number of the last IntegralList response that carried records; it starts at 1.
     */
    int pageIndex = 1;

    /**
     * Unlike the first load in initData, this reload does not call startShowToRefresh before
     * asking for the list again.
     */
    class IntegralPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 加载积分流水
            getPresenter().requestIntegralList(1);
            // The user ID is read from UserSession again on each broadcast, with the outer
            // activity as the context.
            getMePresenter().loadMeInfo(UserSession.getUserInfo(IntegralListActivity.this).UserID);
        }
    }

}
