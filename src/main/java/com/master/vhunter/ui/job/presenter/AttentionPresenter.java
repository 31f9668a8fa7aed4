package com.master.vhunter.ui.job.presenter;

import android.content.Context;

import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.myorder.bean.PositionSeeBeanResult;
import com.master.vhunter.util.network.ApiRequest;

import java.util.HashMap;

/**
 * Position requests of the job manager tabs and the position view: my positions by state, a
 * position's details, following its recruiter and taking it on or off line. Replies go to the
 * caller given at construction, as with JobRequests.
 */
public class AttentionPresenter extends JobRequests {

    public AttentionPresenter(Context context) {
        super(context);
    }

    public AttentionPresenter(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * Act201 : my positions, filtered by the caller's params (isOffline), 20 a page.
     */
    public void searchJobs(HashMap<String, Object> params, boolean showProgress, int page) {
        ApiRequest request = new ApiRequest();
        request.resultType = SearchJobList.class;
        request.baseUrl = request.baseUrl + "Act201";
        request.params = params;
        request.showDialog = showProgress;
        request.addParam("PageIndex", page);
        request.addParam("PageSize", 20);
        requestManager.execute(request);
    }

    /**
     * Act218 : a position with its company, recruiter and trade details.
     */
    public void getPositionInfo(String positionId) {
        ApiRequest request = new ApiRequest();
        request.resultType = PositionSeeBeanResult.class;
        request.baseUrl = request.baseUrl + "Act218";
        request.addParam("PositionID", positionId);
        requestManager.execute(request);
    }

    public void getPositionDetail(String positionId) {
        getPositionInfo(positionId);
    }

    public void loadPosition(String positionId) {
        getPositionInfo(positionId);
    }

    /**
     * Act131 : follow ("1") or unfollow ("0") a user.
     */
    public void changeFocus(String userNo, String isFocus) {
        setFocus(userNo, isFocus);
    }

    /**
     * Takes the position on line; with confirm, only after the user agrees in a dialog.
     */
    public void onLinePosition(Context context, String positionId, boolean confirm) {
        if (confirm) {
            showOnlineConfirm(context, positionId);
        } else {
            setOfflineStatus(positionId, "0");
        }
    }

    /**
     * Takes the position off line; with confirm, only after the user agrees in a dialog.
     */
    public void offLinePosition(Context context, String positionId, boolean confirm) {
        if (confirm) {
            showOfflineConfirm(context, positionId);
        } else {
            setOfflineStatus(positionId, "1");
        }
    }
}
