/*
 * Hosts a BossNewResumeFragment under a title bar: sets the layout, runs the base view setup, sets
 * the received-resume title, then puts a new fragment into the content container in one committed
 * transaction.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

public class BossNewResumeFragmentActivity extends BaseActivity2 {
    private FragmentManager fragmentManager;
    private BossNewResumeFragment resumeFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content_title_activity);
        // Runs after setContentView so the layout exists, and before titleBar is read on the next
        // line.
        super.initViews();
        titleBar.getTitleNameTv().setText(R.string.homeReceiveResume);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resumeFragment = new BossNewResumeFragment();
        // replace rather than add, so the container holds only this fragment.
        transaction.replace(R.id.content, resumeFragment);
        transaction.commit();
    }
}
