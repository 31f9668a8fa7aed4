/*
 * Account-management screen that shows whether a phone number is bound, lists WeChat, QQ and Weibo
 * logins that can be bound through Umeng social OAuth or unbound after a confirmation dialog, and
 * links to password change. onCreate runs initView and then initData, which requests the current
 * user and the binding list and registers a receiver for "action_bind_sns". onSuccess dispatches
 * on request code or result type: 118 is unbind, 119 is bind, UserSnsInfo builds the rows, and
 * UserInfo stores the phone. Binding runs onItemClick, then doOauthVerify, then onComplete, with
 * SSO results forwarded by onActivityResult. Removing the last bound login logs the user out and
 * finishes with RESULT_OK.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.RegisterActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.me.adapter.UserSnsInfoAdapter;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.UserSnsInfo;
import com.master.vhunter.ui.me.bean.UserSnsInfo_Result;
import com.master.vhunter.ui.set.ModPwdActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.MyListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * 账号管理
 */
public class CountManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, SocializeListeners.UMAuthListener {

    private UserInfo_Result userInfo;

    /**
     * Is filled in place by the UserSnsInfo response. The adapter and onItemClick both read this
     * same instance, so it must not be reassigned.
     */
    private ArrayList<UserSnsInfo_Result> snsInfos;
    UserSnsInfoAdapter snsAdapter;
    private MyListView snsListView;

    MeRequest collectPresenter;

    private CommInputBox pwdBox;

    private TextView stateText;

    private LinearLayout phoneLayout;

    /**
     * Is recomputed on each successful unbind from the rows that are still bound.
     */
    private boolean hasBoundSns = false;

    private String phone;

    private BindSnsReceiver bindReceiver;

    private Context context;

    /**
     * Whether a phone number is bound. It starts true until the binding list says otherwise, and
     * while it is false a tap on the phone row opens registration.
     */
    private boolean activated = true;

    /**
     * Is set when the server list contains a phone entry (OpenAuth 5). Nothing in this class
     * resets it to false.
     */
    private boolean isPhoneBound = false;

    private UMSocialService socialService = null;

    /**
     * Creates the Umeng service for the "com.umeng.login" descriptor on first use and reuses it
     * for authorization, SSO callbacks and profile lookups.
     */
    private UMSocialService getSocialService() {
        if (socialService == null)
            socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        return socialService;
    }

    private AccountHelper accountPresenter;

    /**
     * Caches the masked number. After the first call, maskPhone returns this cached value whatever
     * argument it is given.
     */
    private String maskedPhone;

    /**
     * 格式化手机号码
     */
    public String maskPhone(String mPhone) {
        // Keeps characters 0–2 and 7–10 and replaces 3–6 with four asterisks, so "12345678901"
        // becomes "123****8901". Any input shorter than 11 characters makes substring throw.
        if (TextUtils.isEmpty(maskedPhone))
            maskedPhone = new StringBuilder(mPhone.substring(0, 3)).append("****").append(mPhone.substring(7, 11)).toString();
        return maskedPhone;
    }

    @Override
    public void initData() {
        super.initData();
        accountPresenter = new AccountHelper(this);
        accountPresenter.requestCurrentUser();

        collectPresenter = new MeRequest(this);
        collectPresenter.loadSnsInfo();

        snsInfos = new ArrayList<>();
        snsAdapter = new UserSnsInfoAdapter(snsInfos, this);
        snsListView.setAdapter(snsAdapter);
        snsListView.setOnItemClickListener(this);

        // Is unregistered in onDestroy, which pairs with this registration.
        bindReceiver = new BindSnsReceiver();
        IntentFilter filter = new IntentFilter("action_bind_sns");
        this.registerReceiver(bindReceiver, filter);
    }

    private Intent modPwdIntent;

    @Override
    public void initView() {
        super.initView();
        // One Intent is reused for every password-change launch.
        modPwdIntent = new Intent();
        phoneLayout = (LinearLayout) this.findViewById(R.id.llPhone);
        pwdBox = (CommInputBox) this.findViewById(R.id.boxPwd);
        stateText = (TextView) this.findViewById(R.id.tvState);
        snsListView = (MyListView) this.findViewById(R.id.mLvSnsList);

        pwdBox.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        pwdBox.setLineGone();
        pwdBox.getTextViewLeft().setTextColor(getResources().getColor(R.color.commGray));
    }

    /**
     * The platform code of the current authorization. It is reset to -1 before each new
     * authorization and set from the media in onComplete.
     */
    int platform = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Forwards the result to the Umeng SSO handler registered for this request code, which
            // the OAuth flow needs to reach its callbacks when authorization returns through an
            // activity result.
            UMSsoHandler ssoHandler = getSocialService().getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }

        // Request 901 is the password change. Once it succeeds, this screen also closes with
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 901) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.boxPwd:
                modPwdIntent.setClass(this, ModPwdActivity.class);
                startActivityForResult(modPwdIntent, 901);
                break;
            case R.id.llPhone:
                Logger.info("jiang", "点击手机绑定 IsActivated=" + activated);
                // The phone row acts only while no phone is bound, opening RegisterActivity in
                // "bind_sns" mode.
                if (!activated) {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("task_state", "bind_sns");
                    startActivity(intent);
                }
                break;
        }
    }

    String openUserId;
    String accessToken;

    @Override
    public void onComplete(Bundle arg0, SHARE_MEDIA media) {
        Logger.info("sns", "onComplete()之前================" + arg0);
        // A missing bundle or an empty uid counts as failure: the WEIXIN authorization is deleted,
        // a toast is shown, and nothing is bound.
        openUserId = arg0 == null ? null : arg0.getString("uid");

        if (arg0 == null || TextUtils.isEmpty(openUserId)) {
            getSocialService().deleteOauth(this, SHARE_MEDIA.WEIXIN, new OauthDeleteListener(this));
            ToastView.showToastShort(R.string.ToastAuthorizationError);
            return;
        }

        accessToken = arg0.getString("access_token");

        // Maps the media to its SnsUserInfo code. Any other media leaves platform at the -1 set in
        // onItemClick.
        if (SHARE_MEDIA.SINA == media) {
            platform = SnsUserInfo.SNS_STATE_SINA;
        } else if (SHARE_MEDIA.QQ == media) {
            platform = SnsUserInfo.SNS_STATE_QQ;
        } else if (SHARE_MEDIA.WEIXIN == media) {
            platform = SnsUserInfo.SNS_STATE_WX;
        }
        // Fetches the platform profile; OauthAuthListener receives this activity and continues the
        // binding from there.
        getSocialService().getPlatformInfo(CountManagerActivity.this, media, new OauthAuthListener(this));
    }


    @Override
    public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_manager_activity);
        initView();
        initData();
        context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make sure the receiver is unregistered only once.
        if (bindReceiver != null) {
            unregisterReceiver(bindReceiver);
            bindReceiver = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes snsInfos directly, since the adapter is backed by the same list.
        final UserSnsInfo_Result result = snsInfos.get(position);
        // A bound row offers unbinding, except for the phone (OpenAuth 5), which is refused with a
        // toast. CountManagerUnbindListener gets the row to act on when the dialog is confirmed.
        if (!TextUtils.isEmpty(result.OpenUserID)) {
            if (result.OpenAuth == 5) {
                ToastView.showToastShort("手机号码绑定后无法解绑！");
                return;
            }
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText("解除绑定");
            dialog.setMessage(String.format(getString(R.string.meUserInfoStateAlert), result.strOpenAuth));
            dialog.setBtnLeft(R.string.sure);
            dialog.setBtnRight(getString(R.string.cancel));
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOnClickListener(new CountManagerUnbindListener(this, result));
            dialog.show();
        } else {
            // Clears the previous authorization's state before starting a new one. Codes 2, 3 and
            // 4 start Weibo, QQ or WeChat OAuth after a network check, code 5 opens registration,
            // and any other code does nothing.
            platform = -1;
            openUserId = null;
            accessToken = null;
            switch (result.OpenAuth) {
                case 2:
                    if (NetworkUtil.checkNetworkOrToast(this)) {
                        ShareHelper.configurePlatform(this, getSocialService(), SHARE_MEDIA.SINA);
                        getSocialService().doOauthVerify(this, SHARE_MEDIA.SINA, this);
                    }
                    break;
                case 3:
                    if (NetworkUtil.checkNetworkOrToast(this)) {
                        ShareHelper.configurePlatform(this, getSocialService(), SHARE_MEDIA.QQ);
                        getSocialService().doOauthVerify(this, SHARE_MEDIA.QQ, this);
                    }
                    break;
                case 4:
                    if (NetworkUtil.checkNetworkOrToast(this)) {
                        ShareHelper.configurePlatform(this, getSocialService(), SHARE_MEDIA.WEIXIN);
                        getSocialService().doOauthVerify(this, SHARE_MEDIA.WEIXIN, this);
                    }
                    break;
                case 5:
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("task_state", "bind_sns");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtil.hideKeyboard(this);
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        // Unbind response: clears OpenUserID on the row of the removed type and recounts the bound
        // rows. For example, with WeChat and QQ bound, removing QQ leaves WeChat bound, so the
        // list is redrawn. Removing the only bound row logs the user out, because snsInfos holds
        // only the three social rows and a bound phone is not counted.
        if (params.requestCode == 118) {
            if (object instanceof CommResBeanBoolean) {
                CommResBeanBoolean result = (CommResBeanBoolean) object;
                if (result.isResultSuccess()) {
                    int delType = (int) params.getParam("openAuth");
                    hasBoundSns = false;
                    for (UserSnsInfo_Result bean : snsInfos) {
                        if (delType == bean.OpenAuth) {
                            bean.OpenUserID = null;
                        }
                        if (!TextValidator.isEmptyOrNull(bean.OpenUserID)) {
                            hasBoundSns = true;
                        }
                    }
                    if (hasBoundSns) {
                        snsAdapter.notifyDataSetChanged();
                    } else {
                        AccountHelper.logout(this);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                return;
            }
        } else if (params.requestCode == 119) {
            // Bind response: the type and the open user id are taken from the request parameters
            // rather than from the response, and only the first row with that type is updated.
            int bindType = (int) params.getParam("openAuth");
            for (UserSnsInfo_Result bean : snsInfos) {
                if (bindType == bean.OpenAuth) {
                    bean.OpenUserID = (String) params.getParam("openUserID");
                    break;
                }
            }
            snsAdapter.notifyDataSetChanged();
        } else if (object instanceof UserSnsInfo) {
            UserSnsInfo list = (UserSnsInfo) object;
            // Builds the fixed rows in the order WeChat (4), QQ (3), Weibo (2), then copies
            // OpenUserID from each server entry of the same type.
            UserSnsInfo_Result bean = new UserSnsInfo_Result();
            bean.OpenAuth = 4;
            bean.strOpenAuth = "微信";
            bean.drawResId = R.drawable.user_sns_info_tag_wx;
            snsInfos.add(bean);
            bean = new UserSnsInfo_Result();
            bean.OpenAuth = 3;
            bean.strOpenAuth = "QQ";
            bean.drawResId = R.drawable.user_sns_info_tag_qq;
            snsInfos.add(bean);
            bean = new UserSnsInfo_Result();
            bean.OpenAuth = 2;
            bean.strOpenAuth = "微博";
            bean.drawResId = R.drawable.user_sns_info_tag_sina;
            snsInfos.add(bean);
            if (!CollectionUtil.isListEmpty(list.Result)) {
                for (UserSnsInfo_Result listBean : snsInfos) {
                    for (UserSnsInfo_Result resultBean : list.Result) {
                        if (listBean.OpenAuth == resultBean.OpenAuth) {
                            listBean.OpenUserID = resultBean.OpenUserID;
                            continue;
                        } else if (resultBean.OpenAuth == 5) {
                            isPhoneBound = true;
                            if (TextUtils.isEmpty(resultBean.OpenUserID)) {
                                stateText.setText(R.string.meUserInfoStateNo);
                                activated = false;
                            } else {
                                activated = true;
                                stateText.setText(maskPhone(resultBean.OpenUserID));
                            }
                        }
                    }
                }
            }
            // If no phone entry came back at all, the screen shows the not-bound state.
            if (!isPhoneBound) {
                stateText.setText(R.string.meUserInfoStateNo);
                activated = false;
            }
            Logger.info("jiang", "isPhone=" + isPhoneBound);
            Logger.debug("jiang", "IsActivated=" + activated);
            snsAdapter.notifyDataSetChanged();
        } else if (object instanceof UserInfo) {
            UserInfo bean = (UserInfo) object;
            if (bean.isCodeSuccess()) {
                // Keeps the user and the phone only when the response code is a success and Result
                // is present.
                userInfo = bean.Result;
                if (userInfo != null) {
                    phone = userInfo.MPhone;
                }
            }
        }
    }

    /**
     * On a bind broadcast whose bean is a phone entry (OpenAuth 5), marks the phone as bound and
     * shows the number unmasked. It also writes the number into the locally stored user row and
     * into the app-wide cached user info, so other screens see it.
     */
    class BindSnsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserSnsInfo_Result snsInfo_result = (UserSnsInfo_Result) intent.getSerializableExtra("RESULTBEAN");
            if (snsInfo_result.OpenAuth == 5) {
                activated = true;
                stateText.setText(snsInfo_result.getPhone());
                UserInfoDao.updateUserColumn(UserSession.getUserId(), "MPhone", snsInfo_result.getPhone());
                VhunterApp.getApp(CountManagerActivity.this).userInfo.MPhone = snsInfo_result.getPhone();
            }
        }

    }
}
