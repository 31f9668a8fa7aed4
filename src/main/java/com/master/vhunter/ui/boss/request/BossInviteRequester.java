/*
 * Sends four kinds of API calls through one RequestTask wrapped around the caller's context.
 * Results go to the listener set in the constructor, and the bole request also sets its own
 * callback on the request. Each request object lives in a field, so a parameter put on an earlier
 * call is still sent unless a later call overwrites it.
 */
package com.master.vhunter.ui.boss.request;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.bean.NewBossInvBeanResult;
import com.master.vhunter.ui.boss.bean.WhoInterestResult;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

/**
 * Each request is built on first use and reused; later calls only update its parameters.
 */
public class BossInviteRequester {
    public RequestTask requestManager;


    ApiRequest relationRequest;

    ApiRequest interestRequest;

    ApiRequest boleRequest;

    ApiRequest auditRequest;

    /**
     * The context must implement RequestTask.RequestCallback, or the cast throws
     * ClassCastException.
     */
    public BossInviteRequester(Context context) {
        requestManager = new ParamsInterceptor(context);
        requestManager.setListener((RequestTask.RequestCallback) context);
    }

    /**
     * The interceptor gets the fragment's activity as context, while the fragment itself receives
     * the results.
     */
    public BossInviteRequester(BaseFragment baseFragment) {
        requestManager = new ParamsInterceptor(baseFragment.getActivity());
        requestManager.setListener(baseFragment);
    }



    public void requestRelation( int WITHBOLE, int ISINTERN) {

        if(relationRequest == null) {
            relationRequest=new ApiRequest();
            relationRequest.resultType=NewBossInvBeanResult.class;
            // The action suffix is appended to the default base URL only inside the creation
            // branch, so reuse never appends it twice.
            relationRequest.baseUrl += "Act158";
            relationRequest.showDialog=false;
        }
        relationRequest.putParam("relationtype",WITHBOLE);
        relationRequest.putParam("status", ISINTERN);
        requestManager.execute(relationRequest);
    }

    public void requestWhoInterest(int currentPageIndex, String string,int tag) {
        if (interestRequest == null) {
            interestRequest = new ApiRequest();
            interestRequest.resultType = WhoInterestResult.class;
            interestRequest.baseUrl += "Act355";
            interestRequest.showDialog = false;
            // Set only on creation, so every later page also asks for 20 rows.
            interestRequest.putParam("PageSize", 20);
        }
        // For an index of 0 or less no PageIndex is put, so the value from an earlier call, if
        // any, is sent again.
        if (currentPageIndex > 0)
            interestRequest.putParam("PageIndex", currentPageIndex);
        interestRequest.putParam("positionid", string);
        interestRequest.putParam("feedbacktype", tag);
        requestManager.execute(interestRequest);
    }

    public void requestBole(TogetherBoleList selectedBoleBean, String recommendId, RequestTask.RequestCallback recommendToBoleCallback) {
        if (boleRequest == null) {
            boleRequest = new ApiRequest();
            boleRequest.resultType = CommResBeanBoolean.class;
            boleRequest.baseUrl += "Act934";
            boleRequest.requestCode = 934;
            // Callback and flags are fixed on the first call; a different callback passed later is
            // not stored.
            boleRequest.callback = recommendToBoleCallback;
            boleRequest.showNoNetToast = false;
            boleRequest.cancelable = false;
        }
        // The selected bole data and user number are replaced on every call.
        boleRequest.requestData = selectedBoleBean;
        boleRequest.putParam("boleUserNo", recommendId);
        requestManager.execute(boleRequest);
    }

    public void requestBossInvites(int auditStatus, int PageIndex) {
        if(auditRequest == null) {
            auditRequest = new ApiRequest();
            auditRequest.resultType=BossInvite.class;
            auditRequest.baseUrl += "Act946";
            auditRequest.showDialog=false;
            // lastTicks is set once here to this constant and never changed by later calls.
            auditRequest.putParam("lastTicks", "946656000000");
        }
        auditRequest.putParam("auditStatus", auditStatus);
        // PageSize is only added together with a positive PageIndex.
        if(PageIndex>0){
            auditRequest.putParam("PageIndex", PageIndex);
            auditRequest.putParam("PageSize", 20);
        }
        requestManager.execute(auditRequest);
    }
}
