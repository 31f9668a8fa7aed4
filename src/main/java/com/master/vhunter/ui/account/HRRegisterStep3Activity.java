/*
 * Collects a user's profile details for registration: name, sex, a photo, industry, position,
 * experience, work area, and an optional current company and position. Picker dialogs and child
 * activities put their choices into the input boxes (display text in the text view, code in its
 * tag) or into fields. submit() checks them in order, fills an AuthUpBean and a UserInfo127, and
 * passes both with the original intent extras to HRRegisterStep4Activity for a result. When that
 * step returns OK, this screen finishes too. Back and skip both go through goBack, whose target
 * depends on the isRoleChange and isToAuth extras and on the stored user.
 */
package com.master.vhunter.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.me.RoleChangeActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import java.util.HashMap;
import java.util.Map;

public class HRRegisterStep3Activity extends BaseActivity {
    private TextView nextView, manView, womanView;
    private TextView addTextView;
    private EditText nameEdit;
    private ImageView addImageView, photoImageView;
    /**
     * Holds the chosen photo's bytes under the single key "Scene.png". submit() only checks that
     * the map is non-empty; step 4 reads the bytes again from the app object's shared byte array.
     */
    private Map<String, byte[]> photoMap = new HashMap<String, byte[]>();
    /**
     * Decoded preview of the photo, kept so onDestroy can recycle it.
     */
    private Bitmap photoBitmap;
    private TextView skipView;
    private PhotoSelectDialog photoDialog;
    private AuthRequestManager authPresenter;
    private AccountHelper accountPresenter;
    private FilterListDialog industryPicker;
    private PostCategoryDialog positionPicker;
    private CommInputBox boxTrade, boxPosition, boxExperience, boxArea;
    CommInputBox boxCurCompany;
    /**
     * -1 means no choice yet. The sex buttons set 1 or 2, and submit() rejects any value at or
     * below -1.
     */
    private int sex = -1;
    /**
     * workPlaceCode is set only from the area picker's reply in onActivityResult; the other values
     * are filled in by submit().
     */
    private String businessCode, functionCode, workPlaceCode,
            experienceText, companyName, positionName, startWorkDate;
    /**
     * These flags are copied from the launching intent's extras in initData. They choose the
     * title, whether the title's left button shows, and where goBack leads.
     */
    private boolean isThirdType = false;
    private boolean isToAuth = false;
    private boolean isRoleChange = false;
    private AuthUpBean authBean = new AuthUpBean();
    private UserInfo127 userInfoBean = new UserInfo127();
    /**
     * Stored session user, loaded in initData before restoreSelections reads it.
     */
    private UserInfo_Result userInfo;
    CommInputBox boxCurPosition;

    /**
     * Pre-fills industry and position from the stored user. The display text goes in the text view
     * and the code in its tag, which is where submit() later reads the code from. Needs both
     * userInfo and the boxes to be set, so it runs at the end of initData, after initView.
     */
    public void restoreSelections() {
        boxTrade.getTextViewCenter().setText(userInfo.BusinessText);
        boxTrade.getTextViewCenter().setTag(userInfo.BusinessCode);
        boxPosition.getTextViewCenter().setText(userInfo.FunctionText);
        boxPosition.getTextViewCenter().setTag(userInfo.FunctionCode);
    }

    /**
     * isUserGo is true only for the skip button. Skip opens the main tab screen when the stored
     * user already has both a function code and a business code, otherwise HRSetTradeActivity, and
     * then finishes. The back button and back key pass false: a role change returns to
     * RoleChangeActivity with isBack set, an isToAuth launch just finishes, and otherwise a toast
     * is shown and the screen stays, so back does nothing during plain registration.
     */
    public void goBack(boolean isUserGo) {
        Logger.debug("jiang", "back isRoleChange=" + isRoleChange);
        if (isUserGo) {
            if (!TextUtils.isEmpty(userInfo.FunctionCode)
                    && !TextUtils.isEmpty(userInfo.BusinessCode)) {
                startActivity(new Intent(HRRegisterStep3Activity.this, HRMainTabActivity.class));
            } else
                startActivity(new Intent(HRRegisterStep3Activity.this, HRSetTradeActivity.class));
            finish();
        } else if (isRoleChange) {
            Intent intent = new Intent(this, RoleChangeActivity.class);
            intent.putExtra("isBack", true);
            startActivity(intent);
            finish();
        } else if (isToAuth) {
            finish();
        } else
            ToastView.showToastShort(R.string.step3_back_no);
    }

    /**
     * Checks the fields one by one and stops at the first gap: empty name (focus moves to the
     * field), no sex, no photo, then an empty industry, position, experience or area box, which
     * shows that box's null marker. For example, with a name and sex but no photo, it stops at the
     * photo toast and never checks industry. Current company and position are not required and may
     * be empty.
     */
    public void submit() {
        String name = nameEdit.getText().toString().trim();
        // These are set on every call, before any check.
        authBean.companyNo = "0";
        authBean.authenType = 1;
        if (TextUtils.isEmpty(name)) {
            ToastView.showToastShort(R.string.auth_name_eidt);
            nameEdit.requestFocus();
            return;
        }
        authBean.realName = name;
        if (sex <= -1) {
            ToastView.showToastShort(R.string.step3_select_sex);
            return;
        } else
            authBean.sex = sex;
        boolean isAuth = photoMap != null && photoMap.size() != 0;// 照片必传
        if (!isAuth) {
            ToastView.showToastShort(R.string.auth_photo_eidt);
            return;
        }
        if (TextUtils.isEmpty(boxTrade.getTextViewCenter().getText().toString())) {
            boxTrade.setNullVisibility(View.VISIBLE);
            return;
        } else
            businessCode = boxTrade.getTextViewCenter().getTag().toString();
        if (TextUtils.isEmpty(boxPosition.getTextViewCenter().getText().toString())) {
            boxPosition.setNullVisibility(View.VISIBLE);
            return;
        } else
            functionCode = boxPosition.getTextViewCenter().getTag().toString();
        if (TextUtils.isEmpty(boxExperience.getTextViewCenter().getText().toString())) {
            boxExperience.setNullVisibility(View.VISIBLE);
            return;
        }
        experienceText = boxExperience.getTextViewCenter().getText().toString();
        // The experience label is turned into a start-work date string by
        // FoundKeywordActivity.DateStr, and that string is what goes into the profile.
        startWorkDate = FoundKeywordActivity.DateStr(HRRegisterStep3Activity.this, experienceText);
        // The area text itself is not checked; only a code returned from the area picker counts.
        if (TextUtils.isEmpty(workPlaceCode)) {
            boxArea.setNullVisibility(View.VISIBLE);
            return;
        }
        companyName = boxCurCompany.getEditText().getText().toString().trim();
        positionName = boxCurPosition.getEditText().getText().toString().trim();

        authBean.companyName = companyName;
        authBean.positionName = positionName;

        // The nickname is copied unchanged from the stored session user.
        userInfoBean.nickname = UserSession.getUserInfo(this).NickName;
        userInfoBean.curcompany = companyName;
        userInfoBean.curposition = positionName;
        userInfoBean.businessCode = businessCode;
        userInfoBean.functionCode = functionCode;
        userInfoBean.workPlaceCode = workPlaceCode;
        userInfoBean.startWorkDT = startWorkDate;

        // Reusing the launching intent forwards extras such as isToAuth, third_type and
        // isRoleChange to step 4, along with the two beans.
        Intent intent = getIntent();
        intent.setClass(this, HRRegisterStep4Activity.class);
        intent.putExtra("to_bean", authBean);
        intent.putExtra("to_bean2", userInfoBean);
        // Started for a result so that onActivityResult can close this screen when step 4 reports
        // RESULT_OK.
        startActivityForResult(intent, RegisterStep1Activity.REQUEST_CODE);
    }

    @Override
    public void initData() {
        super.initData();
        userInfo = UserSession.getUserInfo(this);
        accountPresenter = new AccountHelper(this);
        authPresenter = new AuthRequestManager(this);
        isRoleChange = getIntent().getBooleanExtra("isRoleChange", false);
        isThirdType = getIntent().getBooleanExtra("third_type", false);
        isToAuth = getIntent().getBooleanExtra("isToAuth", false);
        // The title's left button stays hidden unless the screen was opened for a role change,
        // which leaves back navigation to the back key and goBack.
        mLayoutTitle.getIBtnTitleLeft().setVisibility(View.GONE);
        if (isThirdType || isToAuth)
            mLayoutTitle.setTitleName(R.string.regist_select_auth);
        if (isRoleChange) {
            mLayoutTitle.getIBtnTitleLeft().setVisibility(View.VISIBLE);
            mLayoutTitle.setTitleName(R.string.regist_select_auth);
        }
        restoreSelections();
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        industryPicker = new FilterListDialog(this);
        boxTrade = (CommInputBox) findViewById(R.id.boxTrade);
        boxPosition = (CommInputBox) findViewById(R.id.boxPosition);
        boxExperience = (CommInputBox) findViewById(R.id.boxExp);
        boxArea = (CommInputBox) findViewById(R.id.boxArea);
        boxCurCompany = (CommInputBox) findViewById(R.id.boxCurCompany);
        boxCurPosition = (CommInputBox) findViewById(R.id.boxCurPosition);
        // Every box gets the same look: separator hidden, gray hint and rounded gray background.
        // Selector boxes style their center text view, and the two free-text boxes style their
        // edit text.
        boxTrade.setLineGone();
        boxTrade.getTextViewCenter().setHintTextColor(
                getResources().getColor(R.color.step1_gray));
        boxTrade.setBg(R.drawable.cir_rect_gray);
        boxPosition.setLineGone();
        boxPosition.getTextViewCenter().setHintTextColor(
                getResources().getColor(R.color.step1_gray));
        boxPosition.setBg(R.drawable.cir_rect_gray);
        boxExperience.setLineGone();
        boxExperience.getTextViewCenter().setHintTextColor(
                getResources().getColor(R.color.step1_gray));
        boxExperience.setBg(R.drawable.cir_rect_gray);
        boxArea.setBg(R.drawable.cir_rect_gray);
        boxArea.setLineGone();
        boxArea.getTextViewCenter()
                .setHintTextColor(getResources().getColor(R.color.step1_gray));

        boxCurPosition.setBg(R.drawable.cir_rect_gray);
        boxCurPosition.setLineGone();
        boxCurPosition.getEditText().setHintTextColor(getResources().getColor(R.color.step1_gray));
        boxCurCompany.setBg(R.drawable.cir_rect_gray);
        boxCurCompany.setLineGone();
        boxCurCompany.getEditText().setHintTextColor(getResources().getColor(R.color.step1_gray));

        nextView = (TextView) findViewById(R.id.tvNext);
        manView = (TextView) findViewById(R.id.tvMan);
        womanView = (TextView) findViewById(R.id.tvWoman);
        addTextView = (TextView) findViewById(R.id.tvAddText);
        nameEdit = (EditText) findViewById(R.id.etName);
        addImageView = (ImageView) findViewById(R.id.ivAdd);
        photoImageView = (ImageView) findViewById(R.id.ivImage);
        skipView = (TextView) findViewById(R.id.tvSkip);
        photoImageView.setVisibility(View.GONE);
        boxTrade.setOnClickListener(this);
        boxPosition.setOnClickListener(this);
        boxExperience.setOnClickListener(this);
        boxArea.setOnClickListener(this);
        nextView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        manView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        photoImageView.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        skipView.setOnClickListener(this);
        // Caps the current company at 25 characters. Pasting 30 characters keeps the first 25 and
        // moves the cursor to the end. setText fires afterTextChanged again, but the length is
        // then 25, so it does not loop.
        boxCurCompany.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0.length() > 25) {
                    boxCurCompany.getEditText().setText(arg0.toString().substring(0, 25));
                    boxCurCompany.getEditText().setSelection(boxCurCompany.getEditText().length());
                }

            }
        });
        // Same 25-character cap for the current position.
        boxCurPosition.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0.length() > 25) {
                    boxCurPosition.getEditText().setText(arg0.toString().substring(0, 25));
                    boxCurPosition.getEditText().setSelection(boxCurPosition.getEditText().length());
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 handles the photo. The image is read from the app object's shared byte
        // array, not from the result intent, and a null array leaves the current photo in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {// 相册相机
            byte[] bt = VhunterApp.getApp(this).bitmap;
            if (bt != null) {
                // With a fixed key, a new photo replaces the previous entry instead of adding a
                // second one.
                photoMap.put("Scene.png", bt);
                photoBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                photoImageView.setImageBitmap(photoBitmap);
                photoImageView.setVisibility(View.VISIBLE);
                // The preview takes the place of the add button; tapping either one opens the same
                // photo dialog.
                addImageView.setVisibility(View.GONE);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RegisterStep1Activity.REQUEST_CODE) {
            // Step 4 returned OK, so the result is passed up and this screen closes as well.
            setResult(Activity.RESULT_OK);
            this.finish();
        } else if (requestCode == 11 && data != null) {
            boxArea.getTextViewCenter().setText(data.getStringExtra("k"));
            workPlaceCode = data.getStringExtra("v");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                submit();
                break;
            case R.id.boxArea:
                boxArea.setNullVisibility(View.GONE);
                // Passes the current text and code so the picker can show the existing choice,
                // along with maxNum 1 and the no-limit option.
                Intent intentArea = new Intent(this, LocationCityMoreActivity.class);
                intentArea.putExtra("isShowNoLimit", true);
                intentArea.putExtra("maxNum", 1);
                intentArea.putExtra("text", boxArea.getTextViewCenter().getText().toString());
                intentArea.putExtra("code", workPlaceCode);
                intentArea.putExtra("title", getString(R.string.hr_step3_area2));
                startActivityForResult(intentArea, 11);
                break;
            case R.id.boxPosition:
                boxPosition.setNullVisibility(View.GONE);
                // Created on the first tap and reused afterwards, so later taps show the same
                // dialog bound to the position box.
                if (positionPicker == null)
                    positionPicker = new PostCategoryDialog(this, 3,
                            boxPosition
                            .getTextViewCenter(), getString(R.string.my_position));
                positionPicker.show();
                break;
            case R.id.iBtnBack:
                goBack(false);
                break;
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
            case R.id.boxTrade:
                boxTrade.setNullVisibility(View.GONE);
                // The industry and experience boxes share one FilterListDialog; each call passes
                // its own title, its own arguments and the target box's text view.
                industryPicker.showByTitleRes(R.string.my_industry, 4, boxTrade
                        .getTextViewCenter(), false, 0);
                industryPicker.setMaxAndSelected(3, boxTrade.getTextViewCenter().getText()
                        .toString());
                break;
            case R.id.boxExp:
                boxExperience.setNullVisibility(View.GONE);
                industryPicker.showByTitleRes(R.string.hr_step3_exp1, 2, boxExperience
                        .getTextViewCenter(), false, 8);
                break;
            case R.id.tvMan:
                // 1 is man and 2 is woman. The chosen option gets the highlight color and the
                // filled mark; the other gets the gray color and the empty mark.
                sex = 1;
                manView.setTextColor(getResources().getColor(R.color.comButtonNormal));
                womanView.setTextColor(getResources().getColor(R.color.step1_gray));
                womanView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.step3_mark_no, 0, 0, 0);
                manView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                break;
            case R.id.tvWoman:
                sex = 2;
                womanView.setTextColor(getResources().getColor(R.color.comButtonNormal));
                manView.setTextColor(getResources().getColor(R.color.step1_gray));
                womanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                manView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark_no, 0, 0, 0);
                break;
            case R.id.ivAdd:
            case R.id.ivImage:
                // Built once, with browsing turned off and photoType 7, and reused on every tap of
                // the add button or the preview.
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectDialog(this, HRRegisterStep3Activity.this);
                    photoDialog.showBrowse = false;
                    photoDialog.photoType = 7;
                }
                photoDialog.show();
                break;

            case R.id.tvSkip:
                goBack(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_register_step3_activity);
        // initView must run first, because initData calls restoreSelections, which uses the boxes
        // found in initView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview bitmap's memory once the screen is destroyed.
        if (photoBitmap != null)
            photoBitmap.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to goBack(false); super is not called for this key, so the default back
        // handling is skipped.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
