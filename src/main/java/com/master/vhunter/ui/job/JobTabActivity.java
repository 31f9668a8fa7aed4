/*
 * Base screen that holds public tab-strip views and a MyViewPager for subclasses to assign and
 * use; it adds no behaviour of its own.
 */
package com.master.vhunter.ui.job;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.MyViewPager;
import com.master.vhunter.ui.BaseActivity2;

public class JobTabActivity extends BaseActivity2 {
    public LinearLayout leftTabLayout;
    public LinearLayout rightTabLayout;
    public TextView tabTitleView;// Tab标题
    public MyViewPager tabPager;// 视图
}
