/*
 * Shows one recommended candidate's resume and lets the viewer update its progress, reveal or
 * request the contact phone, pay a reward, evaluate, complain, and open the full resume or the
 * recommended position. onCreate builds the views, reads the tab and recommendation id from the
 * intent, and registers two payment broadcast receivers; registering also creates the presenter
 * and requests the details. Every reply arrives in onSuccess or onError, and the details reply
 * fills the resumeDetails field that nearly every click handler later reads. Payment broadcasts, a
 * completed pay request and progress changes all trigger fresh requests, so the screen is redrawn
 * from the server rather than patched locally.
 */
package com.master.vhunter.ui.resume;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.util.CollectionUtil;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.adapter.ResumeProgressAdapter;
import com.master.vhunter.ui.resume.presenter.ResumePresenter;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeProgressList;
import com.master.vhunter.ui.resume.bean.RewardInfo;
import com.master.vhunter.ui.service.ComplaintActivity;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.wallet.PayJianActivity;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.LocaleUtils;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

/**
 * Acts as the item listener of the progress state dialog, so a chosen state comes back through
 * onItemClick.
 */
public class ResumeDetailsFriendActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private TextView tvName, tvWorkYears, tvMPhone, tvCurCompanyName, tvCurPosition,
            tvPositionName, btnFeedback, btnPayReward;

    private View layoutBottom, layoutBtnFeedback, layoutPayReward, layoutFullResume, iBtnEdit;

    private NoScrollListView lvResumeProgress;

    private ResumeProgressAdapter progressAdapter;
    private PhotoSelectDialog photoDialog;

    private Button tvProgressText;
    private Button btnEvaluate;

    /**
     * Starts as the intent's value and is replaced by the RecommendID of each details reply; every
     * later details reload uses it.
     */
    private String recommendId;

    /**
     * Comes from the "resume_tab" extra and is -1 when that extra is absent; 325 puts the screen
     * into a mode with no bottom bar, no clickable progress and the phone shown directly.
     */
    private int resumeTab;

    /**
     * Null until the first details reply; click handlers and dialogs read it without checking.
     */
    FriendsResumeDetails_Result resumeDetails;

    private FragmentManager fragmentManager;
    private LookPostaFragment lookPostaFragment;

    private PayAllSuccessReceiver payAllSuccessReceiver;
    private PayRewardSuccessReceiver payRewardSuccessReceiver;

    ResumePresenter resumePresenter;


    /**
     * Shows the number as plain text, removing the arrow and the button color that
     * updatePhoneButton applies.
     */
    private void showPhone(String phone) {
        tvMPhone.setText(phone);
        tvMPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvMPhone.setTextColor(getResources().getColor(R.color.textMain));
    }

    /**
     * Order matters: readIntentExtras touches layoutBottom, so views must exist first, and
     * registerReceivers sends the details request with recommendId, so the extras must be read
     * before it.
     */
    public void initViews() {
        findViews();
        readIntentExtras();
        bindClickListeners();
        initAdapter();

        registerReceivers();
    }

    /**
     * Created with no data before the details request goes out, so bindResume and the
     * progress-list reply always find an adapter to fill.
     */
    private void initAdapter() {
        progressAdapter = new ResumeProgressAdapter(null, this);
        lvResumeProgress.setAdapter(progressAdapter);
    }

    private void readIntentExtras() {
        resumeTab = getIntent().getIntExtra("resume_tab", -1);
        recommendId = getIntent().getStringExtra("recommendId");

        // Only tab 325 keeps the bottom bar as the layout defines it; every other tab makes it
        // visible.
        if (resumeTab != 325) {
            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        titleBar.getBtnTitleRight().setOnClickListener(this);

        findViewById(R.id.layoutRecommendPosition).setOnClickListener(this);
        layoutBtnFeedback.setOnClickListener(this);
        layoutPayReward.setOnClickListener(this);
        layoutFullResume.setOnClickListener(this);

        findViewById(R.id.layoutFriends).setOnClickListener(this);
        findViewById(R.id.layoutMPhone).setOnClickListener(this);

        btnEvaluate.setOnClickListener(this);
        iBtnEdit.setOnClickListener(this);

        tvProgressText.setOnClickListener(this);
    }

    /**
     * initView comes from the base activity and runs before any lookup here.
     */
    private void findViews() {
        initView();
        tvName = (TextView) findViewById(R.id.tvName);
        layoutBottom = findViewById(R.id.layoutBottom);
        tvWorkYears = (TextView) findViewById(R.id.tvWorkYears);
        tvMPhone = (TextView) findViewById(R.id.tvMPhone);
        tvCurCompanyName = (TextView) findViewById(R.id.tvCurCompanyName);
        tvCurPosition = (TextView) findViewById(R.id.tvCurPosition);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvProgressText = (Button) findViewById(R.id.tvProgressText);
        btnEvaluate = (Button) findViewById(R.id.btnEvalute);

        lvResumeProgress = (NoScrollListView) findViewById(R.id.nLvResumeProgress);

        btnPayReward = (TextView) findViewById(R.id.btnPayReward);
        btnFeedback = (TextView) findViewById(R.id.btnFeedback);

        layoutBtnFeedback = findViewById(R.id.layoutBtnFeedback);
        layoutPayReward = findViewById(R.id.layoutPayReward);
        layoutFullResume = findViewById(R.id.layoutFullResume);

        iBtnEdit = findViewById(R.id.iBtnEdit);

        // The null check keeps a repeated call from adding a second LookPostaFragment into the
        // R.id.custom container.
        if (lookPostaFragment == null) {
            lookPostaFragment = new LookPostaFragment();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.custom, lookPostaFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Runs once a reward has been paid: the pay button reads as paid, and the feedback row, the
     * pay row and the progress button stop taking clicks, so no further state change or payment
     * can be opened from this screen.
     */
    private void showRewardPaid() {
        btnPayReward.setText(R.string.resume_details_pay_reward_success);
        btnFeedback.setTextColor(getResources().getColor(R.color.resumePayRewardSuccess));
        layoutBtnFeedback.setClickable(false);
        layoutBtnFeedback.setFocusable(false);
        layoutPayReward.setClickable(false);
        layoutPayReward.setFocusable(false);
        tvProgressText.setClickable(false);
        tvProgressText.setFocusable(false);
    }

    /**
     * Opens a chat with the referee named in the loaded details; the click handler falls back to
     * this when there is no trade or no phone to reveal.
     */
    private void showRefereeDialog() {
        IntentUtils.openChatting(ResumeDetailsFriendActivity.this, 1, resumeDetails.Referee, resumeDetails.RefereeName, null, 0, 0, null, null);
    }


    /**
     * Fills the screen from one details reply; a null reply leaves everything unchanged.
     */
    public void bindResume(FriendsResumeDetails_Result resume) {
        if (resume != null) {
            // A resume already rated greys out the evaluate button and disables it.
            if (resume.IsReputation == 1) {//已经更新过信誉度
                btnEvaluate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_resume_evaluate_already, 0, 0);
                btnEvaluate.setTextColor(getResources().getColor(R.color.commTextColorGray));
                btnEvaluate.setText(getString(R.string.title_resume_evaluate_already));
                btnEvaluate.setEnabled(false);
            }
            // Keeps the server's id so later reloads and payment refreshes follow this
            // recommendation.
            recommendId = resume.RecommendID;

            tvName.setText(resume.Personal.Name);
            // Empty text, or text equal to the stringNull resource, is shown as is; anything else
            // goes through the stringMore format, so "5" becomes stringMore formatted with "5".
            if (TextUtils.isEmpty(resume.Personal.WorkExpText)
                    || getString(R.string.stringNull).toString().equals(resume.Personal.WorkExpText)) {
                tvWorkYears.setText(resume.Personal.WorkExpText);
            } else {
                tvWorkYears.setText(String.format(getResources().getString(R.string.stringMore), resume.Personal.WorkExpText));
            }

            // Runs before the rest of the binding and reads the resumeDetails field as well as the
            // parameter, so the field must already hold this reply.
            updatePhoneDisplay(resume);

            tvCurCompanyName.setText(resume.Personal.CurCompany);
            tvCurPosition.setText(resume.Personal.CurPosition);

            tvPositionName.setText(resume.Position.PositionName);
            // A missing progress text falls back to the waiting label.
            if (TextUtils.isEmpty(resume.ProgressText)) {
                tvProgressText.setText(getString(R.string.progressTextWait));
            } else {
                tvProgressText.setText(resume.ProgressText);
            }

            // Tab 325 only disables the progress button; otherwise IsHaveBonus 1 locks the screen
            // as paid, and 0 chooses the pay button label by trade type, making the pay row
            // unclickable when there is no trade.
            if (resumeTab == 325) {
                tvProgressText.setClickable(false);
            } else if (resume.IsHaveBonus == 1) {
                // 显示已付款
                showRewardPaid();
            } else if (resume.IsHaveBonus == 0) {
                if(resume.Trade== null){
                    layoutPayReward.setClickable(false);
                    layoutPayReward.setFocusable(false);
                    btnPayReward.setText(R.string.resume_details_pay_reward);
                }else if (resume.Trade.TradeType == 1) {
                    btnPayReward.setText(R.string.resumeApplyLookContact);
                } else if (resume.Trade.TradeType == 2) {
                    btnPayReward.setText(R.string.resume_details_pay_reward);
                }
            }

            // An empty or missing progress list leaves the adapter's previous rows in place.
            if (!CollectionUtil.isListEmpty(resume.ProgressList)) {
                progressAdapter.setData(resume.ProgressList);
                progressAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The "pay_all_success" receiver is registered on every call, while the reward receiver is
     * registered only once; this method also creates the presenter and sends the first details
     * request.
     */
    @Override
    public void registerReceivers() {
        super.registerReceivers();

        payAllSuccessReceiver = new PayAllSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter("pay_all_success");
        registerReceiver(payAllSuccessReceiver, intentFilter);

        if (payRewardSuccessReceiver == null) {
            payRewardSuccessReceiver = new PayRewardSuccessReceiver();
            IntentFilter intentFilter1 = new IntentFilter("pay_reward_success");
            registerReceiver(payRewardSuccessReceiver, intentFilter1);
        }
        resumePresenter = new ResumePresenter(ResumeDetailsFriendActivity.this);
        resumePresenter.getResumeDetails(recommendId);
    }

    /**
     * Tab 325 always shows the number. Otherwise, with a trade and a non-empty phone, trade type 2
     * shows it only if a stored flag keyed by user id plus PersonalNo is true (user 42 and
     * PersonalNo "P7" read key "42P7", defaulting to false). Other trade types show it only after
     * a paid bonus and otherwise leave the text untouched.
     */
    public void updatePhoneDisplay(FriendsResumeDetails_Result resume) {
        if (resumeTab == 325) {
            showPhone(resume.Personal.MPhone);
        } else {
            if (resumeDetails.Trade != null && !TextUtils.isEmpty(resume.Personal.MPhone)) {
                if (resumeDetails.Trade.TradeType == 2) {
                    Boolean showPhone = PreferenceUtils.getPreferences().getBoolean(String.valueOf(UserSession.getUserId()) + resumeDetails.PersonalNo, false);
                    if (showPhone) {
                        showPhone(resumeDetails.Personal.MPhone);
                    } else {
                        updatePhoneButton();
                    }
                } else if (resume.IsHaveBonus == 1) {
                    showPhone(resume.Personal.MPhone);
                }
            } else {
                updatePhoneButton();
            }
        }
    }

    /**
     * Trade type 1 turns the phone line into a request-contact link; other non-2 types change
     * nothing. With no trade or type 2, the link offers a chat with the hunter when no phone is
     * known and an apply-to-view prompt when one is.
     */
    public void updatePhoneButton() {
        if(resumeDetails.Trade != null && resumeDetails.Trade.TradeType != 2){
            if (resumeDetails.Trade.TradeType == 1) {
                tvMPhone.setText(R.string.resumeApplyLookContact);
                tvMPhone.setTextColor(getResources().getColor(R.color.comButtonNormal));
                tvMPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_red, 0);
            }
        } else {
            if (TextUtils.isEmpty(resumeDetails.Personal.MPhone)) {
                tvMPhone.setText(R.string.resumeHunterChat);
            } else {
                tvMPhone.setText(R.string.resumeApplyLook);
            }
            tvMPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_red, 0);
            tvMPhone.setTextColor(getResources().getColor(R.color.comButtonNormal));
        }
    }

    /**
     * Expects a loaded trade; the message shows the trade's delay days and its service fee
     * converted by MoneyFormat.divideByTen at the current precision.
     */
    public void showPayRewardDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(String.format(
                getString(R.string.resume_pay_alert2), resumeDetails.Trade.DelayDay, MoneyFormat.divideByTen(resumeDetails.Trade.ServiceFees, MoneyFormat.getPrecision())));

        dialog.setBtnLeft(R.string.resume_pay_reward);
        dialog.setOnClickListener(new PayRewardDialogListener(this));
        dialog.show();
    }

    /**
     * Trade type 2 goes to the reward payment dialog and type 1 to the paid contact-view dialog;
     * any other type shows nothing. Callers must ensure Trade is not null.
     */
    public void showContactDialog() {
        if(resumeDetails.Trade.TradeType == 2){
            showPayRewardDialog();
        }else if(resumeDetails.Trade.TradeType == 1){
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(
                    String.format(
                            getString(R.string.resume_pay_alert_down_resume2),
                            MoneyFormat.divideByTen(resumeDetails.Trade.ServiceFees, MoneyFormat.getPrecision()))
            );
            dialog.setBtnLeft(R.string.resume_look);
            dialog.setBtnRight(R.string.cancel);
            dialog.setOnClickListener(new ContactDialogListener(this));
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // Both the progress button and the feedback row open the same state picker. It is
            // built once, with photo type 3, and its item clicks return to onItemClick.
            case R.id.tvProgressText:
            case R.id.layoutBtnFeedback:
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectDialog(this, this);
                    photoDialog.photoType = 3;
                    photoDialog.itemListener = this;
                }
                photoDialog.show();
                break;
            // Does nothing on tab 325. Without a trade it opens the referee chat. Type 1 asks for
            // payment when the phone is hidden and offers a call otherwise. Type 2 chats with the
            // referee when there is no phone, offers a call when the stored flag is set, and
            // otherwise asks for payment.
            case R.id.layoutMPhone:
                if (resumeTab != 325) {
                    if(resumeDetails.Trade == null ){
                        showRefereeDialog();
                        return;
                    }
                    if (resumeDetails.Trade.TradeType == 1) {
                        if (TextUtils.isEmpty(resumeDetails.Personal.MPhone)) {
                            showContactDialog();
                        } else {
                            // Dials whatever the phone line currently displays, so the text set by
                            // showPhone or updatePhoneButton is what gets called.
                            LocaleUtils.showCallDialog(this,
                                    tvMPhone.getText().toString(), null);
                        }
                    } else if (resumeDetails.Trade.TradeType == 2) {
                        if (TextUtils.isEmpty(resumeDetails.Personal.MPhone)) {
                            showRefereeDialog();
                        }else {
                            Boolean showPhone = PreferenceUtils.getPreferences().getBoolean(String.valueOf(UserSession.getUserId()) + resumeDetails.PersonalNo, false);
                            if (showPhone) {
                                LocaleUtils.showCallDialog(this,
                                        tvMPhone.getText().toString(), null);
                            }else{
                                showContactDialog();
                            }
                        }
                    }
                }
                break;
            case R.id.iBtnEdit:
                intent = new Intent(ResumeDetailsFriendActivity.this,
                        ResumeAndOrEditActivity.class);
                intent.putExtra("add_resume", 1);
                // Started for a result with request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.layoutFullResume:
                // Reuses this activity's own intent, so its extras travel along with the added
                // resume id. Any exception, such as one raised before details have loaded, is
                // ignored and nothing opens.
                try {
                    intent = getIntent();
                    intent.setClass(this, ResumeFullActivity.class);
                    intent.putExtra("add_resume", 6);
                    intent.putExtra("ResumeID", resumeDetails.PersonalNo);
                    startActivity(intent);
                } catch (Exception e) {

                }

                break;
            case R.id.layoutRecommendPosition:
                try {
                    intent = new Intent(ResumeDetailsFriendActivity.this,
                            JobDetailsMainActivity.class);
                    intent.putExtra("positionID", resumeDetails.PositionNo);
                    intent.putExtra("isOrder", false);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutPayReward:
                // Nothing happens without a trade; a trade with IsBonus 0 only shows a toast that
                // no reward is set.
                if(resumeDetails.Trade != null) {
                    if(resumeDetails.IsBonus ==0) {
                        ToastView.showToastShort(R.string.resume_not_set_reward);
                    }else{
                        showContactDialog();
                    }
                }
                break;
            case R.id.btnEvalute:
                intent = new Intent(ResumeDetailsFriendActivity.this, EvaluateActivity.class);
                // Hands the whole loaded details object to the evaluation screen.
                intent.putExtra("RESULTBEAN", resumeDetails);
                startActivity(intent);
                break;
            case R.id.btnTitleRight:
                startActivity(new Intent(this, ComplaintActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_details_fragment_layout);
        initViews();
    }

    /**
     * Each receiver is unregistered only if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(payRewardSuccessReceiver != null){
            unregisterReceiver(payRewardSuccessReceiver);
        }
        if(payAllSuccessReceiver != null){
            unregisterReceiver(payAllSuccessReceiver);
        }
    }

    /**
     * Only a failed request with code 418 whose reply carries Code 401 is handled here. It reuses
     * this activity's intent to open the payment screen with a fixed pay type and the trade's
     * service fee.
     */
    @Override
    public void onError(RequestParams requestHeader, Object bean) {
        super.onError(requestHeader, bean);
        if (requestHeader.requestCode == 418 && bean != null && ((CommResBeanBoolean) bean).Code == 401) {
            final Intent intent = getIntent();
            intent.setClass(this, PayJianActivity.class);
            intent.putExtra("pay_type", 1001013766);
            intent.putExtra("pay_Money", resumeDetails.Trade.ServiceFees);
            startActivity(intent);
        }
    }

    /**
     * Remembers the state last chosen in the picker, so the success reply can show its Value on
     * the progress button.
     */
    private BaseTextValueBean selectedState;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked position indexes into the talent state list, and the chosen state's Key is
        // sent as the new progress for this recommendation.
        selectedState = MutlipeValueBean_Result.getTalentStateList(this)
                .get(position);
        if (selectedState != null) {
            resumePresenter.updateProgress(resumeDetails.RecommendID, selectedState.Key);
        }

    }

    @Override
    public void onSuccess(RequestParams requestHeader, Object obj) {
        super.onSuccess(requestHeader, obj);
        // Request code 418 is checked first because its reply is also a CommResBeanBoolean; tested
        // later, it would be taken for a progress update.
        if (requestHeader.requestCode == 418) {
            // After a successful 418 request the details are reloaded and the resume list is told
            // to refresh.
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                //刷新页面
                resumePresenter.getResumeDetails(recommendId);
                //发送广播更新简历列表
                Intent intent = new Intent();
                intent.putExtra("add_resume", 5);
                intent.setAction("resher_resume_list");
                sendBroadcast(intent);
            }
        } else if (obj instanceof CommResBeanBoolean) {
            // A successful progress update shows the chosen state, closes the picker, broadcasts a
            // list refresh and reloads the progress list; a failed one only shows an error toast.
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                ToastView.showToastShort(R.string.toastProgressSuccess);

                if (selectedState != null) {
                    tvProgressText.setText(selectedState.Value);
                }
                if (photoDialog != null) {
                    photoDialog.cancel();
                }
                //发送广播更新简历列表
                Intent intent = new Intent();
                intent.putExtra("add_resume", 5);
                intent.setAction("resher_resume_list");
                sendBroadcast(intent);
                //重新获取信息
                resumePresenter.getProgressList(resumeDetails.RecommendID);
            } else {
                ToastView.showToastShort(R.string.toastProgressError);
            }
        } else if (obj instanceof ResumeProgressList) {
            // The first entry's text becomes the current progress label. Unlike bindResume, an
            // empty result is still passed to the adapter, which clears the rows.
            ResumeProgressList progressList = (ResumeProgressList) obj;
            if (!CollectionUtil.isListEmpty(progressList.Result)) {

                tvProgressText.setText(progressList.Result.get(0).ProgressText);
            }

            progressAdapter.setData(progressList.Result);
            progressAdapter.notifyDataSetChanged();

        } else if (obj instanceof RewardInfo) {
            //无需处理
        } else if (obj instanceof FriendsResumeDetails) {

            // The field is assigned before bindResume because updatePhoneDisplay and
            // updatePhoneButton read the field rather than the parameter. A failure while passing
            // match data to the fragment is ignored so the binding above still stands.
            resumeDetails = ((FriendsResumeDetails) obj).Result;
            bindResume(resumeDetails);
            try {
                lookPostaFragment.setMatch(resumeDetails.Match);
                lookPostaFragment.setMatchList(resumeDetails.MatchList);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reacts to "pay_all_success" by requesting reward info; that reply reaches onSuccess, which
     * leaves the screen unchanged.
     */
    class PayAllSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resumePresenter.getRewardInfo(resumeDetails.RecommendID);
        }
    }

    /**
     * Reacts to "pay_reward_success" by reloading the details, which rebinds the screen and can
     * switch it to the paid state.
     */
    class PayRewardSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resumePresenter.getResumeDetails(recommendId);
        }
    }
}
