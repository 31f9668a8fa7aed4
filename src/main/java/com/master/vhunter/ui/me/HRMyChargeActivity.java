/*
 * Presents two fragment pages, HRNewBossInvFragment and HRNewTalentEntrustFragment, in a
 * FlingGalleryViewPage under two text tabs. onCreate runs initExtras, which is empty. It then runs
 * initView, which finds and wires the tabs, and initData, which sets the labels, hides the
 * gallery's type views and attaches the pager adapter. Tab clicks move the pager. When the gallery
 * reports a page through onItemClick, the matching tab is highlighted and that page's fragment is
 * told to reload. onSuccess, onProgressUpdate and onPreExecute do no work here, and onError only
 * calls super.
 */
package com.master.vhunter.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.boss.HRNewBossInvFragment;
import com.master.vhunter.ui.resume.HRNewTalentEntrustFragment;

import java.util.ArrayList;
import java.util.List;

public class HRMyChargeActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {
    private List<TabInfo> tabs;
    private TabPagerAdapter tabAdapter;
    private FlingGalleryViewPage flingGallery;

    public int currentIndex = 0;

    private void initExtras() {
    }

    @Override
    public void initView() {
        super.initView();
        leftTab = (TextView) findViewById(R.id.tvMyTabLeft);
        // The left tab starts selected and the right tab unselected, to match page 0.
        leftTab.setSelected(true);
        leftTab.setOnClickListener(this);
        rightTab = (TextView) findViewById(R.id.tvMyTabRight);
        rightTab.setSelected(false);
        rightTab.setOnClickListener(this);
        // The switch in onClick has no case for this button's id, so only super.onClick handles
        // it.
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        flingGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initData() {
        super.initData();
        leftTab.setText(R.string.hr_me_my_company_inv);
        rightTab.setText(R.string.hr_me_resume_entrust);

        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(HRNewBossInvFragment.class));
        tabs.add(new TabInfo(HRNewTalentEntrustFragment.class));
        // Hides the gallery's type layout and type selector before the adapter is attached.
        flingGallery.mLayoutType.setVisibility(View.GONE);
        flingGallery.mFgaType.setVisibility(View.GONE);
        tabAdapter = new TabPagerAdapter(this, tabs);
        flingGallery.setPageAdapter(tabAdapter);
        flingGallery.setOnViewPageItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvMyTabLeft:
                flingGallery.mVpager.setCurrentItem(0);
                break;
            case R.id.tvMyTabRight:
                flingGallery.mVpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * These tab views are declared after they are used; initView sets them before initData and the
     * click handlers read them.
     */
    TextView leftTab, rightTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_two_fragment_activity);
        initExtras();
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
    }

    /**
     * Returns null, so this activity adds no value of its own before a request.
     */
    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int i) {
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                leftTab.setSelected(true);
                rightTab.setSelected(false);
                // Asks the adapter for the page-0 item. The cast relies on tabs listing
                // HRNewBossInvFragment first; reordering that list makes it throw
                // ClassCastException. refresh then reloads that page each time page 0 is reported.
                HRNewBossInvFragment frg = (HRNewBossInvFragment) tabAdapter.instantiateItem(flingGallery.mVpager, 0);
                frg.refresh();
                break;
            case 1:
                leftTab.setSelected(false);
                rightTab.setSelected(true);
                // The same lookup for page 1, which must be HRNewTalentEntrustFragment; this
                // fragment reloads through refreshData rather than refresh.
                HRNewTalentEntrustFragment fragment = (HRNewTalentEntrustFragment) tabAdapter.instantiateItem(flingGallery.mVpager, 1);
                fragment.refreshData();
                break;
        }
    }
}
