/*
 * Shows one of the user's own resumes as a two-tab pager, basic info and evaluations, under a
 * title bar whose right button is hidden. onCreate sets the layout and runs initViews before
 * initData, because initData hands the menu and page adapters to the gallery that initViews looks
 * up. The resume id comes from the launching intent, and the tab fragments read that same intent.
 * When a publish-state call succeeds, the activity hides the fee and recommend rows and broadcasts
 * "resher_resume_list", which makes the info fragment reload its details.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.resume.bean.ResumeDetailResult;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * 我的人才－－简历详情
 */
@SuppressLint("NewApi")
public class ResumeDetailsMyFragmentActivity extends BaseActivity2 implements
        FlingGalleryViewPage.OnViewPageItemClickListener {

    private FlingGalleryViewPage jobInfoGallery;
    private TabStatePagerAdapter tabAdapter;
    private ArrayList tabs;
    ResumeList_Result_Resumes resume;
    private String resumeId;
    private View layoutServiceFee;
    private View layoutRecommend;
    private Button publishButton;
    /**
     * Maps IsOpen to the publish controls. A value of 1 shows the fee and recommend rows and the
     * in-publication label. Any other value, 0 included, hides both rows and shows the publish
     * label.
     */
    private void refreshPublishState(ResumeList_Result_Resumes resume) {
        // The views are the info fragment's, in this activity once the pager has added its view.
        publishButton = (Button) findViewById(R.id.btnPublish);
        layoutServiceFee = findViewById(R.id.layoutServiceFee);
        layoutRecommend = findViewById(R.id.layoutRecommend);
        if (resume.IsOpen == 1) {
            publishButton.setText(R.string.service_ok_publicing);
            layoutServiceFee.setVisibility(View.VISIBLE);
            layoutRecommend.setVisibility(View.VISIBLE);
        } else {
            layoutServiceFee.setVisibility(View.GONE);
            layoutRecommend.setVisibility(View.GONE);
            publishButton.setText(R.string.service_ok_public);
        }
    }

    ResumeRequest resumePresenter;


    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleName(R.string.people_detail_title);
        titleBar.getIBtnTitleRight().setVisibility(View.GONE);
        jobInfoGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);

    }

    /**
     * Builds the share payload with this activity as its context, then shows the dialog on the
     * given context, passing the resume to both calls.
     */
    public void share(Activity context, ResumeList_Result_Resumes resume) {
        ShareHelper.showResumeShareDialog(context, ShareHelper
                .buildResumeShareInfo(ResumeDetailsMyFragmentActivity.this,
                        resume), resume);
    }

    @Override
    public void initData() {
        super.initData();
        // Called here only to fill the fields: it sets resumeId, and it also sets resume when the
        // id extra is empty.
        getResumeId();
        // The menu entries and the tab list must stay in the same order. Position 0 is the info
        // fragment and position 1 is the evaluate fragment, and onItemClick and onClick cast the
        // fragments by these positions.
        ArrayList<MenuBean> menuList = new ArrayList<MenuBean>();
        MenuBean menuBean = new MenuBean(getString(R.string.resumeMyTabInfo),
                0);
        menuList.add(menuBean);
        MenuBean menuBean1 = new MenuBean(
                getString(R.string.resumeMyTabEvaluate), 0);
        menuList.add(menuBean1);

        tabs = new ArrayList();
        tabs.add(new TabInfo(ResumeDetailsMyInfoFragment.class));
        tabs.add(new TabInfo(ResumeDetailsMyEvaluateFragment.class));

        MenuListAdapter bottomMenu = new MenuListAdapter(this, menuList);
        jobInfoGallery.setTypeAdapter(bottomMenu);
        tabAdapter = new TabStatePagerAdapter(this, tabs);
        jobInfoGallery.setPageAdapter(tabAdapter);
        jobInfoGallery.setOnViewPageItemClickListener(this);
    }

    /**
     * Resolves the id lazily and caches it. The "ResumeID" string extra wins; only when it is
     * missing or empty is the serialized "RESULTBEAN" resume read into the field and its
     * PersonalNo used. For example, with ResumeID "" and a bean whose PersonalNo is "A1", it
     * returns "A1". With neither extra it returns null and looks again on the next call.
     */
    public String getResumeId() {
        if (TextUtils.isEmpty(resumeId)) {
            resumeId = getIntent().getStringExtra("ResumeID");
            if (TextUtils.isEmpty(resumeId)) {
                resume = (ResumeList_Result_Resumes) getIntent()
                        .getSerializableExtra("RESULTBEAN");
                if (resume != null)
                    resumeId = resume.PersonalNo;
            }
        }
        return resumeId;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share SDK's SSO login arrive here and go to the handler registered for
        // this request code, if there is one. A null data intent skips this step, and the request
        // code is logged either way.
        if (data != null) {
            /*
             * 使用SSO授权必须添加如下代码
			 */
            UMSsoHandler ssoHandler = UMServiceFactory
                    .getUMSocialService("com.umeng.share").getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            Logger.debug("sns", "data=======" + data.getExtras());
        }
        Logger.debug("sns", "onActivityResult===requestCode====" + requestCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        CommonDialog dialog;
        switch (v.getId()) {
            case R.id.tvHint:
                dialog = new CommonDialog(this);
                dialog.setTitleText(R.string.prompt);
                dialog.setMessage(R.string.people_explain);
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.show();
                break;
            // IsOpen 1 asks for confirmation, and ResumeSubmitClickListener handles the dialog's
            // buttons. IsOpen 0 opens the publish screen with the resume. Any other value does
            // nothing.
            case R.id.btnPublish:
                if (resume.IsOpen == 1) {
                    dialog = new CommonDialog(this);
                    dialog.setTitleText(R.string.UpdateAlertActivity_Title);
                    dialog.setBtnLeft(R.string.sure);
                    dialog.setMessage(R.string.service_ok_publicing_alert);
                    dialog.setMsgGravity(Gravity.CENTER);
                    dialog.setOnClickListener(new ResumeSubmitClickListener(this));
                    dialog.show();
                } else if (resume.IsOpen == 0) {
                    intent = new Intent(this, PublishResumeActivity.class);
                    intent.putExtra("RESULTBEAN", resume);
                    startActivity(intent);
                }
                break;
            case R.id.iBtnShare:
                share(this, resume);
                break;
            case R.id.iBtnEdit:
                intent = new Intent(this, ResumeAndOrEditActivity.class);
                intent.putExtra("add_resume", 2);
                intent.putExtra("RESULTBEAN", resume);
                startActivity(intent);
                break;
            // instantiateItem fetches the fragment at a fixed pager position, so the cast depends
            // on the order set in initData. Tapping the tab reloads that fragment through
            // onTabSelected.
            case R.id.tvMyTabInfo:
                ResumeDetailsMyInfoFragment f1 = (ResumeDetailsMyInfoFragment) tabAdapter
                        .instantiateItem(jobInfoGallery.mVpager, 0);
                f1.onTabSelected();
                break;
            case R.id.tvMyTabEvaluate:
                ResumeDetailsMyEvaluateFragment f2 = (ResumeDetailsMyEvaluateFragment) tabAdapter
                        .instantiateItem(jobInfoGallery.mVpager, 1);
                f2.onTabSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_my_details_fragment);
        initViews();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                ResumeDetailsMyInfoFragment f1 = (ResumeDetailsMyInfoFragment) tabAdapter
                        .instantiateItem(jobInfoGallery.mVpager, 0);
                f1.onTabSelected();
                break;
            case 1:
                ResumeDetailsMyEvaluateFragment f2 = (ResumeDetailsMyEvaluateFragment) tabAdapter
                        .instantiateItem(jobInfoGallery.mVpager, 1);
                f2.onTabSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams param, Object data) {
        super.onSuccess(param, data);
        if (data instanceof ResumeDetailResult) {
            ResumeDetailResult detailResult = (ResumeDetailResult) data;
        } else if (data instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) data).isCodeSuccess()) {
                resume.IsOpen = 0;
                refreshPublishState(resume);
                // Any error from dismissing pending tasks is swallowed, so the broadcast below is
                // still sent.
                try {
                    resumePresenter.executor.dismissAllTasks();
                } catch (Exception e) {
                }
                // The info fragment's RefreshReceiver listens for this action and reloads the
                // resume detail; add_resume 1 travels along as an extra.
                Intent intent = new Intent();
                intent.putExtra("add_resume", 1);
                intent.setAction("resher_resume_list");
                sendBroadcast(intent);
            }
        }

    }

}
