/*
 * Wraps ResumeRequest for the resume screens. Three methods forward to inherited requests, while
 * loadEvaluateList builds its own ApiRequest with ResumeEvaluateList as the result type and hands
 * it to the inherited executor.
 */
package com.master.vhunter.ui.resume.manager;

import android.app.Activity;

import com.master.vhunter.ui.resume.bean.RequestEvaluate;
import com.master.vhunter.ui.resume.bean.ResumeEvaluateList;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.network.ApiRequest;

/**
 * 简历详情、评价列表、评价和人选状态的请求；结果回到传入的Activity。
 */
public class ResumeDataManager extends ResumeRequest {

    public ResumeDataManager(Activity activity) {
        super(activity);
    }

    public void loadResume(String personalNo) {
        loadResumeDetailResult(personalNo);
    }

    public void saveEvaluate(RequestEvaluate evaluate) {
        submitEvaluate(evaluate);
    }

    public void updateTalentState(String recommendId, String state) {
        submitResumeFeedback(recommendId, state);
    }

    /** status -1：全部评价 */
    public void loadEvaluateList(String personalNo, int status) {
        // Follows the same steps as the other list requests: a new task for each call, the
        // endpoint appended to baseUrl, then the parameters, then execution on the executor.
        ApiRequest task = new ApiRequest();
        task.resultType = ResumeEvaluateList.class;
        task.baseUrl += "Act304";
        task.putParam("personalno", personalNo);
        task.putParam("status", status);
        executor.execute(task);
    }
}
