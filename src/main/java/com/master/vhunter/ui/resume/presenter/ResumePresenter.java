/*
 * Issues requests for a friend-recommended resume, all keyed by recommendId. Details and feedback
 * forward to inherited ResumeRequest methods, while the progress list and the reward info each
 * build an ApiRequest with their own endpoint and result class and pass it to the inherited
 * executor.
 */
package com.master.vhunter.ui.resume.presenter;

import android.app.Activity;

import com.master.vhunter.ui.resume.bean.ResumeProgressList;
import com.master.vhunter.ui.resume.bean.RewardInfo;
import com.master.vhunter.util.network.ApiRequest;

/**
 * 好友推荐简历的详情、进展和赏金请求；结果回到传入的Activity。
 */
public class ResumePresenter extends ResumeRequest {

    public ResumePresenter(Activity activity) {
        super(activity);
    }

    public void getResumeDetails(String recommendId) {
        loadFriendResumeDetails(recommendId);
    }

    public void updateProgress(String recommendId, String feedbackType) {
        submitResumeFeedback(recommendId, feedbackType);
    }

    public void getProgressList(String recommendId) {
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeProgressList.class;
        // The progress and reward requests differ only in endpoint and result class; both send the
        // id under recommendID.
        task.baseUrl += "Act302";
        task.putParam("recommendID", recommendId);
        executor.execute(task);
    }

    public void getRewardInfo(String recommendId) {
        ApiRequest task = new ApiRequest();
        task.resultType = RewardInfo.class;
        task.baseUrl += "Act303";
        task.putParam("recommendID", recommendId);
        executor.execute(task);
    }
}
