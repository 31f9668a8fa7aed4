/*
 * Lets a signed-in user fill in current position, company, city, industry and wanted position,
 * then sends them through AccountHelper.submitCompanyProfile. A successful CommResBeanBoolean
 * reply, or a tap on the later button, marks the profile as perfect in both UserSession and the
 * preferences and finishes the screen. onCreate runs initView, bindClicks and initData in that
 * order, because the last two use the views the first looks up. The city comes from
 * LocationCityMoreActivity under request code 11 and is held in a LocationCityBean that starts
 * with Constants.nullValue and a fixed label.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class PerfectInfoActivity extends BaseActivity implements RequestTask.RequestCallback {

    public TextView nextButton;
    public EditText remarkEdit;
    public TextView laterButton;
    public CommInputBox industryBox;
    public CommInputBox positionBox;
    public CommInputBox cityBox;
    public CommInputBox curPositionBox;
    public CommInputBox curCompanyBox;
    private AccountHelper presenter;

    private FilterListDialog selectPopup;
    /**
     * Only its values field is read or written here; it holds the city code sent with the profile.
     */
    private LocationCityBean city;
    private String positionMsg;

    private void bindClicks() {
        industryBox.setOnClickListener(this);
        positionBox.setOnClickListener(this);
        cityBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    /**
     * Checks run in order current position, company, city, industry, wanted position; the first
     * empty one shows its toast and nothing is sent. The city test uses the stored code, not the
     * text on the box.
     */
    private void submit() {
        String indusyStr = industryBox.getTextViewCenter().getText().toString();
        String positionStr = positionBox.getTextViewCenter().getText().toString();
        String city = this.city.values;
        String curPosition = curPositionBox.getEditText().getText().toString();
        String curCompany = curCompanyBox.getEditText().getText().toString();
        String remark = remarkEdit.getText().toString();
        if (TextUtils.isEmpty(curPosition)) {
            ToastView.showToastShort(R.string.ToastCurPositionNull);
        } else if (TextUtils.isEmpty(curCompany)) {
            ToastView.showToastShort(R.string.ToastCurCompanyNull);
        } else if (TextUtils.isEmpty(city)) {
            ToastView.showToastShort(R.string.ToastCityNull2);
        } else if (TextUtils.isEmpty(indusyStr)) {
            ToastView.showToastShort(R.string.ToastIndustryNull2);
        } else if (TextUtils.isEmpty(positionStr)) {
            ToastView.showToastShort(R.string.ToastpositionNull2);
        } else {
            // The industry and position codes are the tags of the pickers' target views; joining
            // with "" turns a null tag into the string "null" rather than throwing.
            presenter.submitCompanyProfile("" + industryBox.getTextViewCenter().getTag(), "" + positionBox.getTextViewCenter().getTag(), this.city.values, curCompany, curPosition, remark);
        }
    }

    /**
     * Shared by the later button and a successful submit. The cached user info and the "isPerfect"
     * preference are both set, and commit writes the preference before finish runs.
     */
    public void markPerfectAndFinish() {
        UserInfo_Result resultUserInfo = UserSession.getUserInfo(this);
        resultUserInfo.IsPerfect = true;
        PreferenceUtils.getPreferences().edit().putBoolean("isPerfect", true).commit();
        UserSession.setUserInfo(this, resultUserInfo);

        finish();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The key is read as spelled; it prefills the current-position field, which submit still
        // requires to be non-empty.
        positionMsg = intent.getStringExtra("postion_msg");
        curPositionBox.getEditText().setText(positionMsg);

        city = new LocationCityBean(Constants.nullValue, "不限");
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
        selectPopup = new FilterListDialog(this);

        industryBox = (CommInputBox) findViewById(R.id.boxIndustry);
        positionBox = (CommInputBox) findViewById(R.id.boxPosition);
        cityBox = (CommInputBox) findViewById(R.id.boxCity);
        curPositionBox = (CommInputBox) findViewById(R.id.boxCurPosition);
        curCompanyBox = (CommInputBox) findViewById(R.id.boxCurCompany);
        nextButton = (TextView) findViewById(R.id.tvNext);
        laterButton = (TextView) findViewById(R.id.tvLater);
        remarkEdit = (EditText) findViewById(R.id.etRemark);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the registration step screens, this requires RESULT_OK. An empty "k" leaves the
        // box text unchanged, but "v" is stored anyway, so the displayed text and the code can
        // differ.
        if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                cityBox.getTextViewCenter().setText(data.getStringExtra("k"));
            }
            city.values = data.getStringExtra("v");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvNext:
                submit();
                break;
            case R.id.boxPosition:
                // The position and industry pickers share one dialog and write into the center
                // text view passed here; submit later reads that view's text and tag.
                selectPopup.showFilter(null, 5, positionBox.getTextViewCenter(), false, 0);
                break;
            case R.id.boxCity:
                Intent areaIntent = new Intent(this, LocationCityMoreActivity.class);
                areaIntent.putExtra("isShowNoLimit", true);
                areaIntent.putExtra("maxNum", 1);
                areaIntent.putExtra("text", cityBox.getTextViewCenter().getText().toString());
                // The current text and code go to the picker along with maxNum 1.
                areaIntent.putExtra("code", city.values);
                startActivityForResult(areaIntent, 11);
                break;
            case R.id.boxIndustry:
                selectPopup.showFilter(null, 4, industryBox.getTextViewCenter(), false, 0);
                break;
            case R.id.tvLater:
                markPerfectAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountHelper(this);
        setContentView(R.layout.activity_perfect_info);

        initView();
        bindClicks();
        initData();
    }

    @Override
    public void onSuccess(RequestParams t, Object result) {
        super.onSuccess(t, result);
        // Other result types, and a reply whose code is not a success, get no handling here beyond
        // super.onSuccess.
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean bean = (CommResBeanBoolean) result;
            if (bean.isCodeSuccess()) {
                ToastView.showToastShort(R.string.account_perfectInfo);
                markPerfectAndFinish();
            }
        }
    }
}
