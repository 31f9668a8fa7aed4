/*
 * Collects the user's name, sex and age as a registration step and forwards them to
 * TalentRegisterStep4Activity. initData reads the isRoleChange and third_type extras, which set
 * the title and decide whether leaving is allowed. Both the back key and the title back button go
 * through goBack, which only leaves the screen during a role change. Step 4 is started for a
 * result under RegisterStep1Activity.REQUEST_CODE, and an OK reply under that code closes this
 * screen too.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.ui.me.RoleChangeActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

public class TalentRegisterStep3Activity extends BaseActivity {

    private EditText nameEdit;
    private TextView nextButton;
    private FilterListDialog updater;
    private TextView manButton;
    private TextView womanButton;
    private String name;
    private String age;
    private CommInputBox ageBox;
    /**
     * -1 means no sex chosen yet. The man button sets 1 and the woman button sets 2, and
     * validateAndNext requires a value above -1.
     */
    private int sex = -1;
    private boolean isRoleChange;
    private boolean isThirdType = false;

    private AuthUpBean authBean = new AuthUpBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_register_step3_activity);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        isRoleChange = intent.getBooleanExtra("isRoleChange", false);
        isThirdType = getIntent().getBooleanExtra("third_type", false);
        if (isThirdType)
            mLayoutTitle.setTitleName(R.string.step3_info_base);
        // initData runs after initView in onCreate, so making the left button visible here
        // overrides the GONE set in initView for role changes only.
        if (isRoleChange) {
            mLayoutTitle.getIBtnTitleLeft().setVisibility(View.VISIBLE);
            mLayoutTitle.setTitleName(R.string.step3_info_base);
        }
    }

    @Override
    public void initView() {
        super.initView();

        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());

        updater = new FilterListDialog(this);
        ageBox = (CommInputBox) findViewById(R.id.boxAge);
        ageBox.setBg(R.drawable.cir_rect_gray);
        ageBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));

        nextButton = (TextView) findViewById(R.id.tvNext);
        manButton = (TextView) findViewById(R.id.tvMan);
        womanButton = (TextView) findViewById(R.id.tvWoman);
        nameEdit = (EditText) findViewById(R.id.etName);
        ageBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        manButton.setOnClickListener(this);

        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        // Hidden by default; initData shows it again when isRoleChange is true.
        mLayoutTitle.getIBtnTitleLeft().setVisibility(View.GONE);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result under REQUEST_CODE closes this screen; cancelled results or other
            // codes leave it open.
            if (requestCode == RegisterStep1Activity.REQUEST_CODE) {
                Logger.info("jiang", "3 关闭");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                validateAndNext();
                break;
            // The title back button follows the same goBack rule as the hardware back key.
            case R.id.iBtnBack:
                goBack();

                break;
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
            // Each tap resets both buttons' colours and marks, so only one sex ever looks
            // selected, matching the value in sex.
            case R.id.tvMan:
                sex = 1;
                manButton.setTextColor(getResources().getColor(R.color.comButtonNormal));
                womanButton.setTextColor(getResources().getColor(R.color.step1_gray));
                womanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark_no, 0, 0, 0);
                manButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                break;
            case R.id.tvWoman:
                sex = 2;
                womanButton.setTextColor(getResources().getColor(R.color.comButtonNormal));
                manButton.setTextColor(getResources().getColor(R.color.step1_gray));
                womanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                manButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark_no, 0, 0, 0);
                break;

            case R.id.boxAge:
                // Hides the empty-age warning while the picker opens; validateAndNext shows it
                // again if the age is still empty.
                ageBox.setNullVisibility(View.GONE);
                updater.showByTitleRes(R.string.titleAge, 101, ageBox.getTextViewCenter(), false, 8);
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key never reaches super, so the default finish never runs; goBack alone decides
        // whether the screen closes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 返回或关闭
     */
    private void goBack() {
        Logger.debug("jiang", "back isRoleChange=" + isRoleChange);
        // During a role change this opens RoleChangeActivity with "isBack" set and finishes.
        // Otherwise a toast keeps the user here, so the registration cannot be left with back.
        if (isRoleChange) {
            Intent intent = new Intent(this, RoleChangeActivity.class);
            intent.putExtra("isBack", true);
            startActivity(intent);
            finish();
        } else {
            ToastView.showToastShort(R.string.step3_back_no);
        }
    }

    /**
     * 验证并下一页
     */
    public void validateAndNext() {
        // The name is trimmed, so a name made only of spaces counts as empty. The checks run in
        // order: name, then sex, then age. For example, a name of "Li" with no sex chosen stops at
        // the sex toast.
        name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastView.showToastShort(R.string.auth_name_eidt);
            nameEdit.requestFocus();
        } else {
            if (sex > -1) {
                authBean.sex = sex;
                age = ageBox.getTextViewCenter().getText().toString();
                // An empty age shows the box's own warning instead of a toast.
                if (TextUtils.isEmpty(age)) {
                    ageBox.setNullVisibility(View.VISIBLE);
                } else {
                    // Age is forwarded as the displayed text, not a number, and sex as 1 or 2.
                    Intent intent = new Intent(this, TalentRegisterStep4Activity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("sex", sex);
                    intent.putExtra("age", age);
                    startActivityForResult(intent, RegisterStep1Activity.REQUEST_CODE);
                }

            } else {
                ToastView.showToastShort(R.string.step3_select_sex);
            }


        }
    }


}
