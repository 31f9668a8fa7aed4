/*
 * Hosts two task list tabs in a FlingGalleryViewPage and forwards the search box text to the tab
 * currently shown. The order of tabs and of the menu must match the indices in getFragment: index
 * 0 is TaskListOnFragment and index 1 is TaskListOffFragment. Selecting a tab records currentIndex
 * and asks that fragment to lazyLoad. Every edit in the search box calls filterTasks on the
 * fragment at currentIndex.
 */
package com.master.vhunter.ui.task;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;

/**
 * @ClassName: TaskMainActivity
 */
public class TaskMainActivity extends BaseActivity2 implements
        FlingGalleryViewPage.OnViewPageItemClickListener {

    private EditText searchEdit;
    private ImageView clearButton;
    private FlingGalleryViewPage flingGallery;
    private TabStatePagerAdapter pagerAdapter;
    private ArrayList tabs;
    /**
     * Index of the selected tab; it starts at the first tab until onItemClick changes it.
     */
    public int currentIndex = 0;

    /**
     * Asks the pager adapter's instantiateItem for the fragment at that pager position; indices
     * other than 0 and 1 give null.
     */
    public TaskListBaseFragment getFragment(int index) {
        TaskListBaseFragment fragment;
        switch (index) {
            case 0:
                fragment = (TaskListOnFragment) pagerAdapter.instantiateItem(
                        flingGallery.mVpager, 0);
                break;
            case 1:
                fragment = (TaskListOffFragment) pagerAdapter.instantiateItem(
                        flingGallery.mVpager, 1);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.ivClear);
        flingGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initData() {
        clearButton.setOnClickListener(this);
        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(TaskListOnFragment.class));
        tabs.add(new TabInfo(TaskListOffFragment.class));

        // The menu labels follow the same order as tabs, so label 0 selects the first fragment.
        ArrayList langsData = new ArrayList<MenuBean>();
        langsData.add(new MenuBean(getString(R.string.task_in), 0));
        langsData.add(new MenuBean(getString(R.string.task_end), 0));
        flingGallery.setTypeAdapter(new MenuListAdapter(this, langsData));

        pagerAdapter = new TabStatePagerAdapter(this, tabs);

        flingGallery.setPageAdapter(pagerAdapter);
        flingGallery.setOnViewPageItemClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs after every change, including the empty text set by the clear button, so
            // clearing filters again with an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                ((TaskListBaseFragment) getFragment(currentIndex)).filterTasks(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                searchEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main);
        // initView must run before initData, which attaches listeners to the views found there.
        initView();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        this.currentIndex = position;
        ((TaskListBaseFragment) getFragment(position)).lazyLoad();
    }
}
