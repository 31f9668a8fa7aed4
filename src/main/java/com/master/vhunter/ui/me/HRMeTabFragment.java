/*
 * Shows the signed-in user's profile tab (name, avatar, medal, verification banner, role label and
 * counters) and opens other screens when its rows are tapped. onCreateView builds the view once
 * and runs initViews before initData, because initData and refreshAuthState write into views that
 * initViews looks up. Each onResume rereads the session user and redraws the avatar, medal and
 * role. It then requests the counters and, for RoleType 0 or below, the verification state.
 * onSuccess branches on the type of each reply, and a broadcast receiver registered in initData
 * triggers a new request for the current user.
 */
package com.master.vhunter.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.HRRegisterStep3Activity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.auth.HRMainInfoActivity;
import com.master.vhunter.ui.boss.HRJointBossFragmentActivity;
import com.master.vhunter.ui.contacts.HRContactsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.bean.MeInfo;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;
import com.master.vhunter.ui.resume.HRResumeListOrderActivity;
import com.master.vhunter.ui.set.SetActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.wallet.HRTradeListActivity;
import com.master.vhunter.ui.wallet.IntegralListActivity;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class HRMeTabFragment extends BaseFragment2 {

    private Intent intent;
    /**
     * Created in initData with this fragment as its argument; onResume calls it, so initData must
     * have run before the first resume.
     */
    private MeRequest mePresenter;
    /**
     * Created on the first loadAccountInfo call and reused after that.
     */
    private AccountHelper accountPresenter;
    /**
     * Created on the first loadJobInfo call that passes the RoleType check, and reused after that.
     */
    private JobRequests jobPresenter;
    /**
     * Rebuilt by each resume-list case in onClick, so it holds only the intent started most
     * recently.
     */
    private Intent resumeIntent;

    /**
     * authLayout, authIcon, authView and authingView together form the verification banner;
     * refreshAuthState, onResume and onActivityResult set their visibility.
     */
    private LinearLayout authLayout;//认证提示栏
    private ImageView authIcon;//已经认证了标志
    private TextView authView;//提示未认证
    private TextView authingView;//认证中
    private CommInputBox agencyBox;//我的猎聘
    private CommInputBox changeBox;//切换角色
    private ImageView photoView;
    /**
     * Sum of NIEntCount and NPerCount from the last MeInfo, shown as the badge on agencyBox.
     */
    private int pendingCount;
    private TextView medalView;
    private TextView nameView;
    private TextView accountView;
    private TextView hrNumView;
    private TextView resumeGetNumView;
    private TextView resumeDownNumView;
    private TextView postsNumView;
    private TextView warrantView;
    private TextView quitNumView;
    /**
     * Loaded in initData; onResume puts roleLabel in front of roleBossLabel, hunterListTitle or
     * talentTitle to build the role text.
     */
    private String roleLabel;
    private String roleBossLabel;

    private String hunterListTitle;

    private String talentTitle;
    /**
     * The last MeInfo received in onSuccess. It is null until then, and it is passed as the
     * RESULTBEAN extra to the points and account screens.
     */
    private MeInfo meInfo;
    //界面根布局
    private View rootView;

    /**
     * Request code used by startAuthActivity and matched in onActivityResult to recognise the
     * return from the verification screen.
     */
    public int requestCodeAuth = 111;


    /**
     * The view is shown first. Cases 2 to 6 set the text and left icon, for example 2 gives
     * people_medal1 and 6 gives people_medal5. Case 1 hides the view and clears the icon, and
     * other values change nothing further.
     */
    public static void setMedal(TextView medalView, int medalCount) {
        // The view is made visible up front, so cases 2 to 6 only need to set text and icon. A
        // value such as 0 or 7 leaves the view visible with whatever text and icon it had before.
        medalView.setVisibility(View.VISIBLE);
        switch (medalCount) {
            case 1:
                medalView.setVisibility(View.GONE);
                medalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 设置左图标
                break;
            case 2:
                medalView.setText(R.string.people_medal1);
                medalView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.people_medal1, 0, 0, 0);// 设置左图标
                break;
            case 3:
                medalView.setText(R.string.people_medal2);
                medalView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.people_medal2, 0, 0, 0);// 设置左图标
                break;
            case 4:
                medalView.setText(R.string.people_medal3);
                medalView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.people_medal3, 0, 0, 0);// 设置左图标
                break;
            case 5:
                medalView.setText(R.string.people_medal4);
                medalView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.people_medal4, 0, 0, 0);// 设置左图标
                break;
            case 6:
                medalView.setText(R.string.people_medal5);
                medalView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.people_medal5, 0, 0, 0);// 设置左图标
                break;

            default:
                break;
        }

    }

    /**
     * 显示主页数据
     */
    private void showMeInfo(MeInfo meInfo) {
        // A null MeInfo leaves every view as it was.
        if (meInfo == null) {
            return;
        }
        // The balance is GoldCount passed through MoneyFormat.divideByTen with 2 and then
        // formatDecimal.
        accountView.setText(MoneyFormat.formatDecimal(MoneyFormat.divideByTen(meInfo.GoldCount, 2)));
        hrNumView.setText(meInfo.EntCount);
        resumeGetNumView.setText(meInfo.RecommendCount);
        resumeDownNumView.setText(meInfo.R_9);
        postsNumView.setText(meInfo.R_6);
        warrantView.setText(meInfo.R_11);
        quitNumView.setText(meInfo.PersonalAllCount);
        nameView.setText(meInfo.NickName);
        // For example, NIEntCount 2 and NPerCount 3 give 5, shown in the red badge; a sum of 0 or
        // less hides the badge.
        pendingCount = meInfo.NIEntCount + meInfo.NPerCount;
        if (pendingCount > 0) {
            agencyBox.getTextViewRight().setVisibility(View.VISIBLE);
            // Appending "" turns the int into a String, so the CharSequence overload of setText is
            // used rather than the one that takes a resource id.
            agencyBox.getTextViewRight().setText(pendingCount + "");

        } else {
            agencyBox.getTextViewRight().setVisibility(View.GONE);
        }
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SetActivity.class));
    }

    private UserInfoReceiver userInfoReceiver;

    /**
     * 消息接收器
     *
     * @Title: registerUserInfoReceiver
     */
    private void registerUserInfoReceiver() {
        // Listens for the me_user_info_change action on the host activity. The receiver is kept in
        // a field so onDestroy can unregister it.
        userInfoReceiver = new UserInfoReceiver();
        IntentFilter filter = new IntentFilter("me_user_info_change");
        getActivity().registerReceiver(userInfoReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        //注册接收器
        registerUserInfoReceiver();
        // Sets the banner from the stored session so it is correct before onResume runs.
        refreshAuthState();
        mePresenter = new MeRequest(this);
        intent = new Intent();
        roleLabel = getString(R.string.me_role);
        roleBossLabel = getString(R.string.me_role_boss);
        hunterListTitle = getString(R.string.hunter_list_title);
        talentTitle = getString(R.string.talent);
        // Shows the stored nickname straight away; onActivityResult can replace it after a profile
        // edit.
        nameView.setText(UserSession.getUserInfo(getActivity()).NickName);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);
        authLayout = (LinearLayout) view.findViewById(R.id.llAuth);
        authView = (TextView) view.findViewById(R.id.tvAuth);
        authingView = (TextView) view.findViewById(R.id.tvAuthing);
        agencyBox = (CommInputBox) view.findViewById(R.id.boxAgency);
        changeBox = (CommInputBox) view.findViewById(R.id.boxChange);
        changeBox.getTextViewRight().setTextColor(getResources().getColor(R.color.commGray));
        photoView = (ImageView) view.findViewById(R.id.cvPhoto);
        authIcon = (ImageView) view.findViewById(R.id.ivAuth);
        nameView = (TextView) view.findViewById(R.id.tvName);
        medalView = (TextView) view.findViewById(R.id.tvMedal);
        accountView = (TextView) view.findViewById(R.id.tvAccount);
        hrNumView = (TextView) view.findViewById(R.id.tvHrNum);
        resumeGetNumView = (TextView) view.findViewById(R.id.tvResumeGetNum);
        resumeDownNumView = (TextView) view.findViewById(R.id.tvResumeDownNum);
        postsNumView = (TextView) view.findViewById(R.id.tvPostsNum);
        warrantView = (TextView) view.findViewById(R.id.tvWarrant);
        quitNumView = (TextView) view.findViewById(R.id.tvQuitNum);


        // Every clickable view below sends its taps to onClick, which chooses the action by view
        // id.
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        changeBox.setOnClickListener(this);
        photoView.setOnClickListener(this);
        authView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        view.findViewById(R.id.llTop).setOnClickListener(this);
        view.findViewById(R.id.boxRecord).setOnClickListener(this);
        view.findViewById(R.id.boxAddressList).setOnClickListener(this);
        view.findViewById(R.id.boxCollect).setOnClickListener(this);
        view.findViewById(R.id.boxRecommendFriends).setOnClickListener(this);

        agencyBox.setOnClickListener(this);
        //积分
        view.findViewById(R.id.tvPoints).setOnClickListener(this);
        view.findViewById(R.id.llHr).setOnClickListener(this);
        view.findViewById(R.id.llResumeGet).setOnClickListener(this);
        view.findViewById(R.id.llResumeDown).setOnClickListener(this);
        view.findViewById(R.id.llPosts).setOnClickListener(this);
        view.findViewById(R.id.llWarrant).setOnClickListener(this);
        view.findViewById(R.id.llQuit).setOnClickListener(this);
        //账户余额
        view.findViewById(R.id.llAccount).setOnClickListener(this);

        // The right text of agencyBox is styled as a badge: centred white text at size 12 on a red
        // oval. It stays hidden until showMeInfo finds pending items.
        agencyBox.getTextViewRight().setBackgroundResource(R.drawable.oval_red);
        agencyBox.getTextViewRight().setGravity(Gravity.CENTER);
        agencyBox.getTextViewRight().setVisibility(View.GONE);
        agencyBox.getTextViewRight().setTextColor(
                getResources().getColor(R.color.white));
        agencyBox.getTextViewRight().setTextSize(12);

    }

    /**
     * <p>
     * Title: refreshAuthState
     * </p>
     * <p>
     * Description: 刷新认证的状态
     * </p>
     */
    public void refreshAuthState() {
        // Nothing changes when the session holds no user info.
        if (UserSession.hasUserInfo(getActivity())) {
            UserInfo_Result _UserInfo_Result = UserSession.getUserInfo(getActivity());
            Logger.warn("dev", "_UserInfo_Result.RoleType==" + _UserInfo_Result.RoleType);
            // RoleType -2 shows the banner with the re-verify prompt, and -1 shows it with the
            // verify prompt. 0 shows the in-review text. Any other value, such as 1 or -3, hides
            // the banner and shows the verified icon.
            if (_UserInfo_Result.RoleType == -2) {
                authLayout.setVisibility(View.VISIBLE);
                authIcon.setVisibility(View.GONE);
                authView.setVisibility(View.VISIBLE);
                authView.setText(R.string.me_auth_again);
                authingView.setVisibility(View.GONE);

            } else if (_UserInfo_Result.RoleType == -1) {
                authLayout.setVisibility(View.VISIBLE);
                authView.setText(R.string.me_auth);
                authIcon.setVisibility(View.GONE);
                authView.setVisibility(View.VISIBLE);
                authingView.setVisibility(View.GONE);
            } else if (_UserInfo_Result.RoleType == 0) {
                authLayout.setVisibility(View.VISIBLE);
                authIcon.setVisibility(View.GONE);
                authView.setVisibility(View.GONE);
                authingView.setVisibility(View.VISIBLE);
            } else {
                authLayout.setVisibility(View.GONE);
                authIcon.setVisibility(View.VISIBLE);

            }
        }


    }

    /**
     * <p>
     * Title: loadJobInfo
     * </p>
     * <p>
     * Description:调职位接口，判断审核的状态
     * </p>
     */
    public void loadJobInfo() {
        // Only users with RoleType 0 or below are checked, and the fragment is handed to the
        // presenter as its callback.
        if (UserSession.getUserInfo(getActivity()).RoleType <= 0) {
            if (jobPresenter == null) {
                jobPresenter = new JobRequests(getActivity());
            }
            jobPresenter.sendCallback(this);
        }

    }

    /**
     * <p>
     * Title: startAuthActivity
     * </p>
     * <p>
     * Description: 启动认证的界面
     * </p>
     */
    public void startAuthActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HRRegisterStep3Activity.class);
        intent.putExtra("isToAuth", true);
        // Started for a result with requestCodeAuth so that onActivityResult can switch the banner
        // to the in-review state.
        startActivityForResult(intent, requestCodeAuth);

    }

    /**
     * <p>
     * Title: loadAccountInfo
     * </p>
     * <p>
     * Description:请求网络
     * </p>
     */
    public void loadAccountInfo() {
        // Creates the helper on first use and then asks for the current user on every call.
        if (accountPresenter == null) {
            accountPresenter = new AccountHelper(getActivity());
        }
        accountPresenter.requestCurrentUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改个人资料的逻辑
        if (resultCode == Activity.RESULT_OK && data != null) {
            nameView.setText(data.getStringExtra("NickName"));

            ImageLoader.getInstance().displayImage(data.getStringExtra("Avatar"), photoView, ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());
            //如果提交了认证,认证信息即将返回
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeAuth) {
            // Shows the in-review state at once, using the same view states that refreshAuthState
            // uses for RoleType 0.
            authLayout.setVisibility(View.VISIBLE);
            authIcon.setVisibility(View.GONE);
            authView.setVisibility(View.GONE);
            authingView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        // While the session has no user info, taps are ignored and super.onClick is not called.
        if (UserSession.hasUserInfo(getActivity())) {
            super.onClick(v);
            switch (v.getId()) {//判断是否是猎头
                case R.id.cvPhoto:
                case R.id.tvName://姓名
                case R.id.llTop:
                    startActivity(new Intent(getActivity(), HRMainInfoActivity.class));
                    break;
                case R.id.iBtnTitleRight:
                    openSettings();
                    break;
                // HRResumeListOrderActivity is reused with a type extra: none for received
                // resumes, 1 here, 2 for posts and 3 for warrant.
                case R.id.llResumeDown://下载的简历
                    resumeIntent = new Intent(getActivity(), HRResumeListOrderActivity.class);
                    resumeIntent.putExtra("type", 1);
                    startActivity(resumeIntent);
                    break;
                case R.id.tvPoints:
                    Intent intent = new Intent(getActivity(), IntegralListActivity.class);
                    // meInfo is still null if no MeInfoResult has arrived yet.
                    intent.putExtra("RESULTBEAN", meInfo);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;

                case R.id.tvAuth://认证
                    startAuthActivity();
                    break;

                case R.id.llAccount://账号
                    // Uses type 0 and the same possibly-null meInfo as the points screen, but
                    // opens the trade list instead.
                    Intent intentAccount = new Intent(getActivity(), HRTradeListActivity.class);
                    intentAccount.putExtra("type", 0);
                    intentAccount.putExtra("RESULTBEAN", meInfo);
                    startActivity(intentAccount);
                    break;

                case R.id.llHr://HR简介
                    startActivity(new Intent(getActivity(), HRJointBossFragmentActivity.class));
                    break;
                case R.id.llResumeGet://收到的简历
                    startActivity(new Intent(getActivity(), HRResumeListOrderActivity.class));
                    break;
                case R.id.llPosts://投递记录
                    resumeIntent = new Intent(getActivity(), HRResumeListOrderActivity.class);
                    resumeIntent.putExtra("type", 2);
                    startActivity(resumeIntent);
                    break;
                case R.id.llWarrant://保证金
                    resumeIntent = new Intent(getActivity(), HRResumeListOrderActivity.class);
                    resumeIntent.putExtra("type", 3);
                    startActivity(resumeIntent);
                    break;
                case R.id.llQuit://人才库
                    resumeIntent = new Intent(getActivity(), HRResumeListManagerActivity.class);
                    // Unlike the other resume screens, this opens the manager activity with
                    // resume_from_type 1 and a fixed title.
                    resumeIntent.putExtra("resume_from_type", 1);
                    resumeIntent.putExtra("title", "人才库");
                    startActivity(resumeIntent);
                    break;

                case R.id.boxChange://切换角色
                    startActivity(new Intent(getActivity(), RoleChangeActivity.class));
                    break;
                case R.id.boxAgency://我的猎聘
                    startActivity(new Intent(getActivity(), HRMyChargeActivity.class));
                    break;
                case R.id.boxRecord://面试记录
                    startActivity(new Intent(getActivity(), HRMeRecordActivity.class));
                    break;
                case R.id.boxAddressList://通讯录
                    startActivity(new Intent(getActivity(), HRContactsActivity.class));
                    break;
                case R.id.boxCollect://我的收藏
                    startActivity(new Intent(getActivity(), HRMyFavoritesActivity.class));
                    break;
                case R.id.boxRecommendFriends://推荐给朋友
                    ShareHelper.showShareMeDialog(getActivity());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and set up only once per fragment instance. Later calls return
        // the cached view, so initViews, initData and the receiver registration are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hr_me_tab_fragment, null);
            // initViews has to run first because initData and refreshAuthState write into the
            // views it finds.
            initViews(rootView);
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the host activity, so it is removed from there; a null
        // field means initData never ran.
        if (userInfoReceiver != null) {
            getActivity().unregisterReceiver(userInfoReceiver);
        }
    }

    /**
     * Reacts to every me_user_info_change broadcast by requesting the current user again, whatever
     * the intent carries.
     */
    class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadAccountInfo();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.warn("dev", "onResume==");
        // Needs both stored user info and the app's isLogin flag; otherwise the tab keeps the
        // content it already shows.
        if (UserSession.hasUserInfo(getActivity()) && VhunterApp.getApp(getActivity()).isLogin) {
            Logger.warn("dev", "isLoginSuccess==");
            UserInfo_Result _UserInfo_Result = UserSession.getUserInfo(getActivity());
            if (null != _UserInfo_Result) {
                Logger.warn("dev", "_UserInfo_Result != Avatar==" + _UserInfo_Result.Avatar);
                Logger.warn("dev", "_UserInfo_Result != NickName==" + _UserInfo_Result.NickName);
                ImageLoader.getInstance().displayImage(_UserInfo_Result.Avatar, photoView, ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());
                //当RoleType等于0的时候，说明还没有通过审核，但是已经提交了认证。需要进行
                if (_UserInfo_Result.RoleType > 0) {//如果RoleType>0说明通过了认证
                    authLayout.setVisibility(View.GONE);
                    authIcon.setVisibility(View.VISIBLE);
                } else {
                    authIcon.setVisibility(View.GONE);
                    Logger.warn("dev", "checkAuth=");
                    // loadJobInfo checks RoleType again, so the request is sent only for RoleType
                    // 0 or below.
                    loadJobInfo();
                }
                // Level goes through setMedal; for example, Level 3 shows people_medal2, and Level
                // 1 hides the medal.
                setMedal(medalView, _UserInfo_Result.Level);
                changeBox.getTextViewRight().setVisibility(View.VISIBLE);
                // ShopType 0 appends hunterListTitle and 1 appends roleBossLabel; any other value
                // appends talentTitle. Each is placed after roleLabel.
                if (_UserInfo_Result.ShopType == 0) {
                    changeBox.getTextViewRight().setText(roleLabel + hunterListTitle);
                } else if (_UserInfo_Result.ShopType == 1) {
                    changeBox.getTextViewRight().setText(roleLabel + roleBossLabel);
                } else {
                    changeBox.getTextViewRight().setText(roleLabel + talentTitle);
                }
                // The counters are requested again by UserID every time the tab resumes;
                // showMeInfo fills them when a MeInfoResult reaches onSuccess.
                mePresenter.loadMeInfo(_UserInfo_Result.UserID);


            }

        }


    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        // Replies are told apart by their runtime type, and a reply of any other type is ignored.
        if (data instanceof MeInfoResult) {
            meInfo = ((MeInfoResult) data).Result;
            showMeInfo(meInfo);
        }
        //实名认证的时候需要调的方法
        else if (data instanceof UserInfo) {
            UserInfo mUserInfo = (UserInfo) data;
            // On success, the avatar and nickname are written to UserInfoDao and to the app's
            // in-memory userInfo, and the avatar is shown; nameView is not changed here.
            if (mUserInfo.isCodeSuccess()) {
                UserInfoDao.updateUserColumn(UserSession.getUserId(), "Avatar", mUserInfo.Result.Avatar);
                Logger.warn("dev", "114= Avatar==" + mUserInfo.Result.Avatar);
                Logger.warn("dev", "114= NickName==" + mUserInfo.Result.NickName);

                ImageLoader.getInstance().displayImage(mUserInfo.Result.Avatar, photoView, ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());
                VhunterApp.getApp(getActivity()).userInfo.Avatar = mUserInfo.Result.Avatar;
                VhunterApp.getApp(getActivity()).userInfo.NickName = mUserInfo.Result.NickName;
                UserInfoDao.updateUserColumn(UserSession.getUserId(), "NickName", mUserInfo.Result.NickName);


            }
            //实名认证之前做的操作
        } else if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean crbb = (CommResBeanBoolean) data;
            if (crbb.isCodeSuccess()) {
                Logger.info("dev", "150");

                // Result is parsed as the new RoleType. A non-numeric value makes Integer.parseInt
                // throw NumberFormatException before the column is written.
                UserInfoDao.updateUserColumn(UserSession.getUserId(), "RoleType", Integer.valueOf(Integer.parseInt(crbb.Result)));
                // The stored column is always updated. The in-memory copy and the banner are
                // updated only when the app holds a userInfo object.
                if (VhunterApp.getApp(getActivity()).userInfo != null) {
                    VhunterApp.getApp(getActivity()).userInfo.RoleType = Integer.parseInt(crbb.Result);
                    refreshAuthState();
                }
            }

        }


    }

}
