/*
 * Runs a two-page screen in which a paging gallery shows a resume fragment at page 0 and an apply
 * fragment at page 1, with two text tabs above it. Tapping a tab moves the gallery's pager to that
 * page. When the gallery reports a page position through onItemClick, the tab selection state is
 * updated and the fragment for that page is asked to load its data. The network callbacks from the
 * base class are overridden but do little here.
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
import com.master.vhunter.ui.hunter.BossHRApplyFragment;
import com.master.vhunter.ui.resume.BossNewResumeFragment;

import java.util.ArrayList;
import java.util.List;

/**我的收费tab道哦
 */

public class MyChargeActivity extends BaseActivity2 implements
        FlingGalleryViewPage.OnViewPageItemClickListener {
    public int tabIndex = 0;
    TextView tabLeft;
    TextView tabRight;
    private FlingGalleryViewPage gallery;
    private List<TabInfo> tabInfos;
    private TabPagerAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_two_fragment_activity);
        // initView must run before initData, because initData uses the gallery field that initView
        // looks up.
        initExtras();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        tabLeft = (TextView) findViewById(R.id.tvMyTabLeft);
        // The left tab starts selected to match the first entry added to tabInfos.
        tabLeft.setSelected(true);
        tabLeft.setOnClickListener(this);
        tabRight = (TextView) findViewById(R.id.tvMyTabRight);
        tabRight.setSelected(false);
        tabRight.setOnClickListener(this);
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        gallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initData() {
        super.initData();
        // The order of tabInfos fixes the page indexes: 0 is the resume fragment and 1 is the
        // apply fragment. onClick and onItemClick hard-code these indexes, so reordering this list
        // means changing both methods.
        tabInfos = new ArrayList<TabInfo>();
        tabInfos.add(new TabInfo(BossNewResumeFragment.class));
        tabInfos.add(new TabInfo(BossHRApplyFragment.class));
        // Hides these two gallery sub-views, so page switching goes through tabLeft and tabRight.
        gallery.mLayoutType.setVisibility(View.GONE);
        gallery.mFgaType.setVisibility(View.GONE);
        pageAdapter = new TabPagerAdapter(this, tabInfos);
        gallery.setPageAdapter(pageAdapter);
        gallery.setOnViewPageItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvMyTabLeft:
                // Only moves the pager here; the tab selected states are changed in onItemClick.
                gallery.mVpager.setCurrentItem(0);
                break;
            case R.id.tvMyTabRight:
                gallery.mVpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions other than 0 and 1 fall through, and nothing changes.
        switch (position) {
            case 0: {
                tabLeft.setSelected(true);
                tabRight.setSelected(false);
                // The cast holds only because tabInfos puts BossNewResumeFragment at index 0.
                // instantiateItem gets the fragment for that position so that loadData can be
                // called on it.
                BossNewResumeFragment resumeFragment = (BossNewResumeFragment) pageAdapter
                        .instantiateItem(gallery.mVpager, 0);
                resumeFragment.loadData();
            }
            break;
            case 1: {
                tabLeft.setSelected(false);
                tabRight.setSelected(true);
                // Same pattern as position 0; the cast relies on BossHRApplyFragment being at
                // index 1.
                BossHRApplyFragment applyFragment = (BossHRApplyFragment) pageAdapter
                        .instantiateItem(gallery.mVpager, 1);
                applyFragment.loadData();
            }
            break;
        }
    }

    private void initExtras() {

    }

    @Override
    public void onSuccess(RequestParams params, Object responseObj) {


    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onError(RequestParams params, Object e) {
        super.onError(params, e);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }
}
