/*
 * Shows one resume in detail and offers actions on it that depend on where the screen was opened
 * from. onCreate binds the views first and then reads the intent extras, so initData can use them.
 * initData asks the resume presenter for the resume and, when a recommend id is given, also for
 * the recommendation record. Responses come back through onSuccess, which routes them by request
 * code or bean type to showResumeDetails and showFriendsResume. Those two methods fill the text
 * fields and choose which bottom action layouts are visible. Clicks in onClick send further
 * requests or open other screens, and a payment broadcast reloads both records.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.adapter.EvaluateAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeEduAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeProgressAdapter;
import com.master.vhunter.ui.resume.adapter.WorkExperienceAdapter;
import com.master.vhunter.ui.resume.bean.Evaluate2;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result_Trade_TradeRule;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Traderule_Item;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.wallet.PayResumeRewardActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详情
 */
@SuppressLint("NewApi")
public class HRResumeDetailsActivity extends BaseActivity {

    /**
     * Avatar view, filled from the resume's Avatar and Name in showResumeDetails.
     */
    private CommPhotoView talentPhoto;
    private ResumeEduAdapter eduAdapter;
    /**
     * Created again on each showResumeDetails call that has work experiences; its visibleCount
     * decides how many rows the list shows.
     */
    private WorkExperienceAdapter workAdapter;

    private NoScrollListView workExperienceList;
    private NoScrollListView eduList;
    private NoScrollListView progressList;

    private TextView securityText;
    private TextView nameText;
    private TextView sexAgeText;
    private TextView resumePriceText;
    private TextView positionText;
    private TextView userInfoText;
    private TextView stateText;
    private TextView phoneText;
    private TextView letterText;
    private TextView expectTradeText;
    private TextView expectJobText;
    private TextView originalText;
    private TextView recommendJobText;
    private TextView recommendCompanyText;

    private LinearLayout bottomLayout;

    private TextView eduButton;

    /**
     * Resume key from the "ResumeID" extra, kept so the payment receiver and the 939 response can
     * reload the same resume.
     */
    private String resumeId;
    /**
     * Optional key from the "recommendId" extra. When it is non-empty, the recommendation record
     * is also loaded, and the phone field is left to showFriendsResume.
     */
    private String recommendId;

    /**
     * Registered once in initData and unregistered in onDestroy; the null check there keeps a
     * repeated initData from registering it twice.
     */
    private PaySuccessReceiver payReceiver;

    /**
     * Source of the screen, from the "resume_from_type" extra with a default of -1.
     * showResumeDetails reads values 1, 3, 4, 5 and 6, and showFriendsResume reads value 2, to
     * pick the visible actions; -1 matches none of them.
     */
    private int fromType;

    private View originalLayout;
    private View workExperienceLayout;
    private View eduLayout;
    private View resumePriceLayout;
    private View progressLayout;

    private Button editPriceButton;
    private View recommendJobLayout;
    private View hrInfoLayout;

    /**
     * Sends the collect and cancel-collect requests from the title image button; their responses
     * arrive as request codes 212 and 213.
     */
    public JobRequests collectPresenter;

    private EvaluateAdapter evaluateAdapter;
    /**
     * Backing list handed to the evaluation adapter in initData; later pages go through the
     * adapter's setItems and addItems.
     */
    private List<Evaluate_Result_List> evaluateList = new ArrayList<Evaluate_Result_List>();

    /**
     * Page number of the last non-empty evaluation page accepted in onSuccess; an empty page
     * leaves it unchanged.
     */
    private int pageIndex = 1;
    private String filterUserNo = "0";

    private TextView degreeText;
    private ProgressBar degreeProgressBar;
    private Button workExperienceButton;
    private View degreeLayout;

    private View chatTalentLayout;
    private View delLayout;

    private View callServerLayout;
    private View applyLayout;

    private View addPoolLayout;
    private View rejectLayout;
    private View recommendLayout;
    private TextView recommendText;
    private View sendResumeLayout;
    private View editLayout;
    private View chatBossLayout;
    private View workedLayout;
    private TextView lookContactText;
    private View sendSmsLayout;
    private TextView sendSmsText;
    /**
     * Copied from the resume's IsPrivate in showResumeDetails and read by showFriendsResume to
     * hide the talent chat. It starts at 0, so that check only reflects the resume once the resume
     * response has been handled.
     */
    private int isPrivate;

    /**
     * Hides the text title button and shows the image button, with the collected or not-collected
     * icon. It is called after each resume load and after a successful collect or cancel.
     */
    private void updateCollectIcon(boolean isCollect) {
        mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        mLayoutTitle.getIBtnTitleRight().setVisibility(View.VISIBLE);
        if (isCollect) {
            mLayoutTitle.getIBtnTitleRight().setImageResource(R.drawable.collect_boss);
        } else {
            mLayoutTitle.getIBtnTitleRight().setImageResource(R.drawable.collect_no_boss);
        }
    }

    ResumeRequest resumePresenter;
    private JobRequests authPresenter;

    /**
     * Last resume received; it stays null until the first ResumeDetails response. Most onClick
     * branches read it without a check.
     */
    private ResumeDetails_Result resumeDetails;
    /**
     * Set by showFriendsResume, and only requested when recommendId is non-empty. The feedback,
     * job and recruiter-chat click branches read it.
     */
    FriendsResumeDetails_Result friendsResumeDetails;
    List<FriendsResumeDetails_Traderule_Item> tradeRuleItems;

    /**
     * Runs after initView, because it writes securityText and the title buttons that initView and
     * the base class prepare.
     */
    @Override
    public void initData() {
        super.initData();
        collectPresenter = new JobRequests(this);
        String realName = UserSession.getUserInfo(this).RealName;
        // Fills the security notice from a string resource format with the signed-in user's real
        // name.
        securityText.setText(String.format(getResources().getString(R.string.toastSecurityContent2), realName));
        fromType = getIntent().getIntExtra("resume_from_type", -1);
        resumeId = getIntent().getStringExtra("ResumeID");
        recommendId = getIntent().getStringExtra("recommendId");

        // Reset to "0" on each initData call, overwriting the field's initial value.
        filterUserNo = "0";

        resumePresenter = new ResumeRequest(this);
        authPresenter = new JobRequests(this);

        // The resume is always requested; its response is routed by bean type to
        // showResumeDetails.
        resumePresenter.loadResumeDetails(resumeId);

        // The text title button is wired to clicks only when there is a recommendation to load;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(recommendId)) {
            mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
            resumePresenter.loadFriendResumeDetails(recommendId);
        } else {
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        }

        evaluateAdapter = new EvaluateAdapter(this, evaluateList);

        // Listens for the "pay_all_success" broadcast so a finished payment refreshes this screen.
        if (payReceiver == null) {
            payReceiver = new PaySuccessReceiver();
            IntentFilter filter = new IntentFilter("pay_all_success");
            registerReceiver(payReceiver, filter);
        }

    }

    /**
     * Looks up every view once and routes each action layout's clicks to onClick; the later show
     * methods only toggle visibility and text on these references.
     */
    @Override
    public void initView() {
        super.initView();
        securityText = (TextView) findViewById(R.id.tvSecurityContent);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        // The image title button is the collect toggle handled under iBtnTitleRight in onClick.
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tvName);
        sexAgeText = (TextView) findViewById(R.id.tvSexAge);
        positionText = (TextView) findViewById(R.id.tvPosition);
        userInfoText = (TextView) findViewById(R.id.tvUserInfo);
        stateText = (TextView) findViewById(R.id.tvState);
        phoneText = (TextView) findViewById(R.id.tvResumePhone);
        letterText = (TextView) findViewById(R.id.tvLetter);
        // tvLetter receives the first match remark in showFriendsResume.
        letterText = (TextView) findViewById(R.id.tvLetter);
        expectTradeText = (TextView) findViewById(R.id.tvExpectTrade);
        expectJobText = (TextView) findViewById(R.id.tvExpectJob);
        recommendJobText = (TextView) findViewById(R.id.tvRecommendJob);
        recommendCompanyText = (TextView) findViewById(R.id.tvRecommendCompany);
        degreeLayout = findViewById(R.id.layoutDegree);
        degreeProgressBar = (ProgressBar) findViewById(R.id.pbDow);
        degreeText = (TextView) findViewById(R.id.tvDegree);
        originalLayout = findViewById(R.id.layoutOriginal);
        originalText = (TextView) findViewById(R.id.tvOriginal);

        // Opens the recommended job's details; only made visible when fromType is 2.
        recommendJobLayout = findViewById(R.id.layoutRecommendJob);
        recommendJobLayout.setOnClickListener(this);

        // Opens the resume price dialog; showFriendsResume shows it only for progress 0 or 7.
        editPriceButton = (Button) findViewById(R.id.btnEditPrice);
        editPriceButton.setOnClickListener(this);

        resumePriceText = (TextView) findViewById(R.id.tvResumePrice);
        talentPhoto = (CommPhotoView) findViewById(R.id.ivTalent);
        workExperienceButton = (Button) findViewById(R.id.btnWorkExperience);
        workExperienceButton.setOnClickListener(this);

        eduButton = (Button) findViewById(R.id.btnEdu);
        eduButton.setOnClickListener(this);
        workExperienceList = (NoScrollListView) findViewById(R.id.nLvWorkExperience);
        eduList = (NoScrollListView) findViewById(R.id.nLvEdu);
        progressList = (NoScrollListView) findViewById(R.id.nLvResumeProgress);

        // Price row, shown by showFriendsResume when the trade has a rule keyed 9.
        resumePriceLayout = findViewById(R.id.layoutResumePrice);
        resumePriceLayout.setOnClickListener(this);

        chatBossLayout = findViewById(R.id.layoutChatBoss);
        chatBossLayout.setOnClickListener(this);

        delLayout = findViewById(R.id.layoutDel);
        delLayout.setOnClickListener(this);

        chatTalentLayout = findViewById(R.id.layoutChatTalent);
        chatTalentLayout.setOnClickListener(this);

        editLayout = findViewById(R.id.lauyoutEdit);
        editLayout.setOnClickListener(this);

        recommendLayout = findViewById(R.id.lauyoutRecommend);
        recommendText = (TextView) findViewById(R.id.tvRecommend);
        recommendLayout.setOnClickListener(this);

        applyLayout = findViewById(R.id.lauyoutApply);
        applyLayout.setOnClickListener(this);
        lookContactText = (TextView) findViewById(R.id.tvLookContact);

        sendSmsLayout = findViewById(R.id.lauyoutSendSms);
        sendSmsLayout.setOnClickListener(this);
        sendSmsText = (TextView) findViewById(R.id.tvSendSms);

        sendResumeLayout = findViewById(R.id.lauyoutSendResume);
        sendResumeLayout.setOnClickListener(this);

        rejectLayout = findViewById(R.id.lauyoutReject);
        rejectLayout.setOnClickListener(this);

        workedLayout = findViewById(R.id.lauyoutWorked);
        workedLayout.setOnClickListener(this);

        addPoolLayout = findViewById(R.id.lauyoutAddPool);
        addPoolLayout.setOnClickListener(this);

        callServerLayout = findViewById(R.id.lauyoutCallServer);
        callServerLayout.setOnClickListener(this);

        // Education, work experience, progress and HR info sections start in their layout state
        // and are shown or hidden by the two show methods.
        eduLayout = findViewById(R.id.layoutEdu);

        workExperienceLayout = findViewById(R.id.layoutWorkExperience);

        progressLayout = findViewById(R.id.layoutResumeProgress);

        hrInfoLayout = findViewById(R.id.layoutHrInfo);
    }

    /**
     * Handles every click routed to this activity. Most branches either send a presenter request,
     * whose result comes back through onSuccess or onError, or start another activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Chooses the request from the current IsCollect flag. The 212 and 213 success
            // branches flip that flag, so repeated taps alternate between the two calls.
            case R.id.iBtnTitleRight:
                if (resumeDetails.IsCollect) {
                    collectPresenter.cancelCollect(resumeDetails, resumeDetails.PersonalNo, "2", this);
                } else {
                    collectPresenter.collectJob(resumeDetails, resumeDetails.PersonalNo, "2", this);
                }
                break;
            case R.id.btnWorkExperience:
                // Toggles between the first entry and all entries. For example, with 4
                // experiences, a tap moves visibleCount from 1 to 4 and shows "shrink up"; the
                // next tap sets it back to 1. The button is hidden when there is exactly one
                // entry.
                if (workAdapter.visibleCount == 1) {
                    workAdapter.visibleCount = workAdapter.getExperiences().size();
                    workExperienceButton.setText(R.string.desc_shrinkup);
                } else {
                    workAdapter.visibleCount = 1;
                    workExperienceButton.setText(R.string.resume_look_all);
                }
                workAdapter.notifyDataSetChanged();
                break;
            case R.id.btnEdu:
                // Same collapse and expand toggle for education, using the adapter's selectedIndex
                // as the visible count.
                if (eduAdapter.selectedIndex == 1) {
                    eduAdapter.selectedIndex = eduAdapter.getEducations().size();
                    eduButton.setText(R.string.desc_shrinkup);
                } else {
                    eduAdapter.selectedIndex = 1;
                    eduButton.setText(R.string.resume_look_all);
                }
                eduAdapter.notifyDataSetChanged();
                break;
            case R.id.ivChat:
            case R.id.layoutChat:
            case R.id.layoutChatTalent:
                // The chat branches are the only ones that guard against a resume that has not
                // loaded yet.
                if (resumeDetails == null) {
                    ToastView.showToastLong("简历数据异常。");
                    return;
                }
                // When the resume belongs to the current user, the chat goes to MUserNo instead. A
                // MUserNo of "0" leaves nobody to chat with, so only a toast is shown.
                if (!resumeDetails.UserNo.equals(UserSession.getUserInfo(this).UserID)) {
                    IntentUtils.openChatting(this, 1, resumeDetails.UserNo, resumeDetails.Name, resumeDetails.Avatar,
                            resumeDetails.RoleType, 2, null, resumeDetails.PersonalNo);
                } else {
                    if (!"0".equals(resumeDetails.MUserNo)) {
                        IntentUtils.openChatting(this, 1, resumeDetails.MUserNo, resumeDetails.Name, resumeDetails.Avatar, resumeDetails.RoleType,
                                2, null, resumeDetails.PersonalNo);
                    } else {
                        ToastView.showToastLong("自己的简历不能聊天");
                    }

                }

                break;
            case R.id.lauyoutWorked:
                // Sends feedback type "6" for the recommendation.
                resumePresenter.submitResumeFeedbackType(friendsResumeDetails.RecommendID, "6");
                break;
            case R.id.lauyoutEvaluateToHr:
                Intent intent_worke = new Intent(this, BossHREvaluateActivity.class);
                intent_worke.putExtra("recommendId", friendsResumeDetails.RecommendID);
                startActivity(intent_worke);
                break;
            case R.id.lauyoutProbationedOk:
                // Uses trade rule 11 when the trade has one. If the remaining deposit is below the
                // rule's Gold, for example OddDeposit 200 against Gold 500, the user is sent to
                // the payment screen for the amount. Otherwise the confirm-payment screen opens.
                // Without rule 11, feedback "11" is submitted directly.
                if (friendsResumeDetails.Trade.getTradeRuleMap().containsKey(11)) {
                    FriendsResumeDetails_Result_Trade_TradeRule rule = (FriendsResumeDetails_Result_Trade_TradeRule) friendsResumeDetails.Trade
                            .getTradeRuleMap().get(11);
                    if (friendsResumeDetails.Trade.OddDeposit < rule.Gold) {
                        Intent intent = new Intent(this, PayResumeRewardActivity.class);
                        intent.putExtra("pay_Money", rule.Gold);
                        intent.putExtra("recommendId", friendsResumeDetails.RecommendID);
                        intent.putExtra("buyId", "0");
                        // Extras the payment screen reads, including the fixed pay type 100100 and
                        // feedback type "11".
                        intent.putExtra("pay_type", 100100);
                        intent.putExtra("tradeid", friendsResumeDetails.Position.TradeId);
                        intent.putExtra("feedbacktype", "11");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ResumeConfirmPaymentActivity.class);
                        intent.putExtra("recommendId", friendsResumeDetails.RecommendID);
                        intent.putExtra("feedbacktype", "11");
                        intent.putExtra("pay_Money", rule.Gold);
                        startActivity(intent);
                    }
                } else {
                    resumePresenter.submitResumeFeedback(friendsResumeDetails.RecommendID, "11");
                }

                break;
            case R.id.lauyoutReject:
                // Sets the resume status to 2 for this user and resume; add-to-pool below uses
                // status 1. Both are shown only in the WarrantStatus 0 case of showResumeDetails.
                resumePresenter.submitResumeStatus(resumeDetails.UserNo, resumeDetails.PersonalNo, 2);
                break;
            case R.id.lauyoutAddPool:
                resumePresenter.submitResumeStatus(resumeDetails.UserNo, resumeDetails.PersonalNo, 1);
                break;
            case R.id.btnEditPrice:
                // Price dialog with a numeric-only field. The watcher and listener classes receive
                // this activity and the dialog, and handle the input and the buttons.
                CommDialogBlue inputDialog = new CommDialogBlue(this);
                inputDialog.setTitleText("设置简历价格");
                inputDialog.setBtnLeft(R.string.depart_sure);
                inputDialog.setBtnRight(R.string.cancel);
                inputDialog.setEditTextHint("简历价格（元）");
                inputDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                inputDialog.getEditText().addTextChangedListener(new ResumePriceWatcher(this, inputDialog));
                inputDialog.setOnClickListener(new ResumePriceDialogListener(this, inputDialog));
                inputDialog.show();
                break;
            case R.id.layoutRecommendJob:
                Intent intent = new Intent();
                intent.setClass(this, HRJobDetailsActivity.class);
                intent.putExtra("positionID", friendsResumeDetails.Position.PositionNo);
                startActivity(intent);
                break;
            case R.id.layoutChatBoss:
                // Opens a chat with the recommendation's recruiter, passing the enterprise id
                // instead of a personal number.
                IntentUtils.openChatting(this, 1, friendsResumeDetails.RecruiterInfo.UserNo, friendsResumeDetails.RecruiterInfo.NickName,
                        friendsResumeDetails.RecruiterInfo.Avatar, friendsResumeDetails.RecruiterInfo.RoleType, 1, friendsResumeDetails.RecruiterInfo.EntId,
                        null);
                break;
            case R.id.lauyoutEdit:
                // Reuses this activity's own intent, so the edit screen also receives the original
                // extras, such as ResumeID and recommendId, with resume_from_type overwritten to
                // 10.
                Intent intent_edit = getIntent();
                intent_edit.setClass(this, HRResumeAndOrEditActivity.class);
                intent_edit.putExtra("RESULTBEAN", resumeDetails);
                intent_edit.putExtra("resume_from_type", 10);
                startActivity(intent_edit);
                break;
            case R.id.lauyoutRecommend:
                // Also reuses the incoming intent, replacing ResumeID with the loaded resume's
                // PersonalNo.
                Intent intent_recommend = getIntent();
                intent_recommend.setClass(this, HRRecommendLetterActivity.class);
                intent_recommend.putExtra("ResumeID", resumeDetails.PersonalNo);
                startActivity(intent_recommend);
                break;
            case R.id.lauyoutSendResume:
                Intent intent_send = getIntent();
                intent_send.putExtra("chat_send", resumeDetails);
                // Ends this screen with RESULT_OK for the caller that opened it.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.lauyoutApply:
                // Only users with a RoleType above 0 may apply; others get the authentication
                // dialog instead of a request.
                if (UserSession.getUserInfo(this).RoleType > 0) {
                    resumePresenter.submitResumeForUser(resumeDetails.UserNo, resumeDetails.PersonalNo);
                } else {
                    HRBossDetailsActivity.showAuthDialog(this);
                }
                break;
            case R.id.lauyoutSendSms:
                // Sends the block request, which onSuccess and onError handle under request code
                // 613.
                resumePresenter.submitResumeBlock(resumeDetails.PersonalNo);
                break;
        }

    }

    /**
     * initView must come before initData, because initData writes to views that initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_resume_detail_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    /**
     * Reloads the resume and, when one was given, the recommendation, after any "pay_all_success"
     * broadcast. The refreshed beans then re-run both show methods.
     */
    class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            resumePresenter.loadResumeDetails(resumeId);
            if (!TextUtils.isEmpty(recommendId)) {
                resumePresenter.loadFriendResumeDetails(recommendId);
            }
        }
    }

    /**
     * Stores the record even when it is null, and does nothing else in that case. The four chat
     * and action layouts are reset to hidden on every call, so a reload after payment does not
     * keep buttons from an earlier progress state.
     */
    public void showFriendsResume(FriendsResumeDetails_Result friendsResumeDetails) {
        this.friendsResumeDetails = friendsResumeDetails;
        if (friendsResumeDetails != null) {
            // An empty phone is shown as a fixed mask instead of a blank field.
            if (TextUtils.isEmpty(friendsResumeDetails.Personal.MPhone)) {
                phoneText.setText("***********");
            } else {
                phoneText.setText(friendsResumeDetails.Personal.MPhone);
            }

            // Only the first match's remark is shown; showing it also reveals the HR info section.
            if (!CollectionUtil.isListEmpty(friendsResumeDetails.MatchList)) {
                hrInfoLayout.setVisibility(View.VISIBLE);
                letterText.setText(friendsResumeDetails.MatchList.get(0).Remark);
            }

            if (!CollectionUtil.isListEmpty(friendsResumeDetails.ProgressList)) {
                progressLayout.setVisibility(View.VISIBLE);
                ResumeProgressAdapter progressAdapter = new ResumeProgressAdapter(friendsResumeDetails.ProgressList, this);
                progressList.setAdapter(progressAdapter);
            }

            callServerLayout.setVisibility(View.GONE);
            chatBossLayout.setVisibility(View.GONE);
            chatTalentLayout.setVisibility(View.GONE);
            workedLayout.setVisibility(View.GONE);
            // The progress text replaces the work-status text that showResumeDetails may have put
            // in the same view, depending on which response arrives last.
            if (TextUtils.isEmpty(friendsResumeDetails.ProgressText)) {
                stateText.setVisibility(View.GONE);
            } else {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(friendsResumeDetails.ProgressText);
            }
            // The trade, price and progress-driven actions apply only when the screen was opened
            // with fromType 2.
            if (fromType == 2) {
                recommendJobLayout.setVisibility(View.VISIBLE);
                hrInfoLayout.setVisibility(View.VISIBLE);
                if (friendsResumeDetails.Trade != null) {
                    FriendsResumeDetails_Result_Trade_TradeRule rule = (FriendsResumeDetails_Result_Trade_TradeRule) friendsResumeDetails.Trade
                            .getTradeRuleMap().get(9);
                    if (friendsResumeDetails.Trade.getTradeRuleMap().get(9) != null) {
                        resumePriceLayout.setVisibility(View.VISIBLE);
                        // Shows rule 9's Gold as a price, scaled by MoneyFormat.divideByTen with 0
                        // as its second argument, after a yuan sign.
                        resumePriceText.setText("¥" + MoneyFormat.divideByTen(rule.Gold, 0));
                    }
                }

                editPriceButton.setVisibility(View.GONE);
                // Progress 0 and 7 allow both chats plus price editing, 6 and 8 allow the chats
                // only, and 9 also offers the worked action. Any other value shows only the
                // call-server action.
                switch (friendsResumeDetails.Progress) {
                    case 6:
                    case 8:
                        chatBossLayout.setVisibility(View.VISIBLE);
                        chatTalentLayout.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        editPriceButton.setVisibility(View.VISIBLE);
                        chatBossLayout.setVisibility(View.VISIBLE);
                        chatTalentLayout.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        chatBossLayout.setVisibility(View.VISIBLE);
                        chatTalentLayout.setVisibility(View.VISIBLE);
                        workedLayout.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        editPriceButton.setVisibility(View.VISIBLE);
                        chatBossLayout.setVisibility(View.VISIBLE);
                        chatTalentLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        callServerLayout.setVisibility(View.VISIBLE);
                        break;
                }
                if (isPrivate == 1) {
                    chatTalentLayout.setVisibility(View.GONE);
                }
                recommendJobText.setText(friendsResumeDetails.Position.PositionName);
                recommendCompanyText.setText(friendsResumeDetails.RecruiterInfo.NickName);
            }
        }
    }

    /**
     * Starts by hiding six action layouts, so each call, including the re-render after a 943 or
     * 613 success, rebuilds the action set from the current fields alone.
     */
    public void showResumeDetails(ResumeDetails_Result resumeDetails) {
        isPrivate = resumeDetails.IsPrivate;
        this.resumeDetails = resumeDetails;
        recommendLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.GONE);
        addPoolLayout.setVisibility(View.GONE);
        applyLayout.setVisibility(View.GONE);
        chatTalentLayout.setVisibility(View.GONE);
        sendSmsLayout.setVisibility(View.GONE);

        nameText.setText(resumeDetails.Name);
        sexAgeText.setText(resumeDetails.getSexAge());
        positionText.setText(resumeDetails.getPositionText());
        userInfoText.setText(resumeDetails.getUserInfo());

        // With a recommendation, the phone comes from showFriendsResume instead, so it is not
        // overwritten here.
        if (TextUtils.isEmpty(recommendId)) {
            if (TextUtils.isEmpty(resumeDetails.MPhone)) {
                phoneText.setText("***********");
            } else {
                phoneText.setText(resumeDetails.MPhone);
            }
        }

        if (!TextUtils.isEmpty(resumeDetails.ResumeText)) {
            originalLayout.setVisibility(View.VISIBLE);
            originalText.setText(Html.fromHtml(resumeDetails.ResumeText));
        }

        // The status line is hidden only when there is no recommendation and no work-status text.
        // With a recommendation it stays visible even when the text is empty.
        if (TextUtils.isEmpty(recommendId) && TextUtils.isEmpty(resumeDetails.WorkStatusText)) {
            stateText.setVisibility(View.GONE);
        } else {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(resumeDetails.WorkStatusText);
        }

        if (resumeDetails.JobIntension != null) {
            expectTradeText.setText(resumeDetails.getTradeText());
            expectJobText.setText(resumeDetails.getPositionText());
        }

        if (CollectionUtil.isListEmpty(resumeDetails.EducationExperiences)) {
            eduLayout.setVisibility(View.GONE);
        } else {
            eduLayout.setVisibility(View.VISIBLE);
            // A new adapter starts collapsed with one visible entry; the expand button appears
            // only when there is more than one.
            eduAdapter = new ResumeEduAdapter(resumeDetails.EducationExperiences, this);
            if (resumeDetails.EducationExperiences.size() == 1) {
                eduButton.setVisibility(View.GONE);
            } else {
                eduButton.setVisibility(View.VISIBLE);
            }
            eduAdapter.selectedIndex = 1;
            eduList.setAdapter(eduAdapter);
        }

        if (CollectionUtil.isListEmpty(resumeDetails.WorkExperiences)) {
            workExperienceLayout.setVisibility(View.GONE);
        } else {
            workExperienceLayout.setVisibility(View.VISIBLE);
            workAdapter = new WorkExperienceAdapter(resumeDetails.WorkExperiences, this);
            if (resumeDetails.WorkExperiences.size() == 1) {
                workExperienceButton.setVisibility(View.GONE);
            } else {
                workExperienceButton.setVisibility(View.VISIBLE);
            }
            workAdapter.visibleCount = 1;
            workExperienceList.setAdapter(workAdapter);
        }

        talentPhoto.setPhoto(resumeDetails.Avatar, resumeDetails.Name);

        updateCollectIcon(resumeDetails.IsCollect);

        // From source 3, recommending needs a Degree of at least 70. At 65, for example, the
        // recommend action turns gray and is made unclickable. Chat with the talent is offered
        // only for a non-private resume.
        if (fromType == 3) {
            if (resumeDetails.IsPrivate == 0) {
                chatTalentLayout.setVisibility(View.VISIBLE);
            }
            recommendLayout.setVisibility(View.VISIBLE);
            if (this.resumeDetails.Degree < 70) {
                recommendText.setTextColor(getResources().getColor(R.color.commGray));
                recommendLayout.setClickable(false);
            }
        } else if (fromType == 6) {
            sendResumeLayout.setVisibility(View.VISIBLE);
        } else if (fromType == 1) {
            if ("0".equals(resumeDetails.MUserNo) || TextUtils.isEmpty(resumeDetails.MUserNo)) {
                if (resumeDetails.IsPrivate == 1) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    // Degree values below 30 are drawn in the button color; 25, for example, shows
                    // "25%" in that color on a 0 to 100 bar.
                    if (resumeDetails.Degree < 30) {
                        degreeText.setTextColor(getResources().getColor(R.color.comButtonNormal));
                    }
                    degreeText.setText(new StringBuilder().append(resumeDetails.Degree).append("%").toString());
                    degreeProgressBar.setMax(100);
                    degreeProgressBar.setProgress(resumeDetails.Degree);
                    degreeLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.VISIBLE);
                }
            } else {
                chatTalentLayout.setVisibility(View.VISIBLE);
            }
            // Any FormatType other than 5 hides the whole bottom bar, whatever the branches above
            // made visible.
            if (resumeDetails.FormatType != 5) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else if (fromType == 4 || fromType == 5) {
            // WarrantStatus -5, -3 and 2 offer a fresh invite (SMS for a private resume, apply
            // otherwise). -2 and -1 show the pending state disabled, and 0 offers reject and
            // add-to-pool for a non-private resume.
            switch (resumeDetails.WarrantStatus) {
                case -5:
                case -3:
                case 2:
                    if (resumeDetails.IsPrivate == 1) {
                        sendSmsLayout.setVisibility(View.VISIBLE);
                    } else {
                        applyLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case -2:
                case -1:
                    if (resumeDetails.IsPrivate == 1) {
                        sendSmsLayout.setVisibility(View.VISIBLE);
                        sendSmsText.setTextColor(getResources().getColor(R.color.commGray));
                        sendSmsText.setText("发送短信");
                        sendSmsLayout.setClickable(false);
                    } else {
                        applyLayout.setVisibility(View.VISIBLE);
                        lookContactText.setText("已邀请推荐，待人才反馈");
                        lookContactText.setTextColor(getResources().getColor(R.color.commGray));
                        applyLayout.setClickable(false);
                    }
                    break;
                case 0:
                    if (resumeDetails.IsPrivate == 0) {
                        rejectLayout.setVisibility(View.VISIBLE);
                        addPoolLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

            // After the status actions, sources 4 and 5 always add talent chat for a public
            // resume, or the SMS action for a private one.
            if (resumeDetails.IsPrivate == 0) {
                chatTalentLayout.setVisibility(View.VISIBLE);
            } else {
                sendSmsLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Results are routed first by request code and then by bean type. A branch earlier in
     * this chain wins, so request code 301 and 150 are reached only when the result is not an
     * Evaluate2, ResumeDetails or FriendsResumeDetails.
     */
    @Override
    public void onSuccess(RequestParams params, Object resultBean) {
        super.onSuccess(params, resultBean);
        // A successful collect or cancel updates the icon and the stored flag. It also broadcasts
        // "Attention_resume" with a refresh flag so screens listening for it can reload.
        if (params.requestCode == 212) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                updateCollectIcon(true);
                resumeDetails.IsCollect = true;
                Intent intent = new Intent("Attention_resume");
                intent.putExtra("attention_is_refresh", true);
                sendBroadcast(intent);

                ToastView.showToastShort(R.string.collect_succeed);
            } else {
                ToastView.showToastShort(R.string.collect_failure);
            }
        } else if (params.requestCode == 213) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                updateCollectIcon(false);
                resumeDetails.IsCollect = false;
                Intent intent = new Intent("Attention_resume");
                intent.putExtra("attention_is_refresh", true);
                sendBroadcast(intent);
                ToastView.showToastShort(R.string.cancel_collect_succeed);
            } else {
                ToastView.showToastShort(R.string.cancel_collect_failure);
            }
        } else if (params.requestCode == 939) {
            // A successful 939 response reloads the resume, which re-runs showResumeDetails.
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                resumePresenter.loadResumeDetails(resumeId);
            }
        } else if (params.requestCode == 943) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            // Sets WarrantStatus to -2 and re-renders, so the apply action moves into the disabled
            // pending branch without a reload.
            if (baseBean.isCodeSuccess()) {
                resumeDetails.WarrantStatus = -2;
                showResumeDetails(resumeDetails);
                ToastView.showToastLong("邀请成功，待人才反馈。");
            }
        } else if (params.requestCode == 613) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            // The same local change to -2 after a successful SMS send, which disables the SMS
            // action.
            if (baseBean.isCodeSuccess()) {
                resumeDetails.WarrantStatus = -2;
                showResumeDetails(resumeDetails);
                ToastView.showToastLong("发送成功，待人才反馈。");
            }
        } else if (params.requestCode == 356) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                // Shows priceText with a yuan sign, so priceText must already hold the new price
                // when this response arrives.
                resumePriceText.setText("¥" + priceText);
                ToastView.showToastLong("简历价格，修改成功。");
            }
        } else if (params.requestCode == 357) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                ToastView.showToastLong("提交成功，待雇主反馈。");
            }
        } else if (resultBean instanceof Evaluate2) {
            Evaluate2 evaluate2 = (Evaluate2) resultBean;
            // The page number comes back from the request's own PageIndex parameter. An empty page
            // after page 1 only shows a last-page toast. A non-empty page 1 replaces the items,
            // and any later page, such as page 3, is appended and becomes pageIndex.
            int tempPageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (CollectionUtil.isListEmpty(evaluate2.Result.List)) {
                if (tempPageIndex != 1) {
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);
                }
            } else {
                pageIndex = tempPageIndex;
                if (pageIndex == 1) {
                    evaluateAdapter.setItems(evaluate2.Result.List);
                } else {
                    evaluateAdapter.addItems(evaluate2.Result.List);
                }
                evaluateAdapter.notifyDataSetChanged();
            }
        } else if (resultBean instanceof ResumeDetails) {
            // Both detail beans are unwrapped to their Result and rendered. Because these type
            // checks come before codes 301 and 150, those codes apply only to other bean types.
            showResumeDetails(((ResumeDetails) resultBean).Result);
        } else if (resultBean instanceof FriendsResumeDetails) {
            showFriendsResume(((FriendsResumeDetails) resultBean).Result);
        } else if (params.requestCode == 301) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                // A successful 301 response reloads the recommendation, which re-runs
                // showFriendsResume.
                resumePresenter.loadFriendResumeDetails(recommendId);
            }
        } else if (params.requestCode == 150) {
            CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
            if (baseBean.isCodeSuccess()) {
                // The Result string is read as an authentication status. A negative value shows
                // the authentication dialog, 0 shows the in-review toast, and a positive value
                // does nothing.
                int authStatus = Integer.parseInt(baseBean.Result);
                if (authStatus < 0) {
                    HRBossDetailsActivity.showAuthDialog(this);
                } else if (Integer.parseInt(baseBean.Result) == 0) {
                    ToastView.showToastShort(R.string.me_authing);
                }
            }
        }
    }

    /**
     * Package-private, so helpers in this package that are given this activity, such as the price
     * dialog listener, may set it before the 356 response arrives.
     */
    String priceText;

    /**
     * Only the SMS request (613) gets its own error messages. A null bean is treated as a timeout,
     * codes 5 and 120 as a repeated operation, and any other code as a send failure.
     */
    @Override
    public void onError(RequestParams params, Object resultBean) {
        super.onError(params, resultBean);
        if (params.requestCode == 613) {
            if (resultBean == null) {
                ToastView.showToastLong(R.string.toast_req_timeout);
            } else {
                CommResBeanBoolean baseBean = (CommResBeanBoolean) resultBean;
                if (baseBean.Code == 5 || baseBean.Code == 120) {
                    ToastView.showToastLong("请勿重复操作。");
                } else {
                    ToastView.showToastLong("信息发送失败。");
                }
            }
        }
    }

    String extraText = "";
}
