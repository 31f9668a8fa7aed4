/*
 * Shows an HR user's resume list in a pull-to-refresh list, loaded page by page through
 * ResumeRequest, and filtered by recommended job and work experience picked in an UpdateDialog,
 * plus a resume-state popup built from the cached filter dictionary. onCreate runs initViews,
 * initData and then initResumeTypePopup, so the views exist before initData reads them. Each
 * request answers in onSuccess: ResumeList replies replace or extend the adapter according to the
 * page index echoed in the request, and MyRecommendJob replies build the job options and replay
 * the job-filter click. clickedViewId, set in onClick, tells onItemSelected which filter the
 * dialog's choice belongs to.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.boss.HRJointBossFragmentActivity;
import com.master.vhunter.ui.resume.adapter.OrderManagerAdapter;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.adapter.FilterOptionAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class HRResumeListOrderActivity extends BaseActivity2 implements UpdateDialog.OnItemSelectListener {

    public TextView resumeTypeText;
    public PullToRefreshListView listView;
    public OrderManagerAdapter adapter;
    /**
     * Defaults to "100" and is overridden in initData for types 1 to 3; it is only sent by
     * refreshResumes as the last argument of loadResumeListSorted.
     */
    public String resumeTypeCode = "100";
    /**
     * Mirrors the adapter's items after each ResumeList reply; while it is non-empty,
     * refreshResumes skips its load.
     */
    public List<ResumeList_Result_Resumes> resumes;
    ArrayList<BaseTextValueBean> feedbackItems;
    String workExperienceKey;
    /**
     * clickedViewId keeps the last clicked view id until the dialog reports a choice; pageIndex is
     * overwritten from the PageIndex of each answered request.
     */
    int clickedViewId, pageIndex = 1;
    PopupWindow popupWindow;
    private View resumeTypeLayout, recommendJobLayout;
    private TextView stateText, workExperienceText, recommendJobText;
    private ResumeRequest presenter;
    private int resumeType;
    //推荐职位
    private ArrayList<BaseTextValueBean> recommendJobs;
    /**
     * Null until a job is picked, and it is then sent as the first argument of every filtered list
     * request.
     */
    private String recommendJobKey;

    private UpdateDialog selector;


    /**
     * 我的简历状态
     */
    private void initResumeTypePopup() {
        // Returns early when there is no dictionary or its work-status list is empty, leaving
        // popupWindow null so the resume-type click shows nothing.
        MutlipeValueBean_Result rs = FilterDictionary
                .loadFilterBean(this);
        if (rs == null || CollectionUtil.isListEmpty(rs.getFilterWorkStatus())) {
            return;
        }

        // 加载弹出popupwindow

        View layout = LayoutInflater.from(this).inflate(R.layout.hr_popuwindow_list, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listView_Time = (ListView) layout.findViewById(R.id.nLvType);

        FilterOptionAdapter adapter = new FilterOptionAdapter(this);

        /** 去掉反馈状态“已查阅” **/
        for (int i = 0; i < rs.Feedback.size(); i++) {

            if (rs.Feedback.get(i).Value.equals("已查阅")) {
                rs.Feedback.remove(i);
            }
        }
        // feedbackItems is the same list object as rs.Feedback, so the rename and removal below
        // change that list itself.
        feedbackItems = rs.Feedback;
        for (int j = 0; j < rs.Feedback.size(); j++) {

            if (feedbackItems.get(j).Value.equals("未处理")) {
                feedbackItems.get(j).Value = "待反馈";
            }
            if (feedbackItems.get(j).Value.equals("沟通不合适")) {
                feedbackItems.remove(j);
                // Stepping back keeps the element that moved into slot j after the removal from
                // being skipped.
                j--;
            }
        }

        adapter.setItems(feedbackItems);
        ViewGroup.LayoutParams params = listView_Time.getLayoutParams();
        // The popup list is sized to screen width divided by 2.5, e.g. 1080 px gives 432 px.
        params.width = (int) (ScreenUtil.getScreenWidth(this) / 2.5f);
        listView_Time.setLayoutParams(params);
        listView_Time.setAdapter(adapter);
        listView_Time.setOnItemClickListener(new ResumeOrderItemClickListener(this));

        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        // 设置可触摸
        popupWindow.setTouchable(true);
        // 限制在屏幕内显示
        popupWindow.setClippingEnabled(true);
        // Restores the down arrow that onClick swaps for an up arrow when the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resumeTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_bottom_gray, 0);
            }
        });
        // 设置焦点
        popupWindow.setFocusable(true);
        // 还得设置一个透明度的背景颜色（不然的话，还是在外点击不会消失）
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void initViews() {
        super.initViews();
        // The state, recommended job and work experience rows all route their clicks to onClick;
        // the resume-type row gets its listener only in initData, when no fixed type was passed.
        resumeTypeText = (TextView) findViewById(R.id.tvMyResumeType);
        resumeTypeLayout = findViewById(R.id.layoutMyResumeType);
        stateText = (TextView) findViewById(R.id.tvState);
        findViewById(R.id.llState).setOnClickListener(this);
        recommendJobLayout = findViewById(R.id.llRecommendJob);
        recommendJobLayout.setOnClickListener(this);
        recommendJobText = (TextView) findViewById(R.id.tvRecommendJob);
        findViewById(R.id.llWorkExperience).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        workExperienceText = (TextView) findViewById(R.id.tvWorkExperience);


        /** Dialog: 头部两个切换选择 **/

        selector = new UpdateDialog(this);
        selector.setOnItemSelectListener(this);
        titleBar.getBtnTitleRight().setOnClickListener(this);


    }

    @Override
    public void onItemSelected(UpdateDialog dialog, BaseTextValueBean item) {

        // Stores the chosen key under the filter clicked last; the other filter keeps its earlier
        // key, so both narrow the reload together.
        switch (clickedViewId) {
            case R.id.llRecommendJob:
                recommendJobKey = item.Key;
                break;
            case R.id.llWorkExperience:
                workExperienceKey = item.Key;
                break;
        }
        listView.startShowToRefresh();
        // Always reloads page 1; pageIndex is then reset from the reply's request parameters.
        getPresenter().loadResumeListByStartWork(recommendJobKey, null, null, workExperienceKey, 1, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Extra "type" 1, 2 and 3 fix the label and code to "9", "6" and "11"; any other value,
        // including the default 0 when it is missing, keeps "100" and makes the resume-type row
        // clickable.
        resumeType = getIntent().getIntExtra("type", 0);
        if (resumeType == 1) {
            resumeTypeText.setText(R.string.me_resume_down1);
            resumeTypeCode = "9";
        } else if (resumeType == 2) {
            resumeTypeText.setText(R.string.talentState6);
            resumeTypeCode = "6";
        } else if (resumeType == 3) {
            resumeTypeText.setText(R.string.talentState12);
            resumeTypeCode = "11";
        } else {
            resumeTypeLayout.setOnClickListener(this);
        }
        // Runs before the adapter is set; the list is filled only later, when onSuccess receives
        // the reply.
        refreshResumes();
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        // The adapter starts with no items and with its no-more state set.
        adapter = new OrderManagerAdapter(null, this);
        adapter.setNoMore();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down goes back to page 1 with the current filter keys, which replaces the
                // adapter's items in onSuccess.
                pageIndex = 1;
                getPresenter().loadResumeListByStartWork(recommendJobKey, null, null, workExperienceKey, pageIndex, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up asks for the next page, e.g. page 2 after page 1, and onSuccess appends
                // that reply.
                pageIndex++;
                getPresenter().loadResumeListByStartWork(recommendJobKey, null, null, workExperienceKey, pageIndex, false);
            }
        });

    }

    /**
     * Creates the presenter lazily, so every request and callback in this screen goes through one
     * instance.
     */
    public ResumeRequest getPresenter() {
        if (presenter == null) {
            presenter = new ResumeRequest(this);
        }
        return presenter;
    }

    /**
     * The first unfiltered load asks for page 1 with resumeTypeCode; it is skipped once resumes
     * holds items.
     */
    public void refreshResumes() {
        if (!CollectionUtil.isListEmpty(resumes)) {
            return;
        }
        if (listView != null) {
            listView.startShowToRefresh();
        }
        getPresenter().loadResumeListSorted(1, false, -1, null, resumeTypeCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 根据上面发送过去的请求吗来区别
        if (null != data) {
            // Hands the result to the Umeng SSO handler registered for this requestCode, if there
            // is one, so a social login can finish its authorization.
            UMSocialService mController = UMServiceFactory
                    .getUMSocialService("com.umeng.share");
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            Logger.info("sns", "data=======" + data.getExtras());

        }
        Logger.info("sns", "onActivityResult===requestCode====" + requestCode);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Recorded before the switch so that onItemSelected can later tell which filter the dialog
        // was opened for.
        clickedViewId = v.getId();

        switch (clickedViewId) {
            case R.id.btnTitleRight://关联招聘人
                startActivity(new Intent(this, HRJointBossFragmentActivity.class));
                break;

            case R.id.llRecommendJob:
                // With no jobs loaded, this requests them and still shows the dialog; onSuccess
                // calls onClick again with this row once the jobs arrive, and that second pass
                // takes the else branch.
                if (CollectionUtil.isListEmpty(recommendJobs)) {
                    getPresenter().loadMyRecommendJobs();
                } else {
                    // The options are given to the dialog only while its item list is empty.
                    if (CollectionUtil.isListEmpty(selector.getSearchItems())) {
                        selector.setSearchItems(recommendJobs);
                    }
                }
                // Passes the label currently shown to the dialog's adapter before opening it.
                selector.typeAdapter.selectedValue = recommendJobText.getText().toString();
                selector.showFor(1, recommendJobText, false);
                break;
            case R.id.llWorkExperience:
                selector.typeAdapter.selectedValue = workExperienceText.getText().toString();
                selector.showFor(3, workExperienceText, false);
                break;
            case R.id.layoutMyResumeType:
                // Shows the popup only if initResumeTypePopup built it and it is not already
                // showing.
                if (popupWindow != null && !popupWindow.isShowing()) {//有下拉窗才弹
                    resumeTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_up_gray, 0);
                    popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.initViews and initViews need this layout; initResumeTypePopup runs last, once
        // resumeTypeText, which its dismiss listener uses, is bound.
        setContentView(R.layout.hr_resume_oder_manger_activity);
        super.initViews();
        initViews();
        initData();
        initResumeTypePopup();
    }


    @Override
    public void onSuccess(RequestParams params, Object element) {
        super.onSuccess(params, element);
        if (element instanceof ResumeList) {
            listView.onRefreshComplete();

            ResumeList obj = (ResumeList) element;

            // More rows are offered only when the server says this is not the last page.
            listView.isShowMore = !obj.Result.IsLastPage;
            // Page number is taken from the request this reply answers; e.g. a reply to a pull-up
            // for page 3 sets pageIndex to 3.
            pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
            // Page 1 replaces the list; any later page is appended to what the adapter already
            // holds.
            if (pageIndex == 1) {
                adapter.setItems(obj.Result.Recommends);
                resumes = obj.Result.Recommends;

            } else {
                // 在原来的基础上加上
                adapter.addItems(obj.Result.Recommends);

            }
            // Re-read from the adapter so that resumes also covers appended pages.
            resumes = adapter.getItems();
            adapter.notifyDataSetChanged();
        } else if (element instanceof MyRecommendJob) {
            // resumes is set to an empty list here, so a later refreshResumes call is not skipped.
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            MyRecommendJob obj = (MyRecommendJob) element;
            // Options are built only when jobs came back: PositionName becomes the shown Value and
            // PositionNo the Key sent with list requests.
            if (!CollectionUtil.isListEmpty(obj.Result)) {
                recommendJobs = new ArrayList<BaseTextValueBean>();
                for (MyRecommendJob_Result job : obj.Result) {
                    BaseTextValueBean textValueBean = new BaseTextValueBean();
                    textValueBean.Value = job.PositionName;
                    textValueBean.Key = job.PositionNo;
                    recommendJobs.add(textValueBean);
                }

                // Replays the job-filter click so the dialog receives the new options.
                onClick(recommendJobLayout);
            }

        }

    }
}
