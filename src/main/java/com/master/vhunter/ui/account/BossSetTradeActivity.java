/*
 * Lets a user pick a trade, saves it into their profile, then opens the main screen. The trade box
 * opens a FilterListDialog over its center text view. Next sends a UserInfo127 through
 * AccountHelper, built from the session profile plus the chosen trade. A successful 127 response
 * triggers a current-user fetch, and a successful UserInfo response caches the profile and starts
 * the main screen. A 110 error code resubmits with a randomized nickname, and both back routes
 * show a reminder toast to choose a trade.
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
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class BossSetTradeActivity extends BaseActivity {
    private CommInputBox tradeInputBox;
    private TextView btnNext;
    private String businessCode;
    /**
     * Reused for every submission, including the nickname retries in handleCodeResult, so fields
     * set by submitTrade carry over between attempts.
     */
    private UserInfo127 userInfo = new UserInfo127();
    private FilterListDialog tradePicker;
    private AccountHelper accountApi;


    @Override
    public void initData() {
        super.initData();
        accountApi = new AccountHelper(this);
    }

    @Override
    public void initView() {
        super.initView();
        tradePicker = new FilterListDialog(this);
        tradeInputBox = (CommInputBox) findViewById(R.id.boxTrade);
        tradeInputBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
        btnNext = (TextView) findViewById(R.id.tvNext);
        tradeInputBox.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(BossSetTradeActivity.this);
        mLayoutTitle.setTitleName(R.string.editJobTradeLeft);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_set_trade_activity);
        initView();
        initData();
    }

    /**
     * 提交用户行业
     */
    public void submitTrade() {
        // An empty trade text shows the box's empty-field marker instead of submitting; tapping
        // the box hides the marker again.
        if (TextUtils.isEmpty(tradeInputBox.getTextViewCenter().getText().toString())) {
            tradeInputBox.setNullVisibility(View.VISIBLE);
        } else {
            // The trade code comes from the center text view's tag, not its text, so whatever
            // fills the text must also set a non-null tag or toString throws here.
            businessCode = tradeInputBox.getTextViewCenter().getTag().toString();
            UserInfo_Result userInfo_result = UserSession.getUserInfo(this);
            userInfo.nickname = userInfo_result.NickName;
            userInfo.curcompany = userInfo_result.CurCompany;
            userInfo.curposition = userInfo_result.CurPosition;
            userInfo.businessCode = businessCode;
            userInfo.functionCode = userInfo_result.FunctionCode;
            userInfo.workPlaceCode = userInfo_result.WorkPlaceCode;
            // Every other profile field is copied from the session's stored profile; only the
            // trade code comes from this screen, and the start work date is sent as an empty
            // string.
            userInfo.startWorkDT = "";

            accountApi.submitProfile(userInfo);
        }
    }

    public void showSelectTradeToast() {
        ToastView.showToastShort("请选择行业");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.boxTrade:
                tradeInputBox.setNullVisibility(View.GONE);
                tradePicker.showByTitleRes(R.string.editJobTradeLeft, 4, tradeInputBox.getTextViewCenter(), false, 0);
                tradePicker.setMaxAndSelected(3, tradeInputBox.getTextViewCenter().getText().toString());
                break;
            case R.id.tvNext:
                submitTrade();
                break;
            case R.id.iBtnBack:
                showSelectTradeToast();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = false;

        // The back key shows the toast without calling super.onKeyDown and returns false, so the
        // default back handling is skipped and the screen stays open.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showSelectTradeToast();
                break;

            default:
                isHandler = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandler;
    }


    @Override
    public void onError(RequestParams params, Object data) {
        super.onError(params, data);
        handleCodeResult(params, data);
    }

    /**
     * Only CommResBeanBoolean errors for request code 127 with code 110 are acted on: the nickname
     * becomes the stored one plus a random integer from 0 to 9999, and the profile is resubmitted.
     * For example, Math.random() = 0.4321 turns "abc" into "abc4321". Each retry starts from the
     * stored nickname, and another 110 triggers another retry.
     */
    public void handleCodeResult(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean codeResult = (CommResBeanBoolean) data;
            switch (params.requestCode) {
                case 127:
                    //更新资料失败
                    if (codeResult.Code == 110) {
                        UserInfo_Result userInfo_result = UserSession.getUserInfo(this);
                        userInfo.nickname = userInfo_result.NickName + (int) (Math.random() * 10000);
                        accountApi.submitProfile(userInfo);
                    }
                    break;
            }
        }
    }


    @Override
    public void onSuccess(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean regResult = (CommResBeanBoolean) data;
            if (regResult.isCodeSuccess()) {
                switch (params.requestCode) {
                    case 127:
                        accountApi.requestCurrentUser();
                        break;
                }
            }
        } else if (data instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data;
            if (userInfo.isCodeSuccess()) {
                // The fresh profile is stored in both the app object and UserSession. The "al"
                // preference and isBossHelp are both set before startMainByType runs with type 1.
                VhunterApp.getApp(this).userInfo = userInfo.Result;
                UserSession.setUserInfo(this, userInfo.Result);
                PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
                VhunterApp.getApp(this).isBossHelp = true;
                AccountHelper.startMainByType(this, 1, false);
            }
        }
    }
}
