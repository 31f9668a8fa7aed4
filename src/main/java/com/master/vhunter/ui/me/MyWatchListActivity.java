/*
 * Lists either the users the current user follows (type 2) or the current user's followers (type
 * 5), chosen by the "type" intent extra. After a network check, the list is fetched with
 * HunterRequest, and onSuccess shows the rows or an empty layout. Tapping a row's llRight view
 * sends a follow request through JobRequests, unless that user is already followed or is the
 * current user. A successful follow response fetches the whole list again. Without stored user
 * info, the tap opens the login screen instead.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.adapter.WatchListAdapter;
import com.master.vhunter.ui.me.bean.MyWatchListBeanResult;
import com.master.vhunter.ui.me.bean.MyWatchListBeanResult2;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注/粉丝列表界面
 */
public class MyWatchListActivity extends BaseActivity
{
    private List<MyWatchListBeanResult2> items = new ArrayList<MyWatchListBeanResult2>();
    private WatchListAdapter adapter;
    private ListView listView;
    private HunterRequest hunterController;
    private JobRequests jobController;
    private LinearLayout emptyLayout;
    /**
     * Defaults to 2. Other values get no title from initView, but they are still passed to
     * fetchContactList.
     */
    private int type = 2;// 2：我的关注，5：我的粉丝
    /**
     * Row chosen in onClick, read from the adapter by the position stored in the clicked view's
     * tag.
     */
    private MyWatchListBeanResult2 selectedItem;
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both controllers are created before initData, because initData calls requestWatchList,
        // which uses hunterController.
        jobController = new JobRequests(this);
        hunterController = new HunterRequest(this);
        setContentView(R.layout.mywatchlist_activity);
        readTypeFromIntent();
        initView();
        initData();
    }

    private void readTypeFromIntent()
    {
        // Without the extra, type keeps its default of 2.
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 2);
    }

    @Override
    public void initView()
    {
        super.initView();
        mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.pLvInfo);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        if (type == 2)
            mLayoutTitle.setTitleName(R.string.myattention_title);
        else if (type == 5)
            mLayoutTitle.setTitleName(R.string.my_fans_title);
    }

    @Override
    public void initData()
    {
        super.initData();
        // If this check fails, no adapter is set and no list is requested.
        if (NetworkUtil.checkNetworkOrToast(MyWatchListActivity.this))
        {
            adapter = new WatchListAdapter(items, this);
            listView.setAdapter(adapter);
            requestWatchList();
        }
    }

    private void requestWatchList()
    {
        hunterController.fetchContactList(type);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llRight://关注
                if (UserSession.hasUserInfo(MyWatchListActivity.this))
                {
                    // Expects the clicked view's tag to hold the row position as an Integer.
                    selectedPosition = (Integer) v.getTag();
                    selectedItem = (MyWatchListBeanResult2) adapter.getItems().get(selectedPosition);
                    // Rows already followed stop here. Only a row for the current user's own ID
                    // shows a toast on this path.
                    if (selectedItem.IsFocus)
                    {
                        if (selectedItem != null && UserSession.getUserInfo(this).UserID.equals(selectedItem.UserID))
                        {
                            ToastView.showToastShort(R.string.order_check_no_chat);
                        }
                        break;
                    }
                    // Following yourself is refused with a toast. Any other user gets a follow
                    // request.
                    if (UserSession.getUserInfo(MyWatchListActivity.this).UserID.equals(selectedItem.UserID))
                    {
                        ToastView.showToastShort(R.string.order_check_no_concern);
                    }
                    else
                    // 关注他
                    {
                        // The reply comes back as a CommResBeanBoolean and is handled in
                        // onSuccess.
                        jobController.setFocus(selectedItem.UserID, "1");
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(MyWatchListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(RequestParams params, Object e)
    {
        super.onError(params, e);
    }

    @Override
    public void onSuccess(RequestParams params, Object responseObj)
    {
        super.onSuccess(params, responseObj);
        // The two reply types are told apart by class: MyWatchListBeanResult carries the list, and
        // CommResBeanBoolean is the reply to a follow.
        if (responseObj instanceof MyWatchListBeanResult)
        {
            MyWatchListBeanResult bean = (MyWatchListBeanResult) responseObj;
            if (bean.isCodeSuccess())
            {
                // A non-empty list shows the ListView and hides the empty layout; an empty list
                // does the reverse. A failed code leaves both views as they were.
                if (!CollectionUtil.isListEmpty(bean.Result))
                {
                    adapter.setItems(bean.Result);
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
        else if (responseObj instanceof CommResBeanBoolean)
        {
            // After a successful follow, the whole list is fetched again so the IsFocus values
            // come from the server instead of being patched locally.
            if (((CommResBeanBoolean) responseObj).isCodeSuccess())
                requestWatchList();
            else
            {
                ToastView.showToastShort(R.string.attention_failure);
            }
        }
    }
}
