/*
 * Shows the app's home screen: a grid of five shortcut icons plus settings and message buttons,
 * each of which starts another activity. onCreate binds the views, attaches listeners, then builds
 * the grid and starts an account link request through AccountHelper. Grid positions are matched to
 * target activities purely by index, so the icon array and the switch in onItemClick must stay in
 * the same order. The back key uses a two-press exit, and any screen touch resets the press count.
 */
package com.master.vhunter.ui.home;

import com.base.library.net.RequestParams;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.Link_Result;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.buddy.BuddyManagerActivity;
import com.master.vhunter.ui.home.adapter.HomeGridAdapter;
import com.master.vhunter.ui.intojob.IntoJobActivity;
import com.master.vhunter.ui.job.JobManagerMainActivity;
import com.master.vhunter.ui.msg.MessageManagerActivity;
import com.master.vhunter.ui.myshop.MyShopFragmentActivity;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.set.SetActivity;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView settingButton;
    private ImageView msgButton;
    private List<Map<String, Object>> shortcutList;
    private Intent launchIntent;
    private AccountHelper accountManager;
    private GridView gridView;
    private HomeGridAdapter gridAdapter;

    //注意顺序
    private int[] gridIcons = { R.drawable.home_myshop, R.drawable.home_job, R.drawable.home_resume, R.drawable.home_people,R.drawable.home_intojob};


    /**
     * Needs gridView to be set already, so initViews must run first. Each map carries a single
     * "image" key holding one drawable id, one map per gridIcons entry, and the list is handed to
     * HomeGridAdapter as its data.
     */
    public void initData() {
        accountManager = new AccountHelper(this);
        accountManager.requestLinkResult();

        shortcutList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        for (int i = 0; i < gridIcons.length; i++) {
            map = new HashMap<String, Object>();
            map.put("image", gridIcons[i]);
            shortcutList.add(map);
        }
        gridAdapter = new HomeGridAdapter(shortcutList, this);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Must run after initViews, because all three fields are still null before it.
     */
    private void initListeners() {
        msgButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void initViews() {
        msgButton = (ImageView) findViewById(R.id.ivMsg);
        settingButton = (ImageView) findViewById(R.id.ivSet);
        gridView = (GridView) findViewById(R.id.gridView);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        backPressCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Only the settings and message icons use this listener; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.ivSet:
                launchIntent = new Intent(this, SetActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.ivMsg:
                launchIntent = new Intent(this, MessageManagerActivity.class);
                startActivity(launchIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Order matters: initViews fills the view fields that initListeners and initData both use.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position follows the gridIcons order; for example, tapping the third icon gives position
        // 2 and opens RecResumeFragmentActivity.
        switch (position) {
            case 0:
                launchIntent = new Intent(HomeActivity.this, MyShopFragmentActivity.class);
                startActivity(launchIntent);
                break;
            case 1:
                launchIntent = new Intent(HomeActivity.this, JobManagerMainActivity.class);
                startActivity(launchIntent);
                break;
            case 2:
                launchIntent = new Intent(HomeActivity.this, RecResumeFragmentActivity.class);
                startActivity(launchIntent);
                break;

            case 3:
                launchIntent = new Intent(HomeActivity.this, BuddyManagerActivity.class);
                startActivity(launchIntent);
                break;
            case 4:
                // 进入求职阶段
                launchIntent = new Intent(this, IntoJobActivity.class);
                startActivity(launchIntent);
                break;
            default:
                break;
        }
    }
    /**
     * 0 means no back press yet, 1 means the exit toast has already been shown; dispatchTouchEvent
     * sets it back to 0.
     */
    int backPressCount = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only shows the exit toast and consumes the key; a second one with
        // no touch in between ends the process. Keys other than back go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(backPressCount == 0){
                ToastView.showToastLong(R.string.ToastExit);
                backPressCount++;
                return true;
            }else if(backPressCount == 1){
                System.exit(0);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each newly delivered intent rebinds views and listeners and rebuilds the grid, which
        // also sends a new link request.
        super.onNewIntent(intent);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the soft keyboard stays hidden whenever the home screen
        // comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onSuccess(RequestParams request, Object result) {
        // Only Link_Result responses are looked at; any other result type passes through
        // untouched.
        if (result instanceof Link_Result) {
            NetWorkUrlBean urlBean = ((Link_Result) result).Result;
        }
    }
}
