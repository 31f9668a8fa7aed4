/*
 * Shows two pager tabs: JobIntoPositionFragment at index 0 and JobIntoDesFragment at index 1.
 * Tapping a tab label moves the pager, and the pager's item callback sets which label is selected,
 * so the two stay in step. Job-name suggestion replies are passed to the description fragment only
 * while its tab is showing.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;

import java.util.ArrayList;
import java.util.List;

public class JobIntoMainActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener{
    private List<TabInfo> tabs;
    protected AccountHelper accountPresenter;
    private FlingGalleryViewPage gallery;
    private TextView tabLeft, tabRight;
    private TabPagerAdapter pagerAdapter;
    private LinearLayout topLayout;
    LinearLayout.LayoutParams tabParams;
    @Override
    public void initViews() {
        super.initViews();

        topLayout= (LinearLayout) findViewById(R.id.llTop);
        int screenWidth= ScreenUtil.getScreenWidth(this);
        // The top bar is set to half the screen width; on a 1080-pixel-wide screen it becomes 540
        // pixels.
        tabParams=new LinearLayout.LayoutParams(screenWidth/2,LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(tabParams);
        tabLeft= (TextView) this.findViewById(R.id.tvMyTabLeft);
        tabRight= (TextView) this.findViewById(R.id.tvMyTabRight);

        gallery= (FlingGalleryViewPage) this.findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initData() {
        super.initData();
        accountPresenter = new AccountHelper(this);
        tabs= new ArrayList<TabInfo>();
        // The order in which tabs are added fixes the indices 0 and 1 used in onClick, onItemClick
        // and onSuccess.
        tabs.add(new TabInfo(JobIntoPositionFragment.class));
        tabs.add(new TabInfo(JobIntoDesFragment.class));
        pagerAdapter=new TabPagerAdapter(this,tabs);
        gallery.setPageAdapter(pagerAdapter);
        gallery.setOnViewPageItemClickListener(this);

        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
        // The left label starts selected to match the pager's first page.
        tabLeft.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        case R.id.tvMyTabLeft:
            gallery.mVpager.setCurrentItem(0);

            break;
        case R.id.tvMyTabRight:
            gallery.mVpager.setCurrentItem(1);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_into_main);
        initViews();
        initData();

    }


    @Override
    public void onItemClick(int position) {
        switch (position){
        case 0:
            tabLeft.setSelected(true);
            tabRight.setSelected(false);
            break;
        case 1:
            tabLeft.setSelected(false);
            tabRight.setSelected(true);
            break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object resultData) {
        super.onSuccess(params, resultData);

        if (resultData instanceof IntoJob_Result){
            // Replies that arrive while the first tab is showing are not passed on. The fragment
            // at index 1 is obtained from the pager adapter and cast, which relies on the tab
            // order set in initData.
            if (gallery.mVpager.getCurrentItem()==1){
                JobIntoDesFragment desFragment= (JobIntoDesFragment) pagerAdapter.instantiateItem(gallery.mVpager,1);
                desFragment.showSuggestions(resultData);
            }
        }
    }
}
