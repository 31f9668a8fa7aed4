/*
 * Collects a bole application (name, phone, current position, current company and years of work)
 * and posts it with the userId taken from the launching intent. onCreate lays out the screen and
 * then calls initView, bindClick and initData in that order. initView binds the boxes and fires a
 * current-user request. Its reply arrives in onSuccess and prefills the boxes. submit validates
 * the form and sends it, and a successful reply to that request closes the screen with RESULT_OK.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

import java.util.HashMap;

/**
 * Form for applying as a bole. The boxes are prefilled from the current user's profile, and the
 * entries are sent through JobRequests.queryEntUsers.
 */
public class ApplyBoleActivity extends BaseActivity {

    /**
     * Form boxes; submit reads each one's value through getEditText() and trims it.
     */
    private CommInputBox nameBox, phoneBox, positionBox, companyBox, yearBox;
    private TextView nextView;
    private JobRequests jobPresenter;
    /**
     * submit refills these from the boxes on every tap. userId comes only from the intent extra
     * and is sent as entUserNo.
     */
    private String userId, userName, phone, position, company, workYears;

    @Override
    public void initView() {
        super.initView();
        AccountHelper accountPresenter = new AccountHelper(this);
        // The reply comes back later through onSuccess, and setText there replaces whatever the
        // user has typed into the boxes by then.
        accountPresenter.requestCurrentUser();
        jobPresenter = new JobRequests(this);
        nameBox = (CommInputBox) findViewById(R.id.boxName);
        phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
        positionBox = (CommInputBox) findViewById(R.id.boxPosition);
        companyBox = (CommInputBox) findViewById(R.id.boxCompany);
        yearBox = (CommInputBox) findViewById(R.id.boxYear);
        nextView = (TextView) findViewById(R.id.tvNext);

        nameBox.getEditText().requestFocus();
        // Digits only, with no sign and no decimal point, so the phone and year boxes cannot take
        // letters.
        phoneBox.getEditText().setKeyListener(new DigitsKeyListener(false, false)); //数字
        yearBox.getEditText().setKeyListener(new DigitsKeyListener(false, false)); //数字
        phoneBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, phoneBox.getEditText()));
        yearBox.getEditText().addTextChangedListener(new CodeInputWatcher(2, yearBox.getEditText()));
    }

    @Override
    public void initData() {
        // Read after bindClick has wired the button, but still within onCreate, so it is set
        // before any tap can reach submit.
        userId = getIntent().getStringExtra("userId");
    }

    private void bindClick() {
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the next button is handled here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tvNext:
                submit();
                break;
        }
    }

    private void submit() {
        userName = nameBox.getEditText().getText().toString().trim();
        phone = phoneBox.getEditText().getText().toString().trim();
        position = positionBox.getEditText().getText().toString().trim();
        company = companyBox.getEditText().getText().toString().trim();
        workYears = yearBox.getEditText().getText().toString().trim();

        // Fields are checked in form order and only the first failure is reported: its message is
        // shown and its box gets focus. For example, an empty name together with an empty phone
        // shows just the name message.
        if (TextUtils.isEmpty(userName)) {
            ToastView.showToastShort(R.string.apply_bole_edit_name);
            nameBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneBox.getEditText().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(position)) {
            ToastView.showToastShort(R.string.apply_bole_edit_position);
            positionBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(company)) {
            ToastView.showToastShort(R.string.apply_bole_edit_company);
            companyBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(workYears)) {
            ToastView.showToastShort(R.string.apply_bole_edit_year);
            yearBox.getEditText().requestFocus();
        } else {
            int year = Integer.parseInt(workYears);
            // Work years goes into the map as the trimmed string, not as the parsed int.
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("entUserNo", userId);
            paramsMap.put("name", userName);
            paramsMap.put("mPhone", phone);
            paramsMap.put("curPosition", position);
            paramsMap.put("curCompany", company);
            paramsMap.put("workYears", workYears);
            jobPresenter.queryEntUsers(paramsMap);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_bole);
        // initView must run before bindClick, because bindClick needs nextView to be already
        // found.
        initView();
        bindClick();
        initData();
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // Two replies share this callback: UserInfo from requestCurrentUser and CommResBeanBoolean
        // from queryEntUsers. They are told apart by type.
        if (result instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) result;
            if (userInfo.isCodeSuccess()) {
                UserInfo_Result userInfo_Result = userInfo.Result;
                nameBox.getEditText().setText(userInfo_Result.NickName);
                phoneBox.getEditText().setText(userInfo_Result.MPhone);
                positionBox.getEditText().setText(userInfo_Result.CurPosition);
                companyBox.getEditText().setText(userInfo_Result.CurCompany);
                // A profile value of "无" leaves the year box empty. Any other value has "年"
                // removed, so "5年" shows as "5" and fits the digits-only box.
                if ("无".equals(userInfo_Result.WorkYears)) {
                    yearBox.getEditText().setText("");
                } else {
                    String work = userInfo_Result.WorkYears.replace("年", "");
                    yearBox.getEditText().setText(work);
                }
            }
        } else if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean bean = (CommResBeanBoolean) result;
            if (bean.isCodeSuccess()) {
                ToastView.showToastShort(R.string.new_job_apply_submit);
                // RESULT_OK tells the caller the application went through. When the reply carries
                // a failure code, the screen stays open with the entered values.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
