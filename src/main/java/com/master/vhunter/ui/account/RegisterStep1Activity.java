/*
 * Lets the user pick one of three roles before registering. Tapping a role card records its type
 * (boss 1, bole 0, personnel 2), highlights that card and dims the other two. Next passes the type
 * as the "shopType" extra to RegisterNewActivity, which maps it to a title. Back goes to
 * LoginActivity, and a RESULT_OK from the registration screen closes this one.
 */
package com.master.vhunter.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.ImageTextView;

public class RegisterStep1Activity extends BaseActivity {
    private TextView nextButton;
    private ImageTextView bossView;
    private ImageTextView boleView;
    private ImageTextView personnelView;
    /**
     * -1 means no role has been picked yet; tvNext refuses to continue until a card tap sets it to
     * 0, 1 or 2.
     */
    private int selectedType = -1;
    /**
     * Shared by startActivityForResult and onActivityResult so that only the registration screen's
     * result can finish this activity.
     */
    public static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Starts every card grey with 16 sp titles, so no role appears selected until the user
        // taps one.
        super.initData();
        bossView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
        boleView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
        personnelView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
        bossView.getTextTitle().setTextSize(16);
        boleView.getTextTitle().setTextSize(16);
        personnelView.getTextTitle().setTextSize(16);
    }

    /**
     * Static so that RegisterNewActivity can hide its own title-bar right button with the same
     * call.
     */
    public static void hideRightButton(ImageButton mIBtnTitleRight) {
        mIBtnTitleRight.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        hideRightButton(mLayoutTitle.getIBtnTitleRight());
        nextButton = (TextView) findViewById(R.id.tvNext);
        bossView = (ImageTextView) findViewById(R.id.itvBoss);
        boleView = (ImageTextView) findViewById(R.id.itvBole);
        personnelView = (ImageTextView) findViewById(R.id.itvPersonnel);
        nextButton.setOnClickListener(this);
        bossView.setOnClickListener(this);
        boleView.setOnClickListener(this);
        personnelView.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike RegisterNewActivity, the back key here starts LoginActivity without clearing the
        // task.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each role case sets the chosen card to comButtonNormal and its highlighted image,
            // and resets both others to step1_gray and their alternate images, so exactly one card
            // looks selected.
            case R.id.itvBoss:
                selectedType = 1;
                bossView.setTitleTextColor(getResources().getColor(R.color.comButtonNormal));
                boleView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                personnelView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                bossView.setImage(R.drawable.step_master);
                boleView.setImage(R.drawable.step_bole2);
                personnelView.setImage(R.drawable.step_person2);
                break;
            case R.id.itvBole:
                selectedType = 0;
                bossView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                boleView.setTitleTextColor(getResources().getColor(R.color.comButtonNormal));
                personnelView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                bossView.setImage(R.drawable.step_master2);
                boleView.setImage(R.drawable.step_bole);
                personnelView.setImage(R.drawable.step_person2);
                break;
            case R.id.itvPersonnel:
                selectedType = 2;
                bossView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                boleView.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                personnelView.setTitleTextColor(getResources().getColor(R.color.comButtonNormal));
                bossView.setImage(R.drawable.step_master2);
                boleView.setImage(R.drawable.step_bole2);
                personnelView.setImage(R.drawable.step_person);
                break;
            case R.id.tvNext:
                // Any value above -1 is accepted; this check only catches a Next tap made before
                // any card has been chosen.
                if (selectedType > -1) {
                    Intent intent = new Intent(this, RegisterNewActivity.class);
                    intent.putExtra("shopType", selectedType);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastView.showToastShort(R.string.step1_null);
                }
                break;
            case R.id.iBtnBack:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;

        }
    }
}
