/*
 * Shows the basic information of one resume along with its publish, share and edit controls.
 * onCreateView inflates the layout once, looks up the views, registers a receiver for
 * "resher_resume_list" and starts the detail request; a ResumeDetailResult reaching onSuccess is
 * then bound to the views. The resume id and the "add_resume" mode come from the host activity's
 * intent, so any activity hosting this fragment must be launched with "ResumeID" or "RESULTBEAN".
 * A successful publish-state reply marks the resume unpublished and broadcasts that same action,
 * and the receiver answers by loading the detail again.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.resume.bean.ResumeDetailResult;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.CustomYellowTV;

/**
 * 我的人才－－简历详情－－基本信息
 */
@SuppressLint("NewApi")
public class ResumeDetailsMyInfoFragment extends BaseFragment {
    private View rootView;
    private RefreshReceiver refreshReceiver;

    private String resumeId;
    public ResumeList_Result_Resumes resume;
    private View bottomLayout;
    private TextView nameText;
    private TextView workExpText;
    private TextView eduLevelText;
    private TextView sexText;
    private TextView areaText;
    private TextView lastPositionText;
    private TextView serviceFeeText;
    private TextView lastCompanyText;
    private TextView functionText;
    private TextView businessText;
    private TextView workPlaceText;
    private TextView ageText;
    private TextView resumeText;
    private View recommendLayout;
    private View serviceFeeLayout;
    private Button publishButton;
    private FlowLayout tagsLayout;
    /**
     * IsOpen 1 shows the fee and recommend rows with the in-publication label; any other value
     * hides them and shows the publish label. initViews must have run first, because it fills
     * these fields.
     */
    private void refreshPublishState(ResumeList_Result_Resumes resume) {
        if (resume.IsOpen == 1) {
            publishButton.setText(R.string.service_ok_publicing);
            serviceFeeLayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            serviceFeeLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            publishButton.setText(R.string.service_ok_public);
        }
    }

    /**
     * Uses the same lookup as the host activity. The "ResumeID" extra comes first; otherwise the
     * PersonalNo of the "RESULTBEAN" resume is used, and that resume is also stored in the field
     * until bindResume replaces it. The id is cached once it is non-empty.
     */
    private String getResumeId() {
        if (TextUtils.isEmpty(resumeId)) {
            resumeId = getActivity().getIntent().getStringExtra("ResumeID");
            if (TextUtils.isEmpty(resumeId)) {
                resume = (ResumeList_Result_Resumes) getActivity().getIntent().getSerializableExtra("RESULTBEAN");
                if (resume != null)
                    resumeId = resume.PersonalNo;
            }
        }
        return resumeId;
    }


    /**
     * Read from the "add_resume" extra, with 1 as the default. Mode 5 or 6 hides the bottom bar,
     * and mode 5 also makes the title-button case share instead of opening the details activity.
     */
    private int addResumeMode ;
    ResumeRequest presenter;

    /** 切换回简历信息页时重新载入 */
    public void onTabSelected() {
        loadData();
    }

    /**
     * Each call reads the mode again and creates a new ResumeRequest bound to this fragment, so
     * the receiver and onSuccess always use the latest presenter.
     */
    @Override
    public void loadData() {
        super.loadData();
        resumeId = getResumeId();
        addResumeMode = getActivity().getIntent().getIntExtra("add_resume", 1);
        presenter =new ResumeRequest(this);
        presenter.loadResumeDetailResult(resumeId);
    }

    public void share(Activity context ,ResumeList_Result_Resumes resume) {
        ShareHelper.showResumeShareDialog(context ,ShareHelper.buildResumeShareInfo(getActivity() ,resume) ,resume);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        nameText = (TextView) view.findViewById(R.id.tvName);
        workExpText = (TextView) view.findViewById(R.id.tvWorkExpText);
        eduLevelText = (TextView) view.findViewById(R.id.tvEduLevelText);
        sexText = (TextView) view.findViewById(R.id.tvSexText);
        areaText = (TextView) view.findViewById(R.id.tvAreaText);
        lastPositionText = (TextView) view.findViewById(R.id.tvLastPosition);
        serviceFeeText = (TextView) view.findViewById(R.id.tvServiceFee);
        lastCompanyText = (TextView) view.findViewById(R.id.tvLastCompanyName);
        businessText = (TextView) view.findViewById(R.id.tvBusinessText);

        functionText = (TextView) view.findViewById(R.id.tvFunctionText);
        workPlaceText = (TextView) view.findViewById(R.id.tvWorkPlaceText);
        ageText = (TextView) view.findViewById(R.id.tvAge);


        resumeText = (TextView) view.findViewById(R.id.tvResumeText);

        bottomLayout = view.findViewById(R.id.layoutBottom);
        view.findViewById(R.id.iBtnShare).setOnClickListener(this);
        view.findViewById(R.id.iBtnEdit).setOnClickListener(this);
        recommendLayout = view.findViewById(R.id.layoutRecommend);
        serviceFeeLayout = view.findViewById(R.id.layoutServiceFee);
        publishButton = (Button) view.findViewById(R.id.btnPublish);
        tagsLayout = (FlowLayout) view.findViewById(R.id.fl_type);
        publishButton.setOnClickListener(this);
        view.findViewById(R.id.tvHint).setOnClickListener(this);

        // The null check keeps the receiver from being registered twice; onDestroy unregisters it.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter("resher_resume_list");
            getActivity().registerReceiver(refreshReceiver, filter);
        }
    }

    /**
     * Stores the resume even when it is null, but only a non-null resume updates the views.
     * ResumeText holds HTML and is set only when non-empty, so an empty value leaves the earlier
     * text on screen. For example, a mode of 5 from the intent hides the bottom bar, while a mode
     * of 2 shows it.
     */
    public void bindResume(ResumeList_Result_Resumes resume) {
        this.resume = resume;
        if (resume != null) {
            CustomYellowTV.updateFlowLayout(resume.Tags, tagsLayout, getActivity());
            nameText.setText(resume.Name);
            workExpText.setText(resume.WorkYears);
            eduLevelText.setText(resume.EducationText);
            sexText.setText(resume.SexText);
            areaText.setText(resume.AreaText);
            lastPositionText.setText(resume.CurPosition);
            serviceFeeText.setText(MoneyFormat.formatYuan(getActivity(),
                    resume.ServiceFee, MoneyFormat.getMinScale()));
            businessText.setText(resume.BusinessText);
            lastCompanyText.setText(resume.CurCompanyName);
            functionText.setText(resume.getPositionText());
            workPlaceText.setText(resume.WorkPlaceText);
            ageText.setText(resume.Age);
            if (!TextUtils.isEmpty(resume.ResumeText))
                resumeText.setText(Html.fromHtml(resume.ResumeText));


            refreshPublishState(resume);

            if (addResumeMode == 5 || addResumeMode == 6) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent i, intent;
        CommonDialog dialog;
        switch (v.getId()) {
            // In mode 5 this shares the current resume; in any other mode it opens the details
            // activity for the cached id.
            case R.id.btnTitleRight:
                if (addResumeMode == 5) {
                    share(getActivity(), resume);
                } else {
                    // The evaluations are the evaluate tab of the activity that hosts this fragment,
                    // which reads the resume from "ResumeID".
                    intent = new Intent(getActivity(),
                            ResumeDetailsMyFragmentActivity.class);
                    intent.putExtra("ResumeID", resumeId);
                    intent.putExtra("reputationType", "0");
                    startActivity(intent);
                }

                break;
            case R.id.tvHint:
                dialog = new CommonDialog(getActivity());
                dialog.setTitleText(R.string.prompt);
                dialog.setMessage(R.string.people_explain);
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.show();
                break;
            case R.id.btnPublish:
                // resume stays null until the detail is bound or a RESULTBEAN extra has been read,
                // so a tap before then is ignored.
                if (resume == null) {
                    break;
                }
                // IsOpen 1 asks for confirmation through InfoSubmitClickListener. IsOpen 0 opens
                // PublishResumeActivity with the resume. Other values do nothing.
                if (resume.IsOpen == 1) {
                    dialog = new CommonDialog(getActivity());
                    dialog.setTitleText(R.string.UpdateAlertActivity_Title);
                    dialog.setBtnLeft(R.string.sure);
                    dialog.setMessage(R.string.service_ok_publicing_alert);
                    dialog.setMsgGravity(Gravity.CENTER);
                    dialog.setOnClickListener(new InfoSubmitClickListener(this));
                    dialog.show();
                } else if (resume.IsOpen == 0) {
                    i = new Intent(getActivity(), PublishResumeActivity.class);
                    i.putExtra("RESULTBEAN", resume);
                    getActivity().startActivity(i);
                }
                break;
            case R.id.iBtnShare:
                share(getActivity(), resume);
                break;
            case R.id.iBtnEdit:
                intent = new Intent(getActivity(),
                        ResumeAndOrEditActivity.class);
                intent.putExtra("add_resume", 2);
                intent.putExtra("RESULTBEAN", resume);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and loaded only once and is kept across view recreations. On later
        // calls it is first detached from its old parent, because a view that already has a parent
        // cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.resume_details_my_fragment_layout, null);
            initViews(rootView);
            loadData();
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity that registered the receiver in initViews.
        super.onDestroy();
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onSuccess(RequestParams param, Object data) {
        super.onSuccess(param, data);
        if (data instanceof ResumeDetailResult) {
            ResumeDetailResult detailResult = (ResumeDetailResult) data;
            bindResume(detailResult.Result);
        } else if (data instanceof CommResBeanBoolean) {
            // A successful boolean reply is treated as the resume no longer being published.
            // IsOpen is set to 0 locally, the controls are refreshed, pending tasks are dismissed
            // with any error ignored, and the broadcast goes out. That broadcast also reaches this
            // fragment's own receiver, which requests the detail again.
            if (((CommResBeanBoolean) data).isCodeSuccess()) {
                resume.IsOpen = 0;
                refreshPublishState(resume);
                try {
                    presenter.executor.dismissAllTasks();
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                intent.putExtra("add_resume", 1);
                intent.setAction("resher_resume_list");
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Whenever "resher_resume_list" is broadcast, from whichever screen, this reloads the detail
     * for the cached id using the current presenter.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadResumeDetailResult(resumeId);
        }

    }

}
