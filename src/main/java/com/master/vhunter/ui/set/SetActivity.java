/*
 * Drives the settings page. onCreate inflates it, builds the update manager, reads the rows in
 * initView and then binds their clicks. Each click opens another page, clears the image disk
 * cache, checks for updates, or asks to log out. The logout dialog's LogoutDialogListener reads
 * logoutDialog back. A successful boolean network reply stores a flag in preferences.
 */
package com.master.vhunter.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.me.CountManagerActivity;
import com.master.vhunter.ui.update.version.UpdateManager;
import com.master.vhunter.util.FileUtils;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity {
    private CommInputBox accountBox;
    private CommInputBox cacheBox;
    private CommInputBox feedbackBox;
    private CommInputBox aboutBox;
    private CommInputBox updateBox;
    private TextView quitButton;
    private UpdateManager updatePresenter;

    private Intent aboutIntent;


    private boolean telBound;

    /**
     * Must run after initView, since every field it uses is assigned there.
     */
    private void bindListeners() {
        accountBox.setOnClickListener(this);
        feedbackBox.setOnClickListener(this);
        cacheBox.setOnClickListener(this);
        aboutBox.setOnClickListener(this);
        updateBox.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    private void openFeedback() {
        Intent intent = new Intent(SetActivity.this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * Clears Universal Image Loader's disc cache, then measures the cache directory again and
     * shows the new size on the cache row; the two verbose logs bracket the work with timestamps.
     */
    private void clearCache() {
        Logger.verbose("------------------", System.currentTimeMillis() + "");
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiscCache();
        cacheBox.getRightGrayNull().setText(
                FileUtils.formatFileSize(FileUtils
                        .getFolderSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(SetActivity.this))));
        Logger.verbose("------------------2", System.currentTimeMillis() + "");
    }


    /**
     * Package-private so LogoutDialogListener can dismiss it; replaced by a new dialog each time
     * showLogoutDialog runs.
     */
    CommDialogBlue logoutDialog;

    public void showLogoutDialog() {
        logoutDialog = new CommDialogBlue(this);
        logoutDialog.setMessage(R.string.loginOut);
        logoutDialog.setMsgGravity(Gravity.CENTER);
        logoutDialog.setBtnLeft(R.string.loginOutSure);
        logoutDialog.setBtnRight(R.string.cancel);
        logoutDialog.setOnClickListener(new LogoutDialogListener(this));
        logoutDialog.show();
    }

    @Override
    public void initView() {
        super.initView();
        accountBox = (CommInputBox) findViewById(R.id.boxAccount);
        cacheBox = (CommInputBox) findViewById(R.id.boxCache);
        feedbackBox = (CommInputBox) findViewById(R.id.boxFeedback);
        aboutBox = (CommInputBox) findViewById(R.id.boxAbout);
        updateBox = (CommInputBox) findViewById(R.id.boxUpdata);

        quitButton = (TextView) findViewById(R.id.tvNext);

        accountBox.setLineGone();
        cacheBox.setLineGone();
        aboutBox.setLineGone();
        feedbackBox.setLineGone();
        updateBox.setLineGone();

        // Shows the image cache directory's current size, formatted by FileUtils; clearCache later
        // refreshes the same text.
        cacheBox.getRightGrayNull().setText(
                FileUtils.formatFileSize(FileUtils
                        .getFolderSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(SetActivity.this))));

        // The version row shows the app_ver string with a leading V, and its frame layout is
        // hidden.
        String updateVer = "V" + getString(R.string.app_ver);
        updateBox.setFrameLayoutGone();
        updateBox.getRightGrayNull().setText(updateVer);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 退出登录
            case R.id.tvNext:
                showLogoutDialog();
                break;
            case R.id.boxAccount:
                Intent intent = new Intent(this, CountManagerActivity.class);
                // Opens account management, expecting a result under request code 901.
                startActivityForResult(intent, 901);
                break;
            case R.id.boxFeedback:
                openFeedback();
                break;
            case R.id.boxCache:
                clearCache();
                break;
            case R.id.boxAbout:
                // A new intent is built on each tap and kept in aboutIntent.
                aboutIntent = new Intent(SetActivity.this, AboutUsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.boxUpdata:
                updatePresenter.checkUpdate(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        updatePresenter = new UpdateManager(this);
        initView();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the page comes back to the front.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        // Only a boolean result whose code reports success is acted on; it writes telBound under
        // the isTel key and commits synchronously.
        if (obj instanceof CommResBeanBoolean) {
            boolean tel;
            CommResBeanBoolean data = (CommResBeanBoolean) obj;
            if (data.isCodeSuccess()) {
                tel = telBound;
                PreferenceUtils.getPreferences().edit().putBoolean("isTel", tel).commit();
            }
        }
    }
}
