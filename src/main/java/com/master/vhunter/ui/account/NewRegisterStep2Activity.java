/*
 * Collects the second registration step's profile fields (nickname, sex, trade, work area, current
 * company and position) and passes them on inside the RegisterBean handed over by the previous
 * step. onCreate runs initView before initData, because initData styles the sex buttons that
 * initView looks up. onClick sends the trade and age boxes to one shared FilterListDialog and the
 * area box to LocationCityMoreActivity under request code 11, whose reply fills areaCode.
 * submitStep checks the fields and starts NewRegisterChangeActivity for a result with
 * RegisterStep1Activity.REQUEST_CODE. When that screen returns RESULT_OK, this one sets RESULT_OK
 * and finishes.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.view.CommInputBox;

public class NewRegisterStep2Activity extends BaseActivity {
    private TextView nextButton;
    private TextView manButton;
    private TextView womanButton;
    private TextView addTextView;
    private EditText nameEdit;

    private CommInputBox tradeBox;
    private CommInputBox ageBox;
    private CommInputBox areaBox;
    private CommInputBox curCompanyBox;
    private CommInputBox curPositionBox;
    private String curCompany;
    private String curPosition;

    private FilterListDialog selectPopup;
    private String tradeCode;
    /**
     * Starts at -1 but initData sets it to 1 before any input, so submitStep sends 1 (man) or 2
     * (woman), as set in onClick.
     */
    private int sex = -1;
    private RegisterBean registerBean;
    /**
     * Set only from the "v" extra of the area picker's result; submitStep stops while it is empty,
     * whatever the area box displays.
     */
    private String areaCode;
    private PhotoSelectDialog photoPickDialog;
    private Bitmap avatarBitmap;

    /**
     * Checks run in order nickname, trade, area, and the first failure returns. A missing nickname
     * shows a toast and focuses the field, while a missing trade or area only shows that box's
     * null marker.
     */
    public void submitStep() {
        UmengUtil.umengOnEvent(this, "reg2_click");
        String nick = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastView.showToastShort(R.string.auth_name_eidt);
            nameEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(tradeBox.getTextViewCenter().getText().toString())) {
            tradeBox.setNullVisibility(View.VISIBLE);
            return;
        }
        // The code sent is the tag on the trade box's center text view, not its displayed text;
        // that view is the target handed to the picker in onClick.
        tradeCode = tradeBox.getTextViewCenter().getTag().toString();
        if (TextUtils.isEmpty(areaCode)) {
            areaBox.setNullVisibility(View.VISIBLE);
            return;
        }

        // Company and position are optional and stored trimmed, so blank input reaches the bean as
        // an empty string.
        curCompany = curCompanyBox.getEditText().getText().toString().trim();
        curPosition = curPositionBox.getEditText().getText().toString().trim();

        // Fills the bean received from the previous step, so the fields that step set travel on
        // together with these.
        registerBean.nickName = nick;
        registerBean.sex = sex;
        registerBean.businessCode = tradeCode;
        registerBean.workplace = areaCode;
        registerBean.curCompany = curCompany;
        registerBean.curPosition = curPosition;

        // Reuses the incoming Intent, so every extra it already carries goes along, and "to_bean"
        // is replaced by the updated bean.
        Intent registeredPerfectIntent = getIntent();
        registeredPerfectIntent.setClass(this, NewRegisterChangeActivity.class);
        registeredPerfectIntent.putExtra("to_bean", registerBean);
        // The same request code is checked in onActivityResult, so a RESULT_OK from the next
        // screen also closes this one.
        startActivityForResult(registeredPerfectIntent, RegisterStep1Activity.REQUEST_CODE);
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must supply the bean under "to_bean", because submitStep writes into it
        // without creating one.
        registerBean = (RegisterBean) getIntent().getSerializableExtra("to_bean");
        mLayoutTitle.getIBtnTitleLeft().setVisibility(View.GONE);

        // Pre-selects man using the same colours and marks as the tvMan branch of onClick, so both
        // sex buttons start in a consistent state.
        sex = 1;
        manButton.setTextColor(getResources().getColor(
                R.color.comButtonNormal));
        womanButton.setTextColor(getResources().getColor(
                R.color.step1_gray));
        womanButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.step3_mark_no, 0, 0, 0);
        manButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.step3_mark, 0, 0, 0);
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        // One dialog instance serves both the trade and the age pickers.
        selectPopup = new FilterListDialog(this);
        tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
        ageBox = (CommInputBox) findViewById(R.id.boxAge);
        areaBox = (CommInputBox) findViewById(R.id.boxArea);
        curCompanyBox = (CommInputBox) findViewById(R.id.boxCurCompany);
        curPositionBox = (CommInputBox) findViewById(R.id.boxCurPosition);

        // Every box gets the same gray rounded background, no divider line and a gray hint; the
        // two free-text boxes colour their EditText hint instead of the center text view.
        tradeBox.setLineGone();
        tradeBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
        tradeBox.setBg(R.drawable.cir_rect_gray);
        ageBox.setLineGone();
        ageBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
        ageBox.setBg(R.drawable.cir_rect_gray);
        areaBox.setBg(R.drawable.cir_rect_gray);
        areaBox.setLineGone();
        areaBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
        curPositionBox.setBg(R.drawable.cir_rect_gray);
        curPositionBox.setLineGone();
        curPositionBox.getEditText().setHintTextColor(getResources().getColor(R.color.step1_gray));
        curCompanyBox.setBg(R.drawable.cir_rect_gray);
        curCompanyBox.setLineGone();
        curCompanyBox.getEditText().setHintTextColor(getResources().getColor(R.color.step1_gray));

        nextButton = (TextView) findViewById(R.id.tvNext);
        manButton = (TextView) findViewById(R.id.tvMan);
        womanButton = (TextView) findViewById(R.id.tvWoman);
        addTextView = (TextView) findViewById(R.id.tvAddText);
        nameEdit = (EditText) findViewById(R.id.etName);

        tradeBox.setOnClickListener(this);
        ageBox.setOnClickListener(this);
        areaBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The step-chaining branch needs RESULT_OK, while the area branch (request 11) accepts any
        // result code as long as data is present. From that data, "k" is the text shown and "v"
        // the code kept.
        if (resultCode == RESULT_OK && requestCode == RegisterStep1Activity.REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 11 && data != null) {
            areaBox.getTextViewCenter().setText(data.getStringExtra("k"));
            areaCode = data.getStringExtra("v");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvNext:
                submitStep();
                break;
            case R.id.boxTrade:
                UmengUtil.umengOnEvent(this, "vocation_reg");
                // Clears the null marker raised by a failed submitStep as soon as the user reopens
                // the picker.
                tradeBox.setNullVisibility(View.GONE);
                selectPopup.showByTitleRes(R.string.my_industry, 4, tradeBox.getTextViewCenter(), false, 0);
                // Passes the box's current text so a previous trade choice is handed back to the
                // dialog.
                selectPopup.setMaxAndSelected(3, tradeBox.getTextViewCenter().getText().toString());
                break;
            case R.id.tvMan:
                sex = 1;
                manButton.setTextColor(getResources().getColor(
                        R.color.comButtonNormal));
                womanButton.setTextColor(getResources().getColor(
                        R.color.step1_gray));
                womanButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.step3_mark_no, 0, 0, 0);
                manButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.step3_mark, 0, 0, 0);
                break;
            case R.id.tvWoman:
                // Mirror of the tvMan branch: sex 2, and the colours and marks are swapped.
                sex = 2;
                womanButton.setTextColor(getResources().getColor(
                        R.color.comButtonNormal));
                manButton.setTextColor(getResources().getColor(
                        R.color.step1_gray));
                womanButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.step3_mark, 0, 0, 0);
                manButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.step3_mark_no, 0, 0, 0);
                break;
            case R.id.ivAdd:
            case R.id.ivImage:
                // Created lazily on first use and then reused; showBrowse and photoType are set
                // only at that creation.
                if (photoPickDialog == null) {
                    photoPickDialog = new PhotoSelectDialog(this, this);
                    photoPickDialog.showBrowse = false;
                    photoPickDialog.photoType = 7;
                }
                photoPickDialog.show();
                break;
            case R.id.boxArea:
                areaBox.setNullVisibility(View.GONE);
                // The picker receives the current area text and code, and maxNum 1; its reply
                // arrives in onActivityResult under request code 11.
                Intent areaIntent = new Intent(this, LocationCityMoreActivity.class);
                areaIntent.putExtra("isShowNoLimit", true);
                areaIntent.putExtra("maxNum", 1);
                areaIntent.putExtra("text", areaBox.getTextViewCenter().getText().toString());
                areaIntent.putExtra("code", areaCode);
                areaIntent.putExtra("title", getString(R.string.hr_step3_area2));
                startActivityForResult(areaIntent, 11);
                break;
            case R.id.boxAge:
                UmengUtil.umengOnEvent(this, "age_reg");
                ageBox.setNullVisibility(View.GONE);
                selectPopup.showByTitleRes(R.string.titleAge, 101, ageBox.getTextViewCenter(), false, 8);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_step2_activity);

        // initView must run first, since initData reads mLayoutTitle's button and the sex buttons.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled only when one is held; the null check keeps a destroy with no
        // avatar from failing.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is never called, so the default back handling does not
        // run and only a toast shows; every other key goes to super.
        boolean result = false;
        // Going back is not allowed on this step
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ToastView.showToastShort(R.string.step3_back_no);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
