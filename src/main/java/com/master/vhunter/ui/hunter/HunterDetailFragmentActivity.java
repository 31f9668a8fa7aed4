/*
 * Hosts HunterDetailFragment, replacing the content frame with a new instance when it is created.
 * It extends JobTabActivity, which the fragment casts its host to in findViews.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.job.JobTabActivity;

/**
 * 伯乐个人信息
 */
public class HunterDetailFragmentActivity extends JobTabActivity
{

    public HunterDetailFragment fragment;
    private FragmentManager fragmentManager;

    /**
     * 布局加载
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content_not_title_activity);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new HunterDetailFragment();
        transaction.replace(R.id.content, fragment);
        // Committing with state loss allowed avoids an exception if the activity's state was
        // already saved.
        transaction.commitAllowingStateLoss();
    }
}
