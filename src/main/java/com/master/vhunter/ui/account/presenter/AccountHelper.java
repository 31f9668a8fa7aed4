/*
 * Builds and sends the app's account requests (login, registration, third-party login, profile and
 * shop updates, avatar uploads, verification codes) and handles the local side of logging in and
 * out. Each instance sends every request through one ParamsInterceptor whose listener is the
 * hosting activity or fragment, so results come back to that caller and not to this class. Several
 * requests are built lazily once and reused, with only their parameters refreshed per call; the
 * rest are built fresh each time. The static methods keep the user id and hashed chat password in
 * preferences, update UserSession and the app object, sign in to or out of the chat service and
 * pick the next screen. onLoginSuccess stores the user before calling startMainByType, which reads
 * ShopType and BusinessCode back from the session.
 */
package com.master.vhunter.ui.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.HRRegisterStep3Activity;
import com.master.vhunter.ui.account.RegisterStep3Activity;
import com.master.vhunter.ui.account.TalentRegisterStep3Activity;
import com.master.vhunter.ui.account.bean.Link_Result;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.account.bean.SinaBean;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.bean.UserRegisterStateResult;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.HashMap;

public class AccountHelper {
    protected static final String TAG = AccountHelper.class.getSimpleName();
    /**
     * Lazily built requests reused across calls; each is created the first time its method runs,
     * and its endpoint suffix is appended to baseUrl only then, so the URL is extended exactly
     * once per object.
     */
    ApiRequest thirdLoginRequest;
    private Context context;
    private ApiRequest linkRequest;
    private ApiRequest shopInfoRequest;
    private ApiRequest avatarPhotoRequest;
    private ApiRequest userInfoRequest;
    private ApiRequest userInfoRefreshRequest;
    private ApiRequest linkResultRequest;
    private ApiRequest validateCodeRequest;
    private ApiRequest companyRequest;
    private RequestParams spareRequest = null;
    private RequestParams mobileCheckRequest = null;
    private ApiRequest pendingRequest = null;
    private ApiRequest registerRequest;
    private RequestParams secondarySpareRequest = null;
    private ApiRequest avatarBytesRequest = null;
    /**
     * Every instance method sends through this one task, and its listener receives all results.
     */
    public RequestTask requestTask;

    /**
     * The context must implement RequestTask.RequestCallback, or the cast throws
     * ClassCastException; that context then receives every result of this helper.
     */
    public AccountHelper(Context context) {
        this.context = context;
        RequestTask.RequestCallback callback = (RequestTask.RequestCallback) context;
        requestTask = new ParamsInterceptor(context);
        requestTask.setListener(callback);
    }

    /**
     * Results go to the fragment; the context is its host activity, which is null if the fragment
     * is not attached when this runs.
     */
    public AccountHelper(BaseFragment frg) {
        this.context = frg.getActivity();
        requestTask = new ParamsInterceptor(context);
        requestTask.setListener(frg);
    }

    /**
     * Reads the chat password that onLoginSuccess stored already hashed, and runs the chat login
     * on the UI thread; an empty string is passed when none is stored, for example after logout
     * has cleared it.
     */
    public static void loginChatService(Activity activity) {
        String pwd = PreferenceUtils.getPreferences().getString("hx_pwd", "");
        activity.runOnUiThread(new HxLoginRunnable(activity, pwd));


    }

    /**
     * Chooses the next screen from userType and always finishes the calling activity afterwards,
     * even for a type that starts nothing.
     */
    public static void startMainByType(Activity activity, int userType, boolean isJpush) {
        // With isJpush set, the session's ShopType is first broadcast under the ChangeMainReceiver
        // action; onLoginSuccess always passes true.
        if (isJpush) {
            Intent intent = new Intent("ChangeMainReceiver");
            intent.putExtra("ShopType", UserSession.getUserInfo(activity).ShopType);
            activity.sendBroadcast(intent);
        }
        UserInfo_Result info = UserSession.getUserInfo(activity);
        // The step-3 screens reuse the caller's own intent, so its extras travel with it; the main
        // tab screens get a fresh intent.
        Intent intent = activity.getIntent();
        switch (userType) {
            case 0:
                // An empty BusinessCode or "0" sends the user to registration step 3 instead of
                // the main tabs; for example BusinessCode "0" with userType 0 opens
                // HRRegisterStep3Activity.
                if (TextUtils.isEmpty(info.BusinessCode) || "0".equals(info.BusinessCode)) {
                    intent.setClass(activity, HRRegisterStep3Activity.class);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, HRMainTabActivity.class));
                }
                break;
            case 1:
                if (TextUtils.isEmpty(info.BusinessCode) || "0".equals(info.BusinessCode)) {
                    intent.setClass(activity, RegisterStep3Activity.class);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, MainTabActivity.class));
                }
                break;

            // Type 2 goes straight to its tab screen with no BusinessCode check; any other value
            // starts nothing before the finish below.
            case 2:
                activity.startActivity(new Intent(activity, TalentMianTabActivity.class));
                break;
        }
        activity.finish();
    }

    /**
     * Saves a logged-in user locally, signs in to chat, then opens the screen chosen by type.
     */
    public static void onLoginSuccess(final Activity activity, UserInfo_Result info, Intent intent, String password, int type) {
        // With null info nothing is stored and the chat login is skipped, but isLogin is still set
        // and navigation still runs, using whatever user the session already holds.
        if (info != null) {

            PreferenceUtils.getPreferences().edit().putString("u_id", info.UserID).commit();
            PreferenceUtils.getPreferences().edit().putBoolean("isPerfect", info.IsPerfect).commit();

            // The chat password is stored only as a hash of the password with the user id, and
            // only when a password was given; otherwise the previously stored value stays and is
            // what the chat login reads.
            if (!TextUtils.isEmpty(password)) {
                PreferenceUtils.getPreferences().edit().putString("hx_pwd", ChatHelper.hashPassword(password, info.UserID)).commit();
                Logger.info("jiang", "登录后保存的密码是=====***");
            }
            // Session and database state are reset before the new user is stored, and the chat
            // login comes last so it reads the hash written just above.
            UserSession.setLoggedIn(true);
            OrmLiteHelper.release();
            UserSession.setUserInfo(activity, info);
            UserSession.initRecommend(activity, info);
            loginChatService(activity);
        }
        // Set whether or not info was null.
        VhunterApp.getApp(activity).isLogin = true;

        // Type 0 picks the screen from the stored ShopType and finishes this activity; 1, 5 and 6
        // open a fixed main tab; 3, 7 and 8 open a step-3 screen flagged with third_type. Other
        // values open nothing, and only the type-0 path finishes the activity.
        if (type == 0) {
            startMainByType(activity, UserSession.getUserInfo(activity).ShopType, true);
        } else if (type == 1) {
            activity.startActivity(new Intent(activity, MainTabActivity.class));
        } else if (type == 3) {
            Intent intent1 = new Intent(activity, RegisterStep3Activity.class);
            intent1.putExtra("third_type", true);
            activity.startActivity(intent1);
        }
        else if (type == 5) {
            activity.startActivity(new Intent(activity, HRMainTabActivity.class));
        } else if (type == 6) {
            activity.startActivity(new Intent(activity, TalentMianTabActivity.class));
        } else if (type == 7) {
            Intent intent1 = new Intent(activity, HRRegisterStep3Activity.class);
            intent1.putExtra("third_type", true);
            activity.startActivity(intent1);
        } else if (type == 8) {
            Intent intent1 = new Intent(activity, TalentRegisterStep3Activity.class);
            intent1.putExtra("third_type", true);
            activity.startActivity(intent1);
        }

    }

    /**
     * Signs out of the chat service; the outcome reaches only HxLogoutCallback, which logs
     * failures.
     */
    public static void logoutChatService() {
        VhunterApp.getInstance().logout(new HxLogoutCallback());
    }

    /**
     * Clears the stored id and chat password, the session, the cached user table and the app's
     * login fields, then notifies the main screen and signs out of chat. The table is cleared
     * before the database helper is released.
     */
    public static void logout(Context context) {

        PreferenceUtils.getPreferences().edit().putString("u_id", "").commit();
        PreferenceUtils.getPreferences().edit().putString("hx_pwd", "").commit();
        VhunterApp.getApp(context).dismissTask();
        UserSession.setLoggedIn(false);
        OrmLiteHelper.clearTable(UserInfo_Result.class);
        UserSession.setUserInfo(context, null);
        VhunterApp.getApp(context).isLogin = false;
        VhunterApp.getApp(context).mDepartResult = null;
        VhunterApp.getApp(context).mMyTaskListShow = null;
        VhunterApp.getApp(context).mMyTaskList = null;
        OrmLiteHelper.release();

        if (context != null) {
            // tells the main screen that the user has logged off
            Intent intent = new Intent("MainCaseReceivedvHunter");
            // Receivers tell this logout notice apart from the login-state broadcast, which uses
            // the same action, by this receiver_action value.
            int receiver = 13432;
            intent.putExtra("receiver_action", receiver);
            context.sendBroadcast(intent);
        }

        // Chat sign-out runs last, after all local login state is gone.
        onLogoutComplete();
        logoutChatService();
    }

    /**
     * Empty hook, called by logout just before the chat sign-out.
     */
    public static void onLogoutComplete() {
    }

    /**
     * Sends the login-state notice on the same action as the logout notice, reusing the caller's
     * intent and any extras it already carries when one is given; nothing is sent when context is
     * null.
     */
    public static void sendLoginStateBroadcast(Context context, Intent intent, int type, String login_type) {
        if (null != context) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.setAction("MainCaseReceivedvHunter");
            intent.putExtra("receiver_action", 134323);
            intent.putExtra("login_on_type", login_type);
            Logger.warn("jiang", "那个界面过来的 0 主页面  1 其他页面  sendBroadcastLoginState   type===" + login_type);
            Logger.warn("jiang", "sendBroadcastLoginState===" + type);
            intent.putExtra("login_to_Activity", type);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Built once and resent with no parameters and no dialog; it uses request code 4343326, the
     * same code as requestLogin.
     */
    public void requestLinkResult() {
        if (null == linkResultRequest) {
            linkResultRequest = new ApiRequest();
            linkResultRequest.resultType = Link_Result.class;
            linkResultRequest.baseUrl += "Act605";
            linkResultRequest.loadingMessageRes = R.string.pro_loginRequest;
            linkResultRequest.requestCode = 4343326;
            linkResultRequest.showDialog = false;
        }
        requestTask.execute(linkResultRequest);
    }

    /**
     * Built fresh each call, so shopType is the only parameter set here, and no retry happens on
     * failure.
     */
    public void requestShopUserInfo(int type) {
        ApiRequest request = new ApiRequest();
        request.resultType = UserInfo.class;
        request.baseUrl += "Act152";
        request.autoRetry = false;
        request.putParam("shopType", type);
        requestTask.execute(request);
    }


    /**
     * Null or empty bytes return without sending. The request and its AvatarUploadCallback are
     * created on the first call only, so the callback keeps that first call's avatarCode,
     * activityType and isEditter, and showNoNetToast is off only if that first avatarCode was 0;
     * later calls change just the avatarCode parameter and the bytes.
     */
    public void uploadAvatar(int avatarCode, byte[] bytes, boolean isEditter, int activityType) {
        if (null == bytes || bytes.length == 0)
            return;
        if (null == avatarPhotoRequest) {
            avatarPhotoRequest = new ApiRequest();
            avatarPhotoRequest.cancelable = false;
            avatarPhotoRequest.resultType = UpdatePhotobeanResult.class;
            avatarPhotoRequest.baseUrl += "act115";
            avatarPhotoRequest.loadingMessageRes = R.string.updatephoto_msg;
            avatarPhotoRequest.action = "Photo";
            if (avatarCode == 0) {
                avatarPhotoRequest.showNoNetToast = false;
            }
            avatarPhotoRequest.requestType = 2;
            avatarPhotoRequest.callback = new AvatarUploadCallback(this, avatarCode, activityType, isEditter);
        }
        avatarPhotoRequest.putParam("avatarCode", avatarCode);
        avatarPhotoRequest.bytes = bytes;
        requestTask.execute(avatarPhotoRequest);
    }

    /**
     * Shares registerRequest with requestRegisterWithPosition, so whichever runs first sets its
     * configuration; both send to act122 with request code 5982, the same code requestValidateCode
     * uses.
     */
    public void requestRegister(RegisterBean bean) {
        if (registerRequest == null) {
            registerRequest = new ApiRequest();
            registerRequest.cancelable = false;
            registerRequest.resultType = UserInfo.class;
            registerRequest.baseUrl += "act122";
            registerRequest.requestType = 0;
            registerRequest.loadingMessageRes = R.string.pro_registRequest;
            registerRequest.requestCode = 5982;
            registerRequest.autoRetry = false;
        }
        registerRequest.putParam("sex", bean.sex);
        registerRequest.putParam("workplace", bean.workplace);
        registerRequest.putParam("curCompany", bean.curCompany);
        registerRequest.putParam("curPosition", bean.curPosition);
        registerRequest.putParam("validCode", bean.validCode);
        registerRequest.putParam("password", bean.password);
        registerRequest.putParam("mobile", bean.mobile);
        registerRequest.putParam("nickName", bean.nickName);
        registerRequest.putParam("functionCode", bean.functionCode);
        registerRequest.putParam("invitecode", bean.invitecode);
        registerRequest.putParam("shopType", Integer.valueOf(bean.shopType));
        registerRequest.putParam("businessCode", bean.businessCode);
        requestTask.execute(registerRequest);
    }

    /**
     * Sends the profile to act127 with request code 127; submitProfileResult uses the same
     * endpoint and code but takes its fields from a UserInfo_Result and sends no mobile or
     * announce.
     */
    public void submitProfile(UserInfo127 userInfo) {
        ApiRequest request = new ApiRequest();
        request.cancelable = false;
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act127";
        request.requestCode = 127;
        request.requestType = 1;
        request.loadingMessageRes = R.string.pro_Submit;
        request.putParam("nickname", userInfo.nickname);
        request.putParam("mobile", userInfo.mobile);
        request.putParam("functionCode", userInfo.functionCode);
        request.putParam("businessCode", userInfo.businessCode);
        request.putParam("workPlaceCode", userInfo.workPlaceCode);
        request.putParam("startWorkDT", userInfo.startWorkDT);
        request.putParam("curcompany", userInfo.curcompany);
        request.putParam("curposition", userInfo.curposition);
        request.putParam("announce", userInfo.announce);
        requestTask.execute(request);
    }

    /**
     * A new request each call, so nothing from an earlier submit is carried over.
     */
    public void submitProfileResult(UserInfo_Result userInfo) {
        ApiRequest request = new ApiRequest();
        request.cancelable = false;
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act127";
        request.requestCode = 127;
        request.requestType = 1;
        request.loadingMessageRes = R.string.pro_Submit;
        request.putParam("nickname", userInfo.NickName);
        request.putParam("functionCode", userInfo.FunctionCode);
        request.putParam("businessCode", userInfo.BusinessCode);
        request.putParam("startWorkDT", userInfo.StartWorkDT);
        request.putParam("workPlaceCode", userInfo.WorkPlaceCode);
        request.putParam("curcompany", userInfo.CurCompany);
        request.putParam("curposition", userInfo.CurPosition);
        requestTask.execute(request);
    }

    /**
     * baseUrl is assigned, not appended, so this request goes to the Weibo user-show endpoint with
     * the open user id and token, not to the app server.
     */
    public void requestSinaUserInfo(SnsUserInfo snsUserInfo) {
        ApiRequest request = new ApiRequest();
        request.resultType = SinaBean.class;
        request.baseUrl = "https://api.weibo.com/2/users/show.json";
        request.loadingMessageRes = R.string.pro_loginRequest;
        request.putParam("uid", snsUserInfo.OpenUserID);
        request.putParam("access_token", snsUserInfo.OpenToken);
        requestTask.execute(request);
    }

    /**
     * The request is built once, but the open-auth fields and the callback are replaced on every
     * call, so each call's callback is the one attached when it is sent; no retry and no
     * no-network toast.
     */
    public void requestOpenAuthLogin(SnsUserInfo snsUserInfo, RequestTask.RequestCallback callback) {
        if (null == thirdLoginRequest) {
            thirdLoginRequest = new ApiRequest();
            thirdLoginRequest.resultType = UserInfo.class;
            thirdLoginRequest.baseUrl += "Act116";
            thirdLoginRequest.showNoNetToast = false;
            thirdLoginRequest.loadingMessageRes = R.string.pro_loginRequest;
            thirdLoginRequest.autoRetry = false;
        }
        thirdLoginRequest.putParam("OpenAuth", snsUserInfo.OpenAuth);
        thirdLoginRequest.putParam("openUserID", snsUserInfo.OpenUserID);
        thirdLoginRequest.putParam("OpenToken", snsUserInfo.OpenToken);
        thirdLoginRequest.putParam("NickName", snsUserInfo.nickName);
        thirdLoginRequest.putParam("Avatar", snsUserInfo.imgUrl);
        Logger.warn("jiang", "116头像 ==" + snsUserInfo.imgUrl);
        thirdLoginRequest.callback = callback;
        requestTask.execute(thirdLoginRequest);
    }

    /**
     * Built fresh each call; binds the open-auth identity to a mobile number with its verification
     * code, password and ShopType. The avatar is sent under avatarUrl here, while Act116 uses
     * Avatar.
     */
    public void requestThirdRegister(SnsUserInfo snsUserInfo, String usernum, String validcode, String password, int shopType, RequestTask.RequestCallback callback) {
        ApiRequest request = new ApiRequest();
        request.resultType = UserInfo.class;
        request.baseUrl += "Act117";
        request.loadingMessageRes = R.string.pro_loginRequest;
        request.putParam("OpenAuth", snsUserInfo.OpenAuth);
        request.putParam("openUserID", snsUserInfo.OpenUserID);
        request.putParam("OpenToken", snsUserInfo.OpenToken);
        request.putParam("NickName", snsUserInfo.nickName);
        request.putParam("avatarUrl", snsUserInfo.imgUrl);
        request.putParam("ShopType", shopType);
        request.putParam("password", password);
        Logger.warn("jiang", "117头像 ==" + snsUserInfo.imgUrl);
        request.putParam("mobile", usernum);
        request.autoRetry = false;
        request.putParam("validCode", validcode);
        request.callback = callback;
        requestTask.execute(request);
    }

    /**
     * The value is sent under the email key to act142.
     */
    public void requestEmailVerify(String number) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act142";
        request.loadingMessageRes = R.string.pro_base_submiting;
        request.putParam("email", number);
        requestTask.execute(request);
    }

    /**
     * Writes username and password straight into the params map created at first build, so each
     * call overwrites the previous pair; request code 4343326, no retry.
     */
    public void requestLogin(String userNo, String password) {
        if (null == linkRequest) {
            linkRequest = new ApiRequest();
            linkRequest.resultType = UserInfo.class;
            linkRequest.baseUrl += "Act102";
            linkRequest.loadingMessageRes = R.string.pro_loginRequest;
            linkRequest.requestCode = 4343326;
            linkRequest.autoRetry = false;
            linkRequest.params = new HashMap<>();
        }
        linkRequest.params.put("username", userNo);
        linkRequest.params.put("password", password);
        requestTask.execute(linkRequest);
    }

    /**
     * pwd is sent under the UnValid key; the request is built once, with request code 112, and is
     * not cancellable.
     */
    public void requestMobileCheck(String userNo, String pwd, String isReg) {
        if (null == mobileCheckRequest) {
            mobileCheckRequest = new ApiRequest();
            mobileCheckRequest.resultType = CommResBeanBoolean.class;
            mobileCheckRequest.cancelable = false;
            mobileCheckRequest.baseUrl += "act109";
            mobileCheckRequest.requestCode = 112;
        }
        mobileCheckRequest.putParam("mobile", userNo);
        mobileCheckRequest.putParam("UnValid", pwd);
        mobileCheckRequest.putParam("isReg", isReg);
        requestTask.execute(mobileCheckRequest);
    }

    /**
     * Same act141 request and code 7 as requestPasswordReset, but it also attaches the given
     * per-request callback.
     */
    public void requestResetPassword(String mobile, String validCode, String newPassword, RequestTask.RequestCallback callback) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act141";
        request.loadingMessageRes = R.string.pro_base_submiting;
        request.requestCode = 7;
        request.callback = callback;
        request.putParam("mobile", mobile);
        request.putParam("validCode", validCode);
        request.putParam("newPassword", newPassword);
        requestTask.execute(request);
    }

    /**
     * Built once; every call puts all five shop fields again before sending to act103.
     */
    public void submitShopInfo(String shopname, String mobile, String wxusername, String qq, String announce) {
        if (null == shopInfoRequest) {
            shopInfoRequest = new ApiRequest();
            shopInfoRequest.resultType = CommResBeanBoolean.class;
            shopInfoRequest.baseUrl += "act103";
            shopInfoRequest.loadingMessageRes = R.string.pro_base_submiting;
        }
        shopInfoRequest.putParam("shopname", shopname);
        shopInfoRequest.putParam("mobile", mobile);
        shopInfoRequest.putParam("wxusername", wxusername);
        shopInfoRequest.putParam("qq", qq);
        shopInfoRequest.putParam("announce", announce);
        requestTask.execute(shopInfoRequest);
    }

    /**
     * A new request each call, sending the six company fields to act140 with request type 1.
     */
    public void submitCompanyProfile(String businessCode, String functionCode, String workPlaceCode, String curCompany, String curPosition, String announce) {
        ApiRequest request = new ApiRequest();
        request.cancelable = false;
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act140";
        request.requestType = 1;
        request.loadingMessageRes = R.string.pro_Submit;
        request.putParam("businessCode", businessCode);
        request.putParam("functionCode", functionCode);
        request.putParam("workPlaceCode", workPlaceCode);
        request.putParam("curcompany", curCompany);
        request.putParam("curposition", curPosition);
        request.putParam("announce", announce);
        requestTask.execute(request);
    }

    /**
     * Shares companyRequest with requestCompanyCheck; showDialog is fixed by whichever call builds
     * it first, so a later isShowDialog value does not change it.
     */
    public void requestCompanyByUserNo(String userNo, boolean isShowDialog) {
        if (null == companyRequest) {
            companyRequest = new ApiRequest();
            companyRequest.cancelable = true;
            companyRequest.resultType = ShopInfo.class;
            companyRequest.baseUrl += "act124";
            companyRequest.requestType = 0;
            companyRequest.loadingMessageRes = R.string.pro_codeRequest;
            companyRequest.showDialog = isShowDialog;
        }
        companyRequest.putParam("userno", userNo);
        requestTask.execute(companyRequest);
    }

    /**
     * Puts isproper as well as userno on the same shared act124 request.
     */
    public void requestCompanyCheck(String userno, boolean showDialog, String isproper) {
        if (null == companyRequest) {
            companyRequest = new ApiRequest();
            companyRequest.cancelable = true;
            companyRequest.resultType = ShopInfo.class;
            companyRequest.baseUrl += "act124";
            companyRequest.requestType = 0;
            companyRequest.loadingMessageRes = R.string.pro_codeRequest;
            companyRequest.showDialog = showDialog;
        }
        companyRequest.putParam("isproper", isproper);
        companyRequest.putParam("userno", userno);
        requestTask.execute(companyRequest);
    }

    /**
     * Like uploadAvatar but always sends avatarCode 4 and sets no per-request callback; null or
     * empty bytes return without sending.
     */
    public void uploadAvatarBytes(byte[] bytes, boolean isEditter) {
        if (null == bytes || bytes.length == 0)
            return;
        if (null == avatarBytesRequest) {
            avatarBytesRequest = new ApiRequest();
            avatarBytesRequest.cancelable = false;
            avatarBytesRequest.resultType = UpdatePhotobeanResult.class;
            avatarBytesRequest.baseUrl += "act115";
            avatarBytesRequest.loadingMessageRes = R.string.updatephoto_msg;
            avatarBytesRequest.action = "Photo";
            avatarBytesRequest.requestType = 2;
        }
        avatarBytesRequest.putParam("avatarCode", 4);
        avatarBytesRequest.bytes = bytes;
        requestTask.execute(avatarBytesRequest);
    }

    /**
     * A new request each call to act128 with request code 128, not cancellable.
     */
    public void requestUserInfoByNo(String userNo) {
        ApiRequest request = new ApiRequest();
        request.cancelable = false;
        request.resultType = UserInfo.class;
        request.baseUrl += "act128";
        request.requestCode = 128;
        request.putParam("userno", userNo);
        requestTask.execute(request);
    }

    /**
     * weixinNo is sent under the mobile key; built once with request code 5982, the same as the
     * register requests.
     */
    public void requestValidateCode(String weixinNo, String validCode) {
        if (null == validateCodeRequest) {
            validateCodeRequest = new ApiRequest();
            validateCodeRequest.cancelable = false;
            validateCodeRequest.resultType = CommResBeanBoolean.class;
            validateCodeRequest.baseUrl += "act123";
            validateCodeRequest.requestType = 0;
            validateCodeRequest.loadingMessageRes = R.string.pro_codeRequest;
            validateCodeRequest.requestCode = 5982;
        }
        validateCodeRequest.putParam("ValidCode", validCode);
        validateCodeRequest.putParam("mobile", weixinNo);
        requestTask.execute(validateCodeRequest);
    }

    /**
     * Same act141 request as requestResetPassword, without a per-request callback.
     */
    public void requestPasswordReset(String mobile, String validCode, String newPassword) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "act141";
        request.loadingMessageRes = R.string.pro_base_submiting;
        request.requestCode = 7;

        request.putParam("mobile", mobile);
        request.putParam("validCode", validCode);
        request.putParam("newPassword", newPassword);
        requestTask.execute(request);
    }

    /**
     * Puts only these five fields on the shared register request, whose configuration comes from
     * whichever register method built it first.
     */
    public void requestRegisterWithPosition(String mobile, String password, String nickName, String validCode, String
            positionCode) {
        if (null == registerRequest) {
            registerRequest = new ApiRequest();
            registerRequest.cancelable = false;
            registerRequest.resultType = UserInfo.class;
            registerRequest.baseUrl += "act122";
            registerRequest.requestType = 0;
            registerRequest.loadingMessageRes = R.string.pro_registRequest;
            registerRequest.requestCode = 5982;
            registerRequest.autoRetry = false;
        }
        registerRequest.putParam("validCode", validCode);
        registerRequest.putParam("password", password);
        registerRequest.putParam("mobile", mobile);
        registerRequest.putParam("nickName", nickName);
        registerRequest.putParam("positionCode", positionCode);
        requestTask.execute(registerRequest);
    }

    /**
     * Built once, cancellable and without parameters; asks act114 for the current user.
     */
    public void requestCurrentUser() {
        if (null == userInfoRequest) {
            userInfoRequest = new ApiRequest();
            userInfoRequest.cancelable = true;
            userInfoRequest.resultType = UserInfo.class;
            userInfoRequest.baseUrl += "act114";
        }
        requestTask.execute(userInfoRequest);
    }

    /**
     * Built once, cancellable and without parameters; asks act155 for a refreshed user.
     */
    public void requestUserInfoRefresh() {
        if (null == userInfoRefreshRequest) {
            userInfoRefreshRequest = new ApiRequest();
            userInfoRefreshRequest.cancelable = true;
            userInfoRefreshRequest.resultType = UserInfo.class;
            userInfoRefreshRequest.baseUrl += "act155";
        }
        requestTask.execute(userInfoRefreshRequest);
    }


    /**
     * Built fresh each call with no parameters; the reply is parsed as UserRegisterStateResult.
     */
    public void requestRegisterState() {
        ApiRequest request = new ApiRequest();
        request.resultType = UserRegisterStateResult.class;
        request.baseUrl += "Act162";
        requestTask.execute(request);
    }


}
