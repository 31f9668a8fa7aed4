/*
 * Shows an overlay menu of four actions (job, resume, poster and task) that animates in on
 * creation and animates out when closed. onCreate finds the views and disables the close controls,
 * asks AccountHelper for the current user, and then starts the entry animation. After each
 * animation a task is posted to run once its duration has passed. The user-info reply sets
 * authorized, which gates the poster and task actions. Pressing the job action registers a
 * receiver that finishes this screen when a "tab_add_received" broadcast arrives, and onDestroy
 * unregisters it.
 */
package com.master.vhunter.ui.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.poster.PosterManagerActivity;
import com.master.vhunter.ui.poster.PosterSetMainFragmentActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.util.AnimatorBatch;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.TranslateAnimConfig;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.ImageTextView;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class TabAddActivity extends BaseActivity {

    private LinearLayout closeLayout;
    private LinearLayout centerLayout;
    private ImageView closeIcon;
    /**
     * The launching intent, reused to start the resume screen so that its extras go along.
     */
    private Intent intent;

    private RelativeLayout allLayout;

    private LinearLayout imageLayout;
    /**
     * Half the screen height in pixels, e.g. 960 on a 1920 px tall screen; it is both the buttons'
     * translation distance and the height of imageLayout.
     */
    private int halfWidth;
    private RelativeLayout mainLayout;

    /**
     * Milliseconds used for the slides, for the fades and for the delay before the follow-up
     * tasks.
     */
    private int animDuration = 500;

    private ImageTextView taskButton;
    private ImageTextView posterButton;
    private ImageTextView jobButton;
    private ImageTextView resumeButton;
    private FinishReceiver receiver;
    /**
     * False until a successful user-info reply shows an enterprise user; only the poster and task
     * actions check it.
     */
    private boolean authorized = false;

    /**
     * Turns the close controls back on, reversing disableControls.
     */
    final void enableControls() {
        mainLayout.setEnabled(true);
        closeLayout.setEnabled(true);
        closeIcon.setEnabled(true);
    }

    private void animateIn() {

        // Each of the four buttons gets an identical config, with halfWidth as the hide offset,
        // the overshoot interpolator and animDuration, so they move as one.
        TranslateAnimConfig jobAnim = new TranslateAnimConfig().setTarget(jobButton)
                .setHideTranslation(halfWidth)
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig posterAnim = new TranslateAnimConfig().setTarget(posterButton)
                .setHideTranslation(halfWidth)
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig taskAnim = new TranslateAnimConfig().setTarget(taskButton)
                .setHideTranslation(halfWidth)
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig resumeAnim = new TranslateAnimConfig().setTarget(resumeButton)
                .setHideTranslation(halfWidth)
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        // The background fades to full opacity over the same duration as the slides.
        ViewPropertyAnimator.animate(mainLayout).alpha(1).setDuration(animDuration)
                .setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorBatch batch = new AnimatorBatch();
        batch.addBuilder(jobAnim).addBuilder(posterAnim).addBuilder(taskAnim)
                .addBuilder(resumeAnim).startAll();
        // Runs TabAddInitTask one duration after the animations start, by which time they have had
        // time to finish.
        new Handler().postDelayed(new TabAddInitTask(this), animDuration);

    }

    private void registerFinishReceiver() {
        // Registers at most once; onDestroy unregisters only the stored receiver, so repeated job
        // taps must not create more.
        if (receiver != null) {
            return;
        }
        receiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter("tab_add_received");
        registerReceiver(receiver, filter);
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    public void disableControls() {
        mainLayout.setEnabled(false);
        closeLayout.setEnabled(false);
        closeIcon.setEnabled(false);
    }

    public void animateOut() {

        TranslateAnimConfig jobAnim = new TranslateAnimConfig().setTarget(jobButton)
                .setShowTranslation(new float[]{halfWidth})
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig posterAnim = new TranslateAnimConfig().setTarget(posterButton)
                .setShowTranslation(new float[]{halfWidth})
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig taskAnim = new TranslateAnimConfig().setTarget(taskButton)
                .setShowTranslation(new float[]{halfWidth})
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);
        TranslateAnimConfig resumeAnim = new TranslateAnimConfig().setTarget(resumeButton)
                .setShowTranslation(new float[]{halfWidth})
                .setInterpolator(new AnticipateOvershootInterpolator()).setDuration(animDuration);

        AnimatorBatch batch = new AnimatorBatch();
        batch.addBuilder(jobAnim).addBuilder(posterAnim).addBuilder(taskAnim)
                .addBuilder(resumeAnim).startAll();
        // The fade is 100 ms shorter than the slides, so with animDuration at 500 the background
        // is gone at 400 ms, before TabAddFinishTask runs at 500 ms.
        ViewPropertyAnimator.animate(mainLayout).alpha(0).setDuration(animDuration - 100)
                .setInterpolator(new AccelerateDecelerateInterpolator());

        new Handler().postDelayed(new TabAddFinishTask(this), animDuration);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        new AccountHelper(this).requestCurrentUser();
    }

    @Override
    public void initView() {
        imageLayout = (LinearLayout) findViewById(R.id.llImageView);
        halfWidth = ScreenUtil.getScreenHeight(this) / 2;

        centerLayout = (LinearLayout) findViewById(R.id.llCenter);

        mainLayout = (RelativeLayout) findViewById(R.id.layoutMain);
        mainLayout.setOnClickListener(this);

        allLayout = (RelativeLayout) findViewById(R.id.layoutAll);

        jobButton = (ImageTextView) findViewById(R.id.itJob);
        taskButton = (ImageTextView) findViewById(R.id.itTask);
        posterButton = (ImageTextView) findViewById(R.id.itPoster);
        resumeButton = (ImageTextView) findViewById(R.id.itResume);

        posterButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        jobButton.setOnClickListener(this);
        taskButton.setOnClickListener(this);

        imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                halfWidth));

        closeIcon = (ImageView) findViewById(R.id.ivColse);
        closeIcon.setOnClickListener(this);
        closeLayout = (LinearLayout) findViewById(R.id.llColse);
        closeLayout.setOnClickListener(this);
        // Disabled views ignore clicks, so the background and close controls do nothing until
        // enableControls runs.
        disableControls();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutMain:
            case R.id.llColse:
            case R.id.ivColse:
                // Disabling first keeps a second tap from starting another exit animation while
                // this one runs.
                disableControls();
                animateOut();
                break;
            case R.id.itJob:
                registerFinishReceiver();
                // The receiver is registered before the job screen starts, so a "tab_add_received"
                // broadcast sent while that screen is open closes this menu.
                startActivity(new Intent(this, PublishJobActivity.class));
                break;
            case R.id.itResume:
                // The original intent is retargeted, so any extras it came with travel to the
                // resume screen along with add_resume=1, under request code 1.
                intent.setClass(this, ResumeAndOrEditActivity.class);
                intent.putExtra("add_resume", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.itPoster:
                // Without authorization only a short toast is shown.
                if (authorized) {
                    startActivity(new Intent(this, PosterSetMainFragmentActivity.class));
                } else {
                    ToastView.showToastShort(R.string.tab_new_auth_no);
                }
                break;
            case R.id.itTask:
                if (authorized) {
                    startActivity(new Intent(this, PosterManagerActivity.class));
                } else {
                    ToastView.showToastShort(R.string.tab_new_auth_no);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_add_activity);
        initView();
        initData();
        animateIn();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Counts back presses so that only the first one starts the exit animation.
     */
    int backPressCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (backPressCount == 0) {
                backPressCount++;
                animateOut();
            }
            // The back key never reaches super.onKeyDown, so its only effect is the exit animation
            // started above.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object ret) {
        super.onSuccess(params, ret);
        // Other reply types leave authorized unchanged.
        if (ret instanceof UserInfo) {
            UserInfo user = (UserInfo) ret;
            if (user.isCodeSuccess()) {
                // Only enterprise users (role 100 with an enterprise id) may use poster and task.
                if (user.Result.RoleType == 100
                        && !TextValidator.isEmptyOrNull(user.Result.EntId)
                        && !"0".equals(user.Result.EntId)) {
                    authorized = true;
                }
            } else {
                // A failed reply clears authorized, while a successful reply for any other role
                // leaves it as it was.
                authorized = false;
            }
        }
    }
}
