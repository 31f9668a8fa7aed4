/*
 * Shows one candidate's detail page and lets a signed-in user collect it, follow its owner, chat,
 * share it or pay for the resume service. onCreate runs initView, which binds views, keeps the
 * launch intent in i and registers two broadcast receivers. It then runs initData, which reads the
 * extras and asks HunterRequest for the detail keyed by authorityNumber. Replies come back through
 * onSuccess, which tells them apart by request code or result type; the detail reply stores
 * resume, paints it with showResume and only then attaches the click listeners. The flags collect
 * and follow track the server state so a tap knows whether to add or remove.
 */
package com.master.vhunter.ui.hunter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.bean.PeopleBeanDetailResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

public class PeopleDetailActivity extends BaseActivity {

    private LinearLayout llHunter, llShare, llBottom2, llPeopleName, llPeoplePhone, llShoucang, llCollection;
    private TextView tvRecIndustry, tvV, tvRecPosition, tvRecArea, tvCurPosition, tvCurCompany, tvSex, tvArea, tvWorkExp,
            tvEd, tvReward, tvAdd, tvNext, tvName, tvPeopleName, tvPeoplePhone, tvChat;
    private ImageView ivShoucang, ivMedal;
    /**
     * Detail from the last fetch; null until the first detail reply, which is why several click
     * branches and both receivers check it before use.
     */
    private ResumeList_Result_Resumes resume;
    private HunterRequest peopleManager;
    /**
     * Id from the start_activity_put extra; used for the first fetch, for each refetch in
     * MainCaseReceiver and as PersonalNo when redirecting to the user's own resume page.
     */
    private String authorityNumber;
    private Drawable addDrawable;
    /**
     * collect tells whether the resume is in the user's collection and follow whether the user
     * follows its owner; onClick reads them to choose add or remove, and onSuccess updates them
     * from replies.
     */
    private boolean collect, follow;

    /**
     * Launch intent, assigned in initView; initData reads its extras, so initView must run first
     * or i is still null.
     */
    private Intent i;
    private PayResultReceiver payResultReceiver;
    private MainCaseReceiver mainCaseReceiver;
    private JobRequests attentionManager;
    private TextView tvText;

    @Override
    public void initData() {
        super.initData();
        authorityNumber = i.getStringExtra("start_activity_put");
        String name = i.getStringExtra("name");
        String phone = i.getStringExtra("phone");
        //已购买时隐藏底部按钮，否则显示
        boolean isBuy = i.getBooleanExtra("isBuy", false);
        // showResume runs later and sets llHunter again from ServiceFee, so for a nonzero fee
        // llHunter ends up visible whatever isBuy was; llBottom2 keeps what is set here.
        if (isBuy) {
            llHunter.setVisibility(View.GONE);
            llBottom2.setVisibility(View.GONE);
        } else {
            llHunter.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.VISIBLE);
        }
        // Name and phone rows appear only when the caller passed a non-empty value; null and an
        // empty string both hide the row.
        if (!TextUtils.isEmpty(name)) {
            llPeopleName.setVisibility(View.VISIBLE);
            tvPeopleName.setText(name);
        } else {
            llPeopleName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(phone)) {
            llPeoplePhone.setVisibility(View.VISIBLE);
            tvPeoplePhone.setText(phone);
        } else {
            llPeoplePhone.setVisibility(View.GONE);
        }
        // With no id nothing is fetched, resume stays null and setClickListeners never runs, so
        // this class attaches no listeners to the action buttons.
        if (!TextUtils.isEmpty(authorityNumber)) {
            peopleManager.fetchPeopleDetail(authorityNumber);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Both helpers are created here because initData uses peopleManager right after this
        // method returns.
        peopleManager = new HunterRequest(this);
        attentionManager = new JobRequests(this);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llBottom2 = (LinearLayout) findViewById(R.id.llBottom2);
        llHunter = (LinearLayout) findViewById(R.id.llHunter);
        llPeopleName = (LinearLayout) findViewById(R.id.llPeopleName);
        llPeoplePhone = (LinearLayout) findViewById(R.id.llPeoplePhone);
        tvPeopleName = (TextView) findViewById(R.id.tvPeopleName);
        tvPeoplePhone = (TextView) findViewById(R.id.tvPeoplePhone);
        addDrawable = getResources().getDrawable(R.drawable.order_add);

        i = getIntent();
        ivMedal = (ImageView) findViewById(R.id.ivMedal);
        tvText = (TextView) findViewById(R.id.tvText);
        tvRecIndustry = (TextView) findViewById(R.id.tvRecIndustry);
        tvRecArea = (TextView) findViewById(R.id.tvRecArea);
        tvV = (TextView) findViewById(R.id.tvV);
        tvRecPosition = (TextView) findViewById(R.id.tvRecPosition);
        tvWorkExp = (TextView) findViewById(R.id.tvWorkExp);
        tvCurCompany = (TextView) findViewById(R.id.tvCurCompany);
        tvCurPosition = (TextView) findViewById(R.id.tvCurPosition);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvEd = (TextView) findViewById(R.id.tvEd);
        tvReward = (TextView) findViewById(R.id.tvReward);

        tvChat = (TextView) findViewById(R.id.tvChat);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        llCollection = (LinearLayout) findViewById(R.id.llCollection);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvName = (TextView) findViewById(R.id.tvName);
        llShoucang = (LinearLayout) findViewById(R.id.llShoucang);
        ivShoucang = (ImageView) findViewById(R.id.ivShoucang);
        // Both receivers stay registered until onDestroy unregisters them.
        registerMainCaseReceiver();
        registerPayReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows a static explanation dialog; needs neither login nor a loaded resume.
            case R.id.llHint:
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitleText(R.string.prompt);
                commonDialog.setMessage(R.string.people_explain);
                commonDialog.setMsgGravity(Gravity.LEFT);
                commonDialog.show();
                break;
            // Opens the owner's page keyed by resume.UserNo; this listener is attached only after
            // resume is set, so resume is non-null here.
            case R.id.ivName:
            case R.id.rlName:
                Intent intent = new Intent();
                intent.setClass(PeopleDetailActivity.this, HunterDetailFragmentActivity.class);
                intent.putExtra("ShopNo", resume.UserNo);
                startActivity(intent);
                break;
            case R.id.llShoucang:
                // checkLogin opens the login screen and returns false when nobody is signed in, so
                // the tap does nothing more. Type "2" goes with PersonalNo for both adding and
                // removing; onSuccess handles the replies under request codes 212 and 213.
                if (checkLogin()) {
                    if (collect) {
                        attentionManager.cancelCollectWithCallback(resume.PersonalNo, "2", this);
                    } else {
                        attentionManager.collectJobWithCallback(resume.PersonalNo, "2", this);
                    }
                }
                break;
            case R.id.tvChat:
                if (checkLogin() && resume != null) {
                    // Chatting with oneself is refused by comparing the signed-in user id with the
                    // resume owner's UserNo.
                    if (UserSession.getUserId().equals(resume.UserNo)) {
                        ToastView.showToastShort(R.string.order_check_no_chat);
                    } else {
                        IntentUtils.openChatting(PeopleDetailActivity.this, 1, resume.Avatar, resume.UserNo, resume
                                .NickName, resume.RoleType, resume.ShopType, null, null);
                    }
                }
                break;

            case R.id.tvAdd:
                if (checkLogin() && resume != null) {
                    // Same self-check, here through the stored user info's UserID. When already
                    // following, "0" is sent to unfollow; otherwise "1" to follow.
                    if (UserSession.getUserInfo(PeopleDetailActivity.this).UserID.equals(resume.UserNo)) {
                        ToastView.showToastShort(R.string.order_check_no_concern);
                    } else {
                        if (follow) {
                            attentionManager.setFocus(resume.UserNo, "0");
                        } else {
                            attentionManager.setFocus(resume.UserNo, "1");
                        }
                    }
                }
                break;
            case R.id.tvNext:
                if (checkLogin() && resume != null) {
                    Logger.warn("dev", "是否购买===" + resume.IsBuy);
                    // IsBuy of 1 means already bought, whether from the server or set by
                    // PayResultReceiver. Any other value opens payment with the whole resume, its
                    // PersonalNo and its ServiceFee.
                    if (resume.IsBuy == 1) {
                        ToastView.showToastShort(R.string.buyed_service);
                    } else {
                        Intent mIntent = new Intent(PeopleDetailActivity.this,
                                PayResumeServiceActivity.class);
                        mIntent.putExtra("RESULTBEAN", resume);
                        // PayResumeServiceActivity reads the resume and its price under these names
                        mIntent.putExtra("ResumeID", resume.PersonalNo);
                        mIntent.putExtra("resume_pay_money_price", resume.ServiceFee);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.llShare:
                //分享
                share(PeopleDetailActivity.this, resume);
                break;
            default:
                break;
        }
    }

    /**
     * 注册支付成功的广播
     */
    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter("pay_all_success");
        this.registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * 注册新消息的广播，用于刷新页面
     */
    private void registerMainCaseReceiver() {
        mainCaseReceiver = new MainCaseReceiver();
        IntentFilter intentFilter = new IntentFilter("MainCaseReceivedvHunter");
        this.registerReceiver(mainCaseReceiver, intentFilter);
    }

    /**
     * 设置按钮的点击事件
     */
    private void setClickListeners() {
        // Runs after every detail reply, including refetches; calling setOnClickListener again
        // simply replaces the same listener.
        findViewById(R.id.llHint).setOnClickListener(this);
        findViewById(R.id.ivName).setOnClickListener(this);
        findViewById(R.id.rlName).setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        llShoucang.setOnClickListener(this);
        llShare.setOnClickListener(this);
    }

    /**
     * 显示页面
     */
    private void showResume(ResumeList_Result_Resumes resume) {
        // IsCollect only paints the icon here; onSuccess copies it into collect.
        if (resume.IsCollect) {
            ivShoucang.setBackgroundResource(R.drawable.shoucang_yes);
        } else {
            ivShoucang.setBackgroundResource(R.drawable.shoucang_no);
        }
        // MemberLevel 1 clears the medal with a transparent color, 2 to 5 choose a medal image,
        // and any other value leaves the previous image in place.
        switch (resume.MemberLevel) {
            case 1:
                ivMedal.setImageResource(R.color.transparence);
                break;
            case 5:
                ivMedal.setImageResource(R.drawable.people_medal2);
                break;
            case 2:
                ivMedal.setImageResource(R.drawable.people_medal1);
                break;
            case 3:
                ivMedal.setImageResource(R.drawable.people_medal3);
                break;
            case 4:
                ivMedal.setImageResource(R.drawable.people_medal4);
                break;
        }
        // A fee of 0 hides llHunter and disables tvNext, so there is nothing to pay; any other fee
        // shows and enables both.
        if (resume.ServiceFee == 0) {
            llHunter.setVisibility(View.GONE);
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
            llHunter.setVisibility(View.VISIBLE);
        }
        tvReward.setText(MoneyFormat.formatYuan(PeopleDetailActivity.this, resume.ServiceFee, MoneyFormat.getPrecision()));

        //学历
        if (!TextUtils.isEmpty(resume.EducationText) && !getString(R.string.unlimited).equals(resume.EducationText)) {
            // Empty text or text equal to the unlimited string shows only the label; for example
            // an EducationText equal to getString(R.string.unlimited) prints just the
            // order_check_ed prefix.
            tvEd.setText(getString(R.string.order_check_ed) + resume.EducationText);
        } else {
            tvEd.setText(R.string.order_check_ed);
        }
        //性别
        tvSex.setText(getString(R.string.sex_text) + resume.SexText);

        //当前职位
        if (TextUtils.isEmpty(resume.CurPosition)) {
            tvCurPosition.setText(getString(R.string.Buddy_detail_activity_tvPPosition));
        } else {
            tvCurPosition.setText(getString(R.string.Buddy_detail_activity_tvPPosition) + resume.CurPosition);
        }
        //当前公司
        if (TextUtils.isEmpty(resume.CurCompanyName)) {
            tvCurCompany.setText(getString(R.string.Buddy_detail_activity_tvPCompany));
        } else {
            tvCurCompany.setText(getString(R.string.Buddy_detail_activity_tvPCompany) + resume.CurCompanyName);
        }

        //地区
        if (!TextUtils.isEmpty(resume.AreaText) && !getString(R.string.unlimited).equals(resume.AreaText)) {
            // Area uses two labels: order_check_area_now prefixes a real area, and
            // order_check_area stands alone when the area is empty or unlimited.
            tvArea.setText(getString(R.string.order_check_area_now) + resume.AreaText);
        } else {
            tvArea.setText(R.string.order_check_area);
        }
        //工作经验
        if (!TextUtils.isEmpty(resume.WorkYears) && !getString(R.string.unlimited).equals(resume.WorkYears)) {
            tvWorkExp.setText(getString(R.string.order_check_workexp) + resume.WorkYears);
        } else {
            tvWorkExp.setText(R.string.order_check_workexp);
        }
        //是否加关注
        if (resume.IsFocus) {
            //有关注
            tvAdd.setVisibility(View.GONE);
            // follow mirrors IsFocus, so the next tvAdd tap sends unfollow when true and follow
            // when false.
            follow = true;
        } else {
            follow = false;
            tvAdd.setText(R.string.order_check_add);
        }

        tvName.setText(resume.NickName);
        // RoleType above 0 shows the V mark; 0 or a negative value hides it.
        if (resume.RoleType > 0) {
            tvV.setVisibility(View.VISIBLE);
        } else {
            tvV.setVisibility(View.GONE);
        }

        //推荐行业、职位、地区
        tvRecIndustry.setText(getString(R.string.people_detail_rec_industry) + resume.BusinessText);
        tvRecPosition.setText(getString(R.string.people_detail_rec_position) + resume.getPositionText());
        tvRecArea.setText(getString(R.string.people_detail_rec_area) + resume.WorkPlaceText);

        if (!TextUtils.isEmpty(resume.ResumeText)) {
            tvText.setVisibility(View.VISIBLE);
            // ResumeText is parsed as HTML, so tags in it format the text rather than appear
            // literally.
            tvText.setText(Html.fromHtml(resume.ResumeText));
        } else {
            tvText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData.
        setContentView(R.layout.people_detail_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover an onDestroy reached before initView registered the receivers.
        if (mainCaseReceiver != null) {
            unregisterReceiver(mainCaseReceiver);
        }
        if (null != payResultReceiver) {
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the page comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenUtil.hideKeyboard(this);
    }

    @Override
    public void onSuccess(RequestParams reqParams, Object obj) {
        super.onSuccess(reqParams, obj);
        // 213 is the cancel-collect reply: success clears collect and shows the empty icon;
        // failure leaves collect unchanged and repaints the filled icon.
        if (reqParams.requestCode == 213) {
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                collect = false;
                ivShoucang.setBackgroundResource(R.drawable.shoucang_no);
                ToastView.showToastShort(getString(R.string.cancel_collect_succeed));
            } else {
                ivShoucang.setBackgroundResource(R.drawable.shoucang_yes);
                ToastView.showToastShort(getString(R.string.cancel_collect_failure));
            }
        } else if (reqParams.requestCode == 212) {
            // 212 is the collect reply: collect becomes true only on success, and on failure the
            // icon goes back to empty.
            CommResBeanBoolean resultBean = (CommResBeanBoolean) obj;
            collect = resultBean.isCodeSuccess();
            if (!resultBean.isCodeSuccess()) {
                ivShoucang.setBackgroundResource(R.drawable.shoucang_no);
                ToastView.showToastShort(getString(R.string.collect_failure));
            } else {
                collect = true;
                ivShoucang.setBackgroundResource(R.drawable.shoucang_yes);
                ToastView.showToastShort(getString(R.string.collect_succeed));
            }
        } else if (obj instanceof PeopleBeanDetailResult) {
            // Detail reply: a null Result changes nothing. Otherwise it replaces resume and
            // collect, repaints the page and attaches the listeners.
            PeopleBeanDetailResult result = (PeopleBeanDetailResult) obj;
            if (result.Result != null) {
                collect = result.Result.IsCollect;
                resume = result.Result;
                showResume(result.Result);
                setClickListeners();
            }
        } else if (obj instanceof CommResBeanBoolean) {
            // Codes 212 and 213 were handled above, so any other boolean reply is treated as the
            // answer to a follow tap. On success follow flips: unfollowing restores the add text
            // and following hides tvAdd. A failure changes nothing.
            CommResBeanBoolean resultBean = (CommResBeanBoolean) obj;
            if (resultBean.isCodeSuccess()) {
                if (follow) {
                    follow = false;
                    tvAdd.setText(R.string.order_check_add);
                    ToastView.showToastShort(R.string.attention_success_cancel);
                } else {
                    tvAdd.setVisibility(View.GONE);
                    follow = true;
                }
            }
        }
    }

    /**
     * Returns true when user info is stored. Otherwise it launches LoginActivity with
     * login_on_type "1" and returns false, so the caller skips its action until the user taps
     * again.
     */
    private boolean checkLogin() {
        boolean result = false;
        if (UserSession.hasUserInfo(this)) {
            result = true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_on_type", "1");
            startActivity(intent);
        }
        return result;
    }

    public void share(Activity activity, ResumeList_Result_Resumes result) {
        // Builds the share payload from the given resume and opens the resume share dialog with
        // it.
        ShareHelper.showResumeShareDialog(activity, ShareHelper.buildResumeShareInfo(this, result), result);
    }

    /**
     * 接收到新消息：自己的简历跳转到我的简历详情，否则刷新页面
     */
    class MainCaseReceiver extends BroadcastReceiver {
        /**
         * Fires on the MainCaseReceivedvHunter action. If the loaded resume belongs to the
         * signed-in user, it opens the user's own resume page with a bare resume holding only
         * PersonalNo and closes this page. Otherwise it refetches the detail, which repaints
         * through onSuccess.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否为自己的简历，如果是跳自己的
            if (resume != null && UserSession.getUserId().equals(resume.UserNo)) {
                Intent mIntent = new Intent();
                mIntent.setClass(context, ResumeDetailsMyFragmentActivity.class);
                ResumeList_Result_Resumes resumeList_result_resumes = new ResumeList_Result_Resumes();
                resumeList_result_resumes.PersonalNo = authorityNumber;
                mIntent.putExtra("RESULTBEAN", resumeList_result_resumes);
                startActivity(mIntent);
                finish();
            } else
                peopleManager.fetchPeopleDetail(authorityNumber);
        }
    }

    /**
     * 接收到支付成功的广播消息
     */
    class PayResultReceiver extends BroadcastReceiver {
        /**
         * Marks the loaded resume as bought so a later tvNext tap shows the already-bought toast
         * instead of reopening payment; with no resume loaded, the broadcast is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //设置已购买标识
            if (resume != null) {
                resume.IsBuy = 1;
            }
        }
    }
}
