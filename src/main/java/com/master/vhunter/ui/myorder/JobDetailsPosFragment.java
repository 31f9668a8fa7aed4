/*
 * Shows one job position's details in a fragment: recruiter, company, salary, requirements, tags,
 * reward and deposit state. Data comes either from the hosting activity through
 * JobPositionProvider.getPositionResult() in loadData, or from a PositionSee response in
 * onSuccess. Both routes end in bindPosition, which fills the views and sets isSelf, isFocused,
 * serviceType and searchJobItem. onClick later reads those fields to pick a toast, dialog, follow
 * request or screen. onCreateView must run first, because initView finds every view that
 * bindPosition and the click handlers touch.
 */
package com.master.vhunter.ui.myorder;

import android.text.TextUtils;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

import java.util.List;

/**
 * The hosting activity must implement JobPositionProvider, since initView casts getActivity() to
 * it. Clicks arrive through onClick, and network results from JobRequests arrive through
 * onSuccess.
 */
public class JobDetailsPosFragment extends BaseFragment {

    private android.widget.TextView positionNameText;
    private android.widget.TextView recruiterNameText;
    private android.widget.TextView verifiedText;
    private android.widget.ImageView medalImage;
    private android.widget.TextView companyText;
    private android.widget.TextView areaText;
    private android.widget.TextView educationText;
    private android.widget.TextView workExpText;
    private android.widget.TextView salaryText;
    private android.widget.TextView descriptionText;
    private android.widget.ImageView adImage;
    private android.widget.TextView addFocusText;
    private android.widget.TextView rewardStateText;
    private com.master.vhunter.ui.update.view.FlowLayout tagsLayout;
    private android.widget.TextView reward1Text;
    private android.widget.TextView reward2Text;
    private android.widget.LinearLayout reward1Layout;
    private android.widget.LinearLayout companyLayout;
    private android.widget.LinearLayout viewLayout;
    private android.widget.TextView rewardSetText;
    private android.view.View rewardLayoutView;
    private android.widget.LinearLayout bondLayout;
    private android.widget.LinearLayout infoLayout;

    /**
     * Set either from the host in loadData or from a PositionSee response, and null until then;
     * loadData binds only while this is still null.
     */
    public com.master.vhunter.ui.myorder.bean.PositionSee_Result positionResult;
    /**
     * Copied from positionResult.Recruiter in bindPosition; the follow, hunter-detail and
     * broadcast code all read the recruiter's UserNo from here.
     */
    private com.master.vhunter.ui.myorder.bean.RecruiterBean recruiter;

    private java.lang.String workExpPrefix;
    private java.lang.String educationPrefix;
    private java.lang.String areaPrefix;
    private android.widget.TextView chatText;

    private com.master.vhunter.ui.job.presenter.JobRequests presenter;
    /**
     * True only when a user is logged in and that user's UserID equals the recruiter's UserNo. It
     * switches the reward and follow branches between owner and visitor behaviour.
     */
    private boolean isSelf = false;
    /**
     * Starts from the recruiter's IsFocus and is flipped in onSuccess after a follow request
     * succeeds; onClick uses it to send "0" (unfollow) or "1" (follow).
     */
    private boolean isFocused = false;

    private android.widget.LinearLayout rewardAllLayout;
    private android.graphics.drawable.Drawable addIconDrawable;
    private com.master.vhunter.ui.job.JobPositionProvider host;
    /**
     * This is the activity's own launch intent, not a copy. The hunter-detail click retargets it,
     * so that screen receives the launching extras plus ShopNo.
     */
    private android.content.Intent activityIntent;

    private android.view.View rootView;
    private com.master.vhunter.ui.job.bean.SearchJobList_Item searchJobItem;
    /**
     * Selects the explain dialog text when the reward-state label is tapped. It comes from
     * TradeInfo.ServiceType, but bindPosition forces it to 4 when TradeType is 1.
     */
    private int serviceType;

    private JobListRefreshReceiver refreshReceiver;

    /**
     * Registered for the "MainCaseReceivedvHunter" action in registerRefreshReceiver and
     * unregistered in onDestroy. Each broadcast it receives is relayed as a new "resher_job_list"
     * broadcast with no extras.
     */
    class JobListRefreshReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent broadcast = new android.content.Intent();
            broadcast.setAction("resher_job_list");
            getActivity().sendBroadcast(broadcast);
        }
    }

    /**
     * Read from the activity intent extra "new_job_info" in initData, defaulting to false. When
     * true, viewLayout stays hidden and tapping an existing reward only shows a toast.
     */
    private boolean newJobInfo;

    /**
     * Only the second argument, a string resource id, is passed on. The reward dialog opens only
     * when RewardUtils.checkRoleType returns true for the current searchJobItem, so bindPosition
     * must have run first.
     */
    public void onItemAction(int value, int value2) {
        if(com.master.vhunter.util.RewardUtils.checkRoleType(value2,getActivity(), searchJobItem,null))
        {
            com.master.vhunter.util.RewardUtils.showRewardDialog(value2, getActivity(), searchJobItem,null);
        }
    }


    /**
     * Flattens a position result into a list-style item for RewardUtils. A null content yields an
     * empty item rather than null. A null Company, Recruiter or TradeInfo only skips that group of
     * fields.
     */
    public static com.master.vhunter.ui.job.bean.SearchJobList_Item toSearchJobItem(com.master.vhunter.ui.myorder.bean.PositionSee_Result content) {
        com.master.vhunter.ui.job.bean.SearchJobList_Item jobItem = new com.master.vhunter.ui.job.bean.SearchJobList_Item();
        if (content!= null) {
            jobItem.Tags = content.Tags;
            jobItem.Status = content.Status;
            if (content.Company != null) {
                jobItem.ComPropertyCode = content.Company.ComProperty;
                jobItem.ComPropertyText = content.Company.ComPropertyText;
                // The company's BusinessCode fills both ComTradeCode and BusinessCode, and
                // BusinessText likewise fills ComTradeText and BusinessText.
                jobItem.ComTradeCode = content.Company.BusinessCode;
                jobItem.ComTradeText = content.Company.BusinessText;
                jobItem.BusinessCode = content.Company.BusinessCode;
                jobItem.Scene01 = content.Company.Scene01;
                jobItem.Scene02 = content.Company.Scene02;
                jobItem.Scene03 = content.Company.Scene03;
                jobItem.Scene04 = content.Company.Scene04;
                jobItem.comDesc=content.Company.Remark;
                jobItem.BusinessText = content.Company.BusinessText;
            }

            if (content.Recruiter != null) {
                jobItem.ShopNo = content.Recruiter.UserNo;
                jobItem.ShopName = content.Recruiter.NickName;
                jobItem.ShopLogo = content.Recruiter.Avatar;
                jobItem.DivisionName = content.Recruiter.CurPosition;
                jobItem.IsFocus = content.Recruiter.IsFocus;
            }

            if (content.TradeInfo != null) {
                jobItem.TradeDesc = content.TradeInfo.TradeDesc;
                jobItem.TradeId = content.TradeInfo.TradeId;
                jobItem.DelayDay = content.TradeInfo.DelayDay;
            }

            jobItem.PositionName = content.PositionName;
            jobItem.PositionID = content.PositionNo;
            jobItem.EnterpriseName = content.CompnayName;
            jobItem.EnterpriseID = content.CompanyNo;
            // Salary and SalaryText both take the display text, and EnterpriseName is read from
            // the field spelled CompnayName.
            jobItem.Salary = content.SalaryText;
            jobItem.EducationCode = content.EducationCode;
            jobItem.WorkExpCode = content.WorkExpCode;
            jobItem.SalaryCode = content.SalaryCode;
            jobItem.EducationText = content.EducationText;
            jobItem.WorkExpText = content.WorkExpText;
            jobItem.SalaryText = content.SalaryText;
            jobItem.Reward = content.Reward;
            jobItem.Area = content.Area;
            jobItem.AreaText = content.AreaText;
            jobItem.FunctionCode = content.FunctionCode;
            jobItem.FunctionText = content.FunctionText;
            jobItem.PublishTime = content.PublishTime;

            jobItem.IsCollected = content.IsCollect;
            jobItem.Remark = content.Remark;
            jobItem.IsBonus = content.IsBonus;
        }
        return jobItem;
    }

    /**
     * Replaces any click listener on target with a new MedalClickListener built from type.
     */
    public static void setClickAction(android.view.View target, int type) {
        MedalClickListener clickListener = new MedalClickListener(type);
        target.setOnClickListener(clickListener);
    }

    /**
     * Level 1 hides the image. Levels 2 to 5 map to medal drawables, but not in numeric order: 5
     * uses medal2. Any other value hides the image the same way as level 1.
     */
    public static void setMedalImage(android.widget.ImageView target, int type) {
        // Visibility is set before the switch so that a view hidden by an earlier level-1 call
        // reappears when it is reused for levels 2 to 5.
        target.setVisibility(android.view.View.VISIBLE);
        switch (type) {
            default:
            case 1:
                target.setVisibility(android.view.View.GONE);
                // The transparent colour replaces whatever medal the view showed before, so a
                // recycled view carries no stale image.
                target.setImageResource(R.color.transparence);
                break;
            case 2:
                target.setImageResource(R.drawable.people_medal1);
                break;
            case 3:
                target.setImageResource(R.drawable.people_medal3);
                break;
            case 4:
                target.setImageResource(R.drawable.people_medal4);
                break;
            case 5:
                target.setImageResource(R.drawable.people_medal2);
                break;
        }
    }

    /**
     * Uses the same level-to-drawable mapping as setMedalImage, but draws the medal at the right
     * end of the text. Level 1 clears all compound drawables. Values outside 1 to 5 leave the
     * drawables unchanged and only force the view visible.
     */
    public static void setMedalDrawable(android.widget.TextView target, int type) {
        target.setVisibility(android.view.View.VISIBLE);
        switch (type) {
            case 1:
                target.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal1, 0);
                break;
            case 3:
                target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal3, 0);
                break;
            case 4:
                target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal4, 0);
                break;
            case 5:
                target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal2, 0);
                break;
        }
    }

    /**
     * There is no case for level 1 or other values; those only make the view visible and keep its
     * current background.
     */
    public static void setMedalBackground(android.view.View target, int type) {
        target.setVisibility(android.view.View.VISIBLE);
        switch (type) {
            case 2:
                target.setBackgroundResource(R.drawable.people_medal1);
                break;
            case 3:
                target.setBackgroundResource(R.drawable.people_medal3);
                break;
            case 4:
                target.setBackgroundResource(R.drawable.people_medal4);
                break;
            case 5:
                target.setBackgroundResource(R.drawable.people_medal2);
                break;
        }
    }

    /**
     * isSelf and isFocused are set first, because the salary, reward and follow-button branches
     * below depend on them. A null content does nothing. A null recruiter keeps the previous
     * isSelf and isFocused values.
     */
    private void bindPosition(com.master.vhunter.ui.myorder.bean.PositionSee_Result content) {
        if (content != null) {
            this.recruiter = content.Recruiter;
            if (recruiter != null) {
                if (UserSession.hasUserInfo(getActivity()) && recruiter.UserNo.equals(UserSession.getUserInfo(getActivity()).UserID)) {
                    isSelf = true;
                } else {
                    isSelf = false;
                }
                isFocused = this.recruiter.IsFocus;
            }
            com.master.vhunter.view.CustomYellowTV.updateFlowLayout(content.Tags,tagsLayout,getActivity());
            positionNameText.setText(content.PositionName);
            // Remark is parsed as HTML, so markup in the description is rendered rather than shown
            // as raw text.
            descriptionText.setText(android.text.Html.fromHtml(content.Remark));
            if (content.TradeInfo != null) {
                rewardStateText.setVisibility(View.VISIBLE);
                rewardStateText.setText(content.TradeInfo.ServiceTypeText);
                serviceType = content.TradeInfo.ServiceType;
                // TradeType 1 overrides the server's service text with a fixed pay label and sets
                // serviceType to 4. Tapping the label then opens explain item 4 (title4/content5).
                if(content.TradeInfo.TradeType==1)
                {
                    rewardStateText.setText(R.string.find_order_pay_1);
                    serviceType = 4;
                }
            } else {
                rewardStateText.setVisibility(View.GONE);
            }
            // For the recruiter's own position the name, medal and verified badge are left alone
            // and viewLayout is hidden instead. A RoleType above 0 shows the verified badge.
            if (!isSelf) {
                if (recruiter != null) {
                    recruiterNameText.setText(recruiter.NickName);
                    setMedalImage(medalImage, recruiter.Level);
                    if (recruiter.RoleType > 0) {
                        verifiedText.setVisibility(android.view.View.VISIBLE);
                    } else {
                        verifiedText.setVisibility(android.view.View.GONE);
                    }
                }
            } else {

                viewLayout.setVisibility(View.GONE);

            }

            // Salary is shown with a ￥ prefix unless it is empty or equal to the app's
            // "negotiable" string, in which case the view is hidden.
            if (!TextUtils.isEmpty(content.SalaryText) && !VhunterApp.getApp(getActivity()).getString(R.string.negotiable).equals(content.SalaryText)) {
                salaryText.setText("￥" + content.SalaryText);
            } else {
                salaryText.setVisibility(android.view.View.GONE);
            }

            if (TextUtils.isEmpty(content.CompnayName)) {
                companyLayout.setVisibility(android.view.View.GONE);
            } else {
                companyLayout.setVisibility(android.view.View.VISIBLE);
                companyText.setText(content.CompnayName);
            }

            // Area, education and experience follow one pattern: hidden when empty or equal to the
            // "unlimited" string, otherwise prefixed with the label loaded in initView.
            if (!TextUtils.isEmpty(content.AreaText) && !getString(R.string.unlimited).equals(content.AreaText)) {
                areaText.setText(areaPrefix + content.AreaText);
            } else {
                areaText.setVisibility(android.view.View.GONE);
            }

            if (!TextUtils.isEmpty(content.EducationText) && !getString(R.string.unlimited).equals(content.EducationText)) {
                educationText.setText(educationPrefix + content.EducationText);
            } else {
                educationText.setVisibility(android.view.View.GONE);
            }

            if (!TextUtils.isEmpty(content.WorkExpText) && !getString(R.string.unlimited).equals(content.WorkExpText)) {
                workExpText.setText(workExpPrefix + content.WorkExpText);
            } else {
                workExpText.setVisibility(android.view.View.GONE);
            }
            String reward = String.valueOf(content.Reward);
            // A reward of 0 hides the reward block for visitors. The owner instead gets a "set
            // reward" prompt, with both the prompt and the block wired to onClick.
            if (content.Reward == 0) {
                if (!isSelf) {
                    rewardLayoutView.setVisibility(android.view.View.GONE);
                } else {

                    rewardAllLayout.setVisibility(android.view.View.GONE);
                    rewardSetText.setOnClickListener(this);
                    rewardLayoutView.setOnClickListener(this);
                    rewardSetText.setVisibility(android.view.View.VISIBLE);
                    rewardSetText.setText(R.string.setRewardTitle);
                }

            } else {
                rewardAllLayout.setVisibility(android.view.View.VISIBLE);
                rewardSetText.setVisibility(android.view.View.GONE);
                // With a deposit the block is not clickable. Without one, a tap goes to onClick,
                // which lets the owner modify the reward.
                if(!content.IsDeposit) {
                    rewardLayoutView.setOnClickListener(this);
                }else{
                    rewardLayoutView.setOnClickListener(null);
                }
                // TradeType 1 makes the block clickable even when IsDeposit would have removed the
                // listener just above.
                if(content.TradeInfo != null && content.TradeInfo.TradeType==1) {
                    rewardLayoutView.setOnClickListener(this);
                }
                reward1Text.setText(MoneyFormat.formatWithComma(content.Reward));
                // Splits the integer reward at its last digit. Tracing Reward = 1234: Reward / 10
                // is 123, which goes through MoneyFormat.formatWithComma, then "." plus the last
                // character "4" from the string form, then the yuan string.
                reward2Text.setText(MoneyFormat.formatWithComma(content.Reward / 10) + "." + reward.substring(reward.length() - 1) + getString(R.string.yuan));
                reward2Text.setTextSize(16);
                reward1Layout.setVisibility(android.view.View.GONE);
            }
            // The follow button is hidden once the recruiter is already followed; onSuccess also
            // hides it after a successful follow.
            if (isFocused) {
                addFocusText.setVisibility(android.view.View.GONE);
            }
            if (content.IsDeposit) {
                bondLayout.setVisibility(android.view.View.VISIBLE);
            } else {
                bondLayout.setVisibility(android.view.View.GONE);
            }
            // The deposit notice also shows for TradeType 1 trades. This check reads the
            // positionResult field rather than content, and both callers pass that same field.
            if(positionResult.TradeInfo!=null&&positionResult.TradeInfo.TradeType==1) {
                bondLayout.setVisibility(android.view.View.VISIBLE);
            }

            // Rebuilt on every bind, so the reward dialog in onItemAction always uses the latest
            // bound data.
            searchJobItem = toSearchJobItem(content);
            loadAdImage();
        }

    }

    /**
     * The banner shows only when IsAct equals 1 and the company logo URL is non-empty. It is
     * resized through ImageOptions.setFullWidthImage with factor 0.167 before Universal Image
     * Loader loads the logo into it. Otherwise the image view's visibility is not touched here.
     */
    private void loadAdImage() {
        if (positionResult.IsAct == 1 && !TextUtils.isEmpty(positionResult.Company.Logo)) {
            adImage.setVisibility(View.VISIBLE);
            ImageOptions.setFullWidthImage(getActivity(), adImage, 0.167F);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(positionResult.Company.Logo, adImage, ImageOptions.getSizedOptions(0));
        }
    }

    /**
     * Registered on the activity, not the fragment, so onDestroy unregisters it through
     * getActivity() as well.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new JobListRefreshReceiver();
        android.content.IntentFilter filter = new android.content.IntentFilter("MainCaseReceivedvHunter");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    /**
     * Called from onCreateView after initView, because these fields are null until initView has
     * looked them up.
     */
    private void bindClickListeners() {
        chatText.setOnClickListener(this);
        addFocusText.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
    }
    /**
     * Inflates one explain row per item into a vertical layout, with the title as plain text and
     * the content parsed as HTML. A null or empty list yields an empty layout, never null.
     */
    public android.view.View buildExplainView(List<com.master.vhunter.bean.ExplainBean> items) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(getActivity());
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.view.LayoutInflater inflater;
        inflater = android.view.LayoutInflater.from(getActivity());
        if (items != null) {
            for (com.master.vhunter.bean.ExplainBean item : items) {
                android.view.View view;
                view = inflater.inflate(R.layout.explain, null);
                android.widget.TextView title = (android.widget.TextView) view.findViewById(R.id.tvTitle);
                android.widget.TextView content = (android.widget.TextView) view.findViewById(R.id.tvContent);
                title.setText(item.title);
                content.setText(android.text.Html.fromHtml(item.content));
                layout.addView(view);
            }
            return layout;
        }
        return layout;
    }


    /**
     * Handles types 0, 1, 3 and 4, each adding one entry; type 2 and any other value return an
     * empty list. The format arguments wrap the highlighted parts of each string in red font tags,
     * and type 3 has two such spans. Type 4 pairs title4 with content5 and uses no formatting.
     */
    public java.util.List<com.master.vhunter.bean.ExplainBean> getExplainItems(int type) {
        java.util.List<com.master.vhunter.bean.ExplainBean> items = new java.util.ArrayList<com.master.vhunter.bean.ExplainBean>();
        switch (type) {
            case 0:
                com.master.vhunter.bean.ExplainBean explain1 = new com.master.vhunter.bean.ExplainBean();
                explain1.title = getString(R.string.explain_text_title1);
                explain1.content = String.format(getString(R.string.explain_text_content1), "<font color=\"#e45050\">", "</font>");
                items.add(explain1);
                break;
            case 1:
                com.master.vhunter.bean.ExplainBean explain1y = new com.master.vhunter.bean.ExplainBean();
                explain1y.title = getString(R.string.explain_text_title2);
                explain1y.content = String.format(getString(R.string.explain_text_content2), "<font color=\"#e45050\">", "</font>");
                items.add(explain1y);
                break;
            case 3:
                com.master.vhunter.bean.ExplainBean explain2 = new com.master.vhunter.bean.ExplainBean();
                explain2.title = getString(R.string.explain_text_title3);
                explain2.content = String.format(getString(R.string.explain_text_content3), "<font color=\"#e45050\">", "</font>", "<font color=\"#e45050\">", "</font>");
                items.add(explain2);
                break;
            case 4:
                com.master.vhunter.bean.ExplainBean explain3 = new com.master.vhunter.bean.ExplainBean();
                explain3.title = getString(R.string.explain_text_title4);
                explain3.content = getString(R.string.explain_text_content5);
                items.add(explain3);
                break;
        }
        return items;
    }
    @Override
    public void initData() {
        super.initData();
        // viewLayout exists by now because onCreateView calls initView before initData.
        newJobInfo = getActivity().getIntent().getBooleanExtra("new_job_info", false);
        if (newJobInfo) {
            viewLayout.setVisibility(android.view.View.GONE);
        } else {
            viewLayout.setVisibility(android.view.View.VISIBLE);
        }
    }
    @Override
    public void initView(android.view.View view) {
        super.initView(view);
        // The presenter is given this fragment, and its focus responses come back through
        // onSuccess.
        presenter = new com.master.vhunter.ui.job.presenter.JobRequests(this);
        // Throws ClassCastException if the hosting activity does not implement
        // JobPositionProvider.
        host = (com.master.vhunter.ui.job.JobPositionProvider) getActivity();
        tagsLayout = (com.master.vhunter.ui.update.view.FlowLayout) view.findViewById(R.id.fl_type);
        rewardSetText = (android.widget.TextView) view.findViewById(R.id.tvSetJianbi);
        verifiedText = (android.widget.TextView) view.findViewById(R.id.tvV);
        rewardStateText = (android.widget.TextView) view.findViewById(R.id.tvRewardState);
        rewardStateText.setOnClickListener(this);

        medalImage = (android.widget.ImageView) view.findViewById(R.id.ivMedal);
        addIconDrawable=getResources().getDrawable(R.drawable.order_add);

        this.areaPrefix = getString(R.string.order_check_area);
        this.educationPrefix = getString(R.string.order_check_ed);
        this.workExpPrefix = getString(R.string.order_check_workexp);
        activityIntent = getActivity().getIntent();
        bondLayout = (android.widget.LinearLayout) view.findViewById(R.id.llBond);
        bondLayout.setOnClickListener(this);

        viewLayout = (android.widget.LinearLayout) view.findViewById(R.id.llView);
        rewardLayoutView = view.findViewById(R.id.layoutReward);
        companyLayout = (android.widget.LinearLayout) view.findViewById(R.id.llCompany);
        // The company row starts hidden; bindPosition shows it only when a company name is
        // present.
        companyLayout.setVisibility(android.view.View.GONE);
        salaryText = (android.widget.TextView) view.findViewById(R.id.tvSalary);
        companyText = (android.widget.TextView) view.findViewById(R.id.tvCompany);
        areaText = (android.widget.TextView) view.findViewById(R.id.tvArea);
        educationText = (android.widget.TextView) view.findViewById(R.id.tvEd);
        workExpText = (android.widget.TextView) view.findViewById(R.id.tvWorkExp);
        infoLayout = (android.widget.LinearLayout) view.findViewById(R.id.llInfo);
        rewardAllLayout = (android.widget.LinearLayout) view.findViewById(R.id.llRewardAll);
        reward1Text = (android.widget.TextView) view.findViewById(R.id.tvReward1);
        reward2Text = (android.widget.TextView) view.findViewById(R.id.tvReward2);

        chatText = (android.widget.TextView) view.findViewById(R.id.tvChat);
        addFocusText = (android.widget.TextView) view.findViewById(R.id.tvAdd);

        descriptionText = (android.widget.TextView) view.findViewById(R.id.tvPostionDes);
        positionNameText = (android.widget.TextView) view.findViewById(R.id.tvPositionName);
        recruiterNameText = (android.widget.TextView) view.findViewById(R.id.tvName);
        reward1Layout = (android.widget.LinearLayout) view.findViewById(R.id.llReward1);
        view.findViewById(R.id.llHunter).setOnClickListener(this);
        this.adImage = (android.widget.ImageView) view.findViewById(R.id.ivAds);
        // Registered once per inflated root view, since onCreateView calls initView only while
        // rootView is null.
        registerRefreshReceiver();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Binding happens only on the first load for this fragment instance. Later data arrives
        // through onSuccess, which rebinds directly.
        if (positionResult == null) {
            positionResult = host.getPositionResult();
            bindPosition(positionResult);
        }
    }

    /**
     * The dialog content depends on serviceType. A type with no explain items opens a titled
     * dialog with an empty body.
     */
    public void showExplainDialog(int type) {
        com.master.vhunter.view.CommonDialog dialog = new com.master.vhunter.view.CommonDialog(getActivity());
        dialog.setTitleText(R.string.explain_title);
        dialog.setView(buildExplainView(getExplainItems(type)));
        dialog.show();
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            // Visitors who are not logged in go to the login screen with login_on_type "1". A
            // logged-in owner gets a "cannot follow yourself" toast. Otherwise setFocus sends "0"
            // to unfollow or "1" to follow, and the state changes only when onSuccess reports
            // success. Nothing happens if no recruiter was bound.
            case R.id.tvAdd://关注
                if (UserSession.hasUserInfo(getActivity())) {
                    if (recruiter != null) {
                        if (isSelf) {
                            ToastView.showToastShort(R.string.order_check_no_concern);
                        } else {
                            if (isFocused) {
                                presenter.setFocus(recruiter.UserNo, "0");
                            } else {
                                presenter.setFocus(recruiter.UserNo, "1");
                            }
                        }
                    }

                } else {
                    android.content.Intent intent = new android.content.Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.llBond:
                CommonDialog.setDialog(R.string.service_notice_security1_text, getActivity());
                break;
            case R.id.tvRewardState:
                showExplainDialog(serviceType);
                break;
            case R.id.llCompany://看公司
                // Asks the host's gallery to switch to item 1; the item view argument is null.
                host.getFlingGalleryView().onItemClick(null, 1);
                break;
            case R.id.llHunter://看猎头
                if (recruiter != null) {
                    // Reuses the activity's launch intent, so existing extras travel along with
                    // ShopNo.
                    activityIntent.setClass(getActivity(), HunterDetailFragmentActivity.class);
                    activityIntent.putExtra("ShopNo", recruiter.UserNo);
                    startActivity(activityIntent);
                }
                break;
            case R.id.layoutReward:
            case R.id.tvSetJianbi://设置赏金
                // Only the logged-in owner can act. With a reward above 0 the owner gets the
                // modify dialog, or just a toast for a new job. With no reward the owner gets the
                // set-reward dialog. Visitors get a toast, and logged-out users go to login.
                if (UserSession.hasUserInfo(getActivity())) {
                    if (isSelf) {
                        if (positionResult.Reward > 0) {
                            if (newJobInfo) {
                                ToastView.showToastShort(R.string.my_order_reward_ok);
                            } else {
                                onItemAction(R.string.modRewardTitle, R.string.upReward);
                            }
                        } else {
                            onItemAction(R.string.setRewardTitle, R.string.toastRewarded);
                        }
                    } else {
                        ToastView.showToastShort(R.string.not_updata_other_job);
                    }
                } else {
                    android.content.Intent intent = new android.content.Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The root view is inflated and initialised only once and then cached, so recreating the
        // fragment's view keeps its state and its single receiver registration. The order matters:
        // initView finds the views, then the listeners are bound, then initData reads the intent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.position_info_fragment, null);
            initView(rootView);
            bindClickListeners();
            initData();
        }
        // A cached root view may still be attached to its old container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        android.view.ViewGroup parent = (android.view.ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran, so no receiver was registered.
        if (this.refreshReceiver != null) {
            getActivity().unregisterReceiver(this.refreshReceiver);
        }
    }

    @Override
    public void onSuccess(com.base.library.net.RequestParams requestParams, Object content) {
        super.onSuccess(requestParams, content);
        // A PositionSee response replaces positionResult and rebinds the whole screen.
        if (content instanceof com.master.vhunter.ui.myorder.bean.PositionSee) {
            com.master.vhunter.ui.myorder.bean.PositionSee info = (com.master.vhunter.ui.myorder.bean.PositionSee) content;
            positionResult = info.Result;
            bindPosition(positionResult);
        } else if (content instanceof CommResBeanBoolean) {
            CommResBeanBoolean obj = (CommResBeanBoolean) content;
            if (obj.isCodeSuccess()) {
                if (!isSelf) {
                    // On a successful follow change, an "Attention_job" broadcast is sent with the
                    // recruiter's id and name before the local state flips. Unfollowing restores
                    // the button text and toasts; following hides the button.
                    android.content.Intent intent = new android.content.Intent("Attention_job");
                    intent.putExtra("user_id_friend", recruiter.UserNo);
                    intent.putExtra("user_name_friend", recruiter.NickName);
                    getActivity().sendBroadcast(intent);

                    if (isFocused) {
                        isFocused = false;
                        addFocusText.setText(R.string.order_check_add);
                        ToastView.showToastShort(R.string.attention_success_cancel);
                    } else {
                        addFocusText.setVisibility(android.view.View.GONE);
                        isFocused = true;
                    }
                }
            } else {
                // On failure isFocused is left unchanged, so it still says which request was
                // attempted and selects the matching failure toast.
                if (!isSelf) {
                    if (isFocused) {
                        ToastView.showToastShort(R.string.attention_failure_cancel);
                    } else {
                        ToastView.showToastShort(R.string.attention_failure);
                    }
                }
            }
        }
    }
}
