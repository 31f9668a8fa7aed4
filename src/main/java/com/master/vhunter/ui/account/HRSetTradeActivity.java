/*
 * Asks the user to pick an industry and a position, then saves them as a profile update. submit()
 * builds the profile from the session user's stored nickname, company, position and work place
 * plus the two chosen codes, with an empty start-work date. A successful reply with request code
 * 127 asks for the current user. Once that user arrives it is stored, the "al" preference is set
 * and the main screen starts. Back only shows a hint toast, so a successful submit is the only way
 * forward.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class HRSetTradeActivity extends BaseActivity {
    private FilterListDialog industryPicker;
    private PostCategoryDialog positionPicker;
    private CommInputBox boxTrade, boxPosition;
    private String tradeCode, positionCode;
    private AccountHelper accountPresenter;
    private TextView nextView;
    private UserInfo127 userInfoBean = new UserInfo127();

    /**
     * Shown instead of leaving the screen, for both the title's back button and the back key.
     */
    public void showSelectHint() {
        ToastView.showToastShort("请选择行业,职位");
    }

    /**
     * Called from onError. A request-127 reply with Code 110 resubmits the same profile with a
     * number from 0 to 9999 appended to the stored nickname; other codes are ignored.
     */
    public void handleResult(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean bean = (CommResBeanBoolean) data;
            switch (params.requestCode) {
                case 127:
                    if (bean.Code == 110) {
                        // Resubmit the profile with a random number appended to the nickname
                        UserInfo_Result userInfo = UserSession.getUserInfo(this);
                        userInfoBean.nickname = userInfo.NickName + ((int) (Math.random() * 10000));
                        accountPresenter.submitProfile(userInfoBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops at the first empty box and shows its null marker. The codes are read from the text
     * views' tags, and the other profile fields are copied from the session user instead of being
     * entered on this screen.
     */
    public void submit() {
        if (TextUtils.isEmpty(boxTrade.getTextViewCenter().getText().toString())) {
            boxTrade.setNullVisibility(View.VISIBLE);
            return;
        } else
            tradeCode = boxTrade.getTextViewCenter().getTag().toString();
        if (TextUtils.isEmpty(boxPosition.getTextViewCenter().getText().toString())) {
            boxPosition.setNullVisibility(View.VISIBLE);
            return;
        } else {
            UserInfo_Result info = UserSession.getUserInfo(this);
            positionCode = boxPosition.getTextViewCenter().getTag().toString();
            userInfoBean.nickname = info.NickName;
            userInfoBean.curcompany = info.CurCompany;
            userInfoBean.curposition = info.CurPosition;
            userInfoBean.businessCode = tradeCode;
            userInfoBean.functionCode = positionCode;
            userInfoBean.workPlaceCode = info.WorkPlaceCode;
            userInfoBean.startWorkDT = "";
            accountPresenter.submitProfile(userInfoBean);
        }
    }

    @Override
    public void initData() {
        super.initData();
        accountPresenter = new AccountHelper(this);
    }

    @Override
    public void initView() {
        super.initView();
        industryPicker = new FilterListDialog(this);

        boxTrade = (CommInputBox) findViewById(R.id.boxHRTrade);
        boxPosition = (CommInputBox) findViewById(R.id.boxHRPosition);
        boxTrade.getTextViewCenter().setHintTextColor(
                getResources().getColor(R.color.step1_gray));
        boxPosition.getTextViewCenter().setHintTextColor(
                getResources().getColor(R.color.step1_gray));

        nextView = (TextView) findViewById(R.id.tvNext);
        boxTrade.setOnClickListener(this);
        boxPosition.setOnClickListener(this);
        nextView.setOnClickListener(this);

        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                submit();
                break;
            case R.id.iBtnBack:
                showSelectHint();
                break;
            case R.id.boxHRTrade:
                boxTrade.setNullVisibility(View.GONE);
                // Same industry dialog call as on step 3's form.
                industryPicker.showByTitleRes(R.string.my_industry, 4, boxTrade
                        .getTextViewCenter(), false, 0);
                industryPicker.setMaxAndSelected(3, boxTrade.getTextViewCenter().getText()
                        .toString());
                break;
            case R.id.boxHRPosition:
                boxPosition.setNullVisibility(View.GONE);
                if (positionPicker == null)
                    positionPicker = new PostCategoryDialog(this, 3, boxPosition
                            .getTextViewCenter(), boxPosition.getTextViewLeft().getText()
                            .toString());
                positionPicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_set_trade_activity);
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams params, Object data) {
        super.onError(params, data);
        handleResult(params, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showSelectHint();
            // The back key is consumed after the hint, so the screen stays open.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean resBean = (CommResBeanBoolean) data;
            // Only a successful request-127 reply moves on. A non-success reply that arrives
            // through onSuccess is ignored here.
            if (resBean.isCodeSuccess()) {
                switch (params.requestCode) {
                    case 127:
                        accountPresenter.requestCurrentUser();
                        break;
                    default:
                        break;
                }
            }
        } else if (data instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data;
            if (userInfo.isCodeSuccess()) {
                // Same finishing path as step 4: the app object and session are updated, "al" is
                // set to true, and the main screen starts with type 0.
                VhunterApp.getApp(HRSetTradeActivity.this).userInfo = userInfo.Result;
                UserSession.setUserInfo(HRSetTradeActivity.this, userInfo.Result);
                PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
                AccountHelper.startMainByType(this, 0, false);
            }
        }
    }
}
