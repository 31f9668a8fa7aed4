/*
 * Final registration step. It shows an agreement text and allows Next only after the user has
 * scrolled to the bottom. Next then sends two requests at once, an authentication upload carrying
 * the photo and a profile update, using the beans handed over by step 3. Replies for request codes
 * 127 and 137 are passed to onStepDone, which counts completions and requests the current user on
 * the second one. When that user arrives it is saved in the app object and the session; an
 * isToAuth launch then returns RESULT_OK, otherwise a preference flag is set and the main screen
 * starts.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ScrollBottomScrollView;

import java.util.HashMap;
import java.util.Map;

public class HRRegisterStep4Activity extends BaseActivity {
    private TextView nextView;
    private TextView agreementText;
    TextView agreementLink;
    ScrollBottomScrollView scrollView;
    private AuthRequestManager authPresenter;
    private AccountHelper accountPresenter;
    boolean agreed = false;
    private boolean isThirdType = false;
    private AuthUpBean authBean = new AuthUpBean();
    private boolean isToAuth = false;
    private boolean isRoleChange = false;
    private UserInfo127 userInfoBean = new UserInfo127();
    /**
     * Number of completed requests since the last reload; it goes back to 0 when it reaches 2.
     */
    private int pendingCount = 0;

    public void goBack() {
        finish();
    }

    /**
     * Handles failed replies from onError and non-success replies from onSuccess. A request-127
     * reply with Code 110 resubmits the profile with a number from 0 to 9999 appended to the
     * stored nickname, so "abc" becomes something like "abc4821". A request-137 reply with Code 5
     * is counted as done, the same as a success.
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
                case 137:
                    if (bean.Code == 5) {
                        onStepDone();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Reloads the user once both submitted requests have completed
    public void onStepDone() {
        // Any two calls trigger the reload, whether they come from two successes or from a Code 5
        // reply on request 137.
        pendingCount++;
        if (pendingCount == 2) {
            pendingCount = 0;
            accountPresenter.requestCurrentUser();
        }
    }

    @Override
    public void initData() {
        super.initData();
        authPresenter = new AuthRequestManager(this);
        accountPresenter = new AccountHelper(this);
        Intent intent = getIntent();
        isThirdType = intent.getBooleanExtra("third_type", false);
        // The beans from step 3 replace the defaults created at the field declarations.
        authBean = (AuthUpBean) intent.getSerializableExtra("to_bean");
        userInfoBean = (UserInfo127) intent.getSerializableExtra("to_bean2");
        isToAuth = intent.getBooleanExtra("isToAuth", false);
        isRoleChange = getIntent().getBooleanExtra("isRoleChange", false);
        // Any of the three flags changes the title and the Next label. nextView must already be
        // found here, so initView runs before this.
        if (isToAuth || isThirdType || isRoleChange) {
            mLayoutTitle.setTitleName(R.string.regist_select_agreement);
            nextView.setText(R.string.step4_next2);
        }
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        agreementLink = (TextView) findViewById(R.id.tvAgreement);
        scrollView = (ScrollBottomScrollView) findViewById(R.id.svText);
        nextView = (TextView) findViewById(R.id.tvNext);
        agreementText = (TextView) findViewById(R.id.tvText);
        agreementText.setText(R.string.step4_text2);
        nextView.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        // Reaching the bottom is what marks the agreement as read, and only then do links in the
        // text become clickable.
        scrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {

            @Override
            public void onScrollToBottom() {
                agreed = true;
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        // Returning true swallows every touch until the bottom is reached, so links cannot be
        // followed early.
        agreementText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!agreed) {
                    return true;
                } else
                    return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                if (agreed) {
                    Logger.info("jiang", "tvNext");
                    Map<String, byte[]> cMap = new HashMap<String, byte[]>();
                    // The photo goes in under the same "Scene.png" key that step 3 used, taken
                    // from the app object's shared byte array.
                    cMap.put("Scene.png", VhunterApp.getApp(this).bitmap);
                    authBean.mParamsFileByteMap = cMap;
                    // Both requests are sent together; the screen moves on only after onStepDone
                    // has counted two completions.
                    authPresenter.submitAuth(authBean);
                    accountPresenter.submitProfile(userInfoBean);
                } else
                    ToastView.showToastShort(R.string.step4_read);
                break;
            case R.id.iBtnBack:
                goBack();
                break;
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step4);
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
            // Back just finishes, which returns to step 3 with no result set.
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean resBean = (CommResBeanBoolean) data;
            // A success on either request counts as one completion. Any other reply code goes to
            // handleResult and shows a resubmit toast.
            if (resBean.isCodeSuccess()) {
                switch (params.requestCode) {
                    case 127:
                        onStepDone();
                        break;
                    case 137:
                        onStepDone();
                        break;
                    default:
                        break;
                }
            } else {
                handleResult(params, data);
                ToastView.showToastShort(R.string.auth_sumbit_again);
            }
        } else if (data instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data;
            if (userInfo.isCodeSuccess()) {
                VhunterApp.getApp(HRRegisterStep4Activity.this).userInfo = userInfo.Result;
                UserSession.setUserInfo(HRRegisterStep4Activity.this, userInfo.Result);
                // Both branches set RESULT_OK. For an isToAuth launch this screen closes, and step
                // 3 then closes itself on that result.
                if (isToAuth) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    // Writes true under "al", starts the main screen with type 0, and clears the
                    // shared photo bytes.
                    PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
                    AccountHelper.startMainByType(
                            HRRegisterStep4Activity.this, 0, false);
                    VhunterApp.getApp(HRRegisterStep4Activity.this).bitmap = null;
                }
            }
        }
    }
}
