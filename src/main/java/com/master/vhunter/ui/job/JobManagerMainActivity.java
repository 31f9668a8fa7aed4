/*
 * Hosts job management as a swipeable pager with two tabs, online jobs and offline jobs, chosen
 * through a menu strip. onCreate reads the chat_send extra into a static flag, binds the title bar
 * and pager, then builds matching menu and tab lists so menu index i shows tab i. Switching tabs
 * toggles the title's right button, which opens PublishJobActivity, and asks the chosen fragment
 * to reload.
 */
package com.master.vhunter.ui.job;

import com.base.library.net.RequestParams;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.base.library.util.Logger;
import com.base.library.view.ActivityTitle;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位管理
 */
public class JobManagerMainActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {

    private ActivityTitle titleBar;
    private Button titleRightButton;
    private ImageButton titleLeftButton;
    private FlingGalleryViewPage flingGallery;

    private TabPagerAdapter tabAdapter;
    private List<TabInfo> tabs;

    /**
     * Index of the tab last picked through onItemClick: 0 for online, 1 for offline.
     */
    public int currentTab = 0;

    // 是否是跳到聊天页面发送的过来
    public static boolean chatSend = false;

    /**
     * Copies the chat_send extra into the static chatSend, defaulting to false; being static, the
     * value is shared by every instance and stays set after this screen closes until the next
     * launch overwrites it.
     */
    private void readIntentExtras() {
        chatSend = getIntent().getBooleanExtra("chat_send", false);
        Logger.info("ckf", "JobManagerMainActivity  isChatSend===" + chatSend);
    }

    @Override
    public void initViews() {
        // Both the right and the left title buttons send their clicks to this activity's onClick.
        titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);
        titleRightButton = titleBar.getBtnTitleRight();
        titleRightButton.setOnClickListener(this);
        titleLeftButton = titleBar.getIBtnTitleLeft();
        titleLeftButton.setOnClickListener(this);
        flingGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initPages() {
        super.initPages();

        // menu items
        ArrayList<MenuBean> list = new ArrayList<MenuBean>();
        // Menu ids 0 and 1 line up with the tab order below; onItemClick relies on index 0 being
        // JobOnlineFragment and index 1 being JobOfflineFragment.
        list.add(new MenuBean(getString(R.string.JobManagerMainActivity_JobOnline), 0));
        list.add(new MenuBean(getString(R.string.JobManagerMainActivity_JobOffline), 1));

        // tabs
        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(JobOnlineFragment.class));
        tabs.add(new TabInfo(JobOfflineFragment.class));

        flingGallery.setTypeAdapter(new MenuListAdapter(this, list));

        tabAdapter = new TabPagerAdapter(this, tabs);

        flingGallery.setPageAdapter(tabAdapter);
        flingGallery.setOnViewPageItemClickListener(this);
    }

    @Override
    public Object onPreExecute(RequestParams request) {
        return null;
    }

    @Override
    public void onError(RequestParams request, Object result) {

    }

    @Override
    public void onSuccess(RequestParams request, Object result) {

    }

    @Override
    public void onProgressUpdate(int pg) {

    }

    /**
     * Back finishes the activity; every key, back included, returns false without reaching the
     * superclass handler.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; then the left button closes the screen and the right
        // button opens PublishJobActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnBack:
                this.finish();
                break;
            case R.id.btnTitleRight:
                Intent addJob = new Intent(this, PublishJobActivity.class);
                startActivity(addJob);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("jiang", "onCreate");
        setContentView(R.layout.job_manager_main_activity);

        // readIntentExtras and initViews come before initPages because initPages uses
        // flingGallery.
        readIntentExtras();
        initViews();
        initPages();
    }

    @Override
    public void onItemClick(int position) {
        // The publish button is hidden on the offline tab and shown on the online one.
        // instantiateItem on the pager adapter is used to get the fragment at that index, and its
        // reload fetches page 1 only when its list is still empty.
        currentTab = position;
        if (position == 1) {
            titleRightButton.setVisibility(View.GONE);
            JobOfflineFragment tab = (JobOfflineFragment) tabAdapter.instantiateItem(flingGallery.mVpager, 1);
            tab.reload();
        } else {
            titleRightButton.setVisibility(View.VISIBLE);
            JobOnlineFragment tab = (JobOnlineFragment) tabAdapter.instantiateItem(flingGallery.mVpager, 0);
            tab.reload();
        }
    }
}
