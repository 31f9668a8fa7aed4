/*
 * Hosts a RecommendResumeFragment in R.id.content, under a title bar whose text is the
 * "PositionNAME" intent extra. super.initViews runs after setContentView so titleBar exists before
 * its text is set.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

/**职位匹配
 */
public class JobRecommendResumeFragmentActivity extends BaseActivity2 {

    private FragmentManager fragmentManager;
    private RecommendResumeFragment fragment;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_auth_activity);

        super.initViews();

        titleBar.getTitleNameTv().setText(getIntent().getStringExtra("PositionNAME"));

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new RecommendResumeFragment();
        // Replace swaps whatever fragment the container holds for a new instance each time
        // onCreate runs.
        transaction.replace(R.id.content, fragment);
        transaction.commit();

    }

}
