/*
 * Builds and sends the app's job-related API calls through one shared RequestTask, a
 * ParamsInterceptor made by whichever constructor is used. Results go to the listener set there,
 * unless a request carries its own callback. Most methods build a fresh ApiRequest, append an
 * action name such as "Act201" to the request's own default baseUrl, add params and execute it.
 * queryPositionName, queryPositionDesc and loadEnterprise instead build on this class's baseUrl,
 * which initBaseUrl fills in every constructor. Six requests are built once, kept in fields and
 * resent with new params; the two confirm dialogs end in setOfflineStatus.
 */
package com.master.vhunter.ui.job.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.base.library.net.RequestTask;
import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails_Result;
import com.master.vhunter.ui.job.bean.ApplyBole928;
import com.master.vhunter.ui.job.bean.BossInfoUpBean;
import com.master.vhunter.ui.job.bean.BossProgress;
import com.master.vhunter.ui.job.bean.ChooseMaster;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.bean.EditJobResult;
import com.master.vhunter.ui.job.bean.JobInfoResult;
import com.master.vhunter.ui.job.bean.JobPublicUpdateBean;
import com.master.vhunter.ui.job.bean.PositionHotBean;
import com.master.vhunter.ui.job.bean.RewardBean;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SetRewardBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.task.bean.PosterPostion;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;
import com.master.vhunter.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class JobRequests {

    /**
     * Root URL set by initBaseUrl. It is read only by queryPositionName, queryPositionDesc and
     * loadEnterprise; every "ActNNN" method appends to ApiRequest's own baseUrl instead.
     */
    private String baseUrl;

    /**
     * Every method here sends through this one manager. It is public, so callers can reach the
     * same instance.
     */
    public RequestTask requestManager;

    /**
     * Built lazily by loadEnterprise and reused after that. It is public, so setting it back to
     * null makes the next loadEnterprise call rebuild it.
     */
    public ApiRequest enterpriseRequest;

    /**
     * The context is cast straight to RequestTask.RequestCallback, so passing a context that does
     * not implement it throws ClassCastException here.
     */
    public JobRequests(Context context) {
        requestManager = new ParamsInterceptor(context);
        requestManager.setListener((RequestTask.RequestCallback) context);
        initBaseUrl(context);
    }

    /**
     * Needs an attached fragment, because getActivity() returns null otherwise. The listener is
     * set only when the fragment implements RequestCallback; if it does not, only requests that
     * carry their own callback have a listener set by this class.
     */
    public JobRequests(Fragment ft) {
        requestManager = new ParamsInterceptor(ft.getActivity());
        if (ft instanceof RequestTask.RequestCallback) {
            requestManager.setListener((RequestTask.RequestCallback) ft);
        }
        initBaseUrl(ft.getActivity());
    }

    /**
     * The BaseFragment is handed to setListener as is, with no instanceof check.
     */
    public JobRequests(BaseFragment fragment) {
        requestManager = new ParamsInterceptor(fragment.getActivity());
        requestManager.setListener(fragment);
        initBaseUrl(fragment.getActivity());
    }

    /**
     * Same action as searchJobPage, but with a fixed isOffline of -1, no paging params and the
     * default dialog settings.
     */
    public void loadAllJobs() {
        ApiRequest request = new ApiRequest();
        request.resultType = SearchJobList.class;
        request.baseUrl = request.baseUrl + "Act201";
        request.addParam("isOffline", -1);
        requestManager.execute(request);
    }

    /**
     * Built on the first loadPosterPage call and reused after that. The url and result type stay
     * fixed.
     */
    ApiRequest pagedRequest = null;

    /**
     * The first call fixes the url. companyNo is added again on every call.
     */
    public void loadPosterPage(int page, String companyNo) {
        // Lazy setup. The Act227 url, result type and showDialog=false are set only once, so these
        // settings never change for the life of this object.
        if (pagedRequest == null) {
            pagedRequest = new ApiRequest();
            pagedRequest.resultType = PosterPostion.class;
            pagedRequest.baseUrl = pagedRequest.baseUrl + "Act227";

            pagedRequest.showDialog = false;
        }
        // The reused request gets companyNo again on every call, so a different company number
        // goes out on the same request object.
        pagedRequest.addParam("companyNo", companyNo);

        // For page 0 or below, this call removes any paging params. Otherwise the request asks for
        // pages of 20 items.
        if (page > 0) {
            pagedRequest.addParam("PageIndex", page);
            pagedRequest.addParam("PageSize", 20);
        } else if (pagedRequest.params != null) {
            pagedRequest.params.remove("PageIndex");
            pagedRequest.params.remove("PageSize");
        }
        requestManager.execute(pagedRequest);
    }

    /**
     * Built on the first loadChooseMasterPage call and reused after that.
     */
    ApiRequest chooseMasterRequest = null;

    /**
     * Reuses chooseMasterRequest, and useCache is set only when the request is first built. Unlike
     * loadPosterPage, page 0 or below leaves any PageIndex and PageSize already on the request in
     * place. Example: page 2 and then page 0 still sends PageIndex 2.
     */
    public void loadChooseMasterPage(int page, boolean showProgress) {
        if (chooseMasterRequest == null) {
            chooseMasterRequest = new ApiRequest();
            chooseMasterRequest.resultType = ChooseMasterList.class;
            chooseMasterRequest.baseUrl = chooseMasterRequest.baseUrl + "Act217";

            chooseMasterRequest.useCache = true;
        }

        // Applied on every call because the request object is shared, so each call's showProgress
        // decides the dialog for that send.
        chooseMasterRequest.showDialog = showProgress;
        if (page > 0) {
            chooseMasterRequest.addParam("PageIndex", page);
            chooseMasterRequest.addParam("PageSize", 20);
        }
        requestManager.execute(chooseMasterRequest);
    }

    /**
     * Overwrites baseUrl on each call. The session URL is used when getNetWorkUrl returns an
     * object whose CLOUDSITE_WEBROOT is neither null nor empty (TextUtils.isEmpty covers both).
     * Otherwise baseUrl falls back to a fixed address.
     */
    public void initBaseUrl(Context context) {
        if (UserSession.getNetWorkUrl(context) != null
                && !TextUtils.isEmpty(UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT)) {
            baseUrl = UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT;
        } else {
            baseUrl = "http://203.0.113.74:22222/api/";
        }
    }

    /**
     * 确认职位下线
     */
    public void showOfflineConfirm(Context context, String positionId) {
        CommonDialog cd = new CommonDialog(context);
        cd.setTitleText(R.string.JobManagerMainActivity_Title);
        cd.setBtnLeft(R.string.sure);
        cd.setMessage(R.string.JobManagerMainActivity_Offline);
        cd.setMsgGravity(Gravity.CENTER);
        // The listener holds this JobRequests and the position id. Only a click on btnSubmit leads
        // to setOfflineStatus(positionId, "1").
        cd.setOnClickListener(new OfflineConfirmListener(this, positionId));
        cd.show();
    }

    /**
     * 确认职位上线
     */
    public void showOnlineConfirm(Context context, String positionId) {
        CommonDialog cd = new CommonDialog(context);
        cd.setTitleText(R.string.JobManagerMainActivity_Title);
        cd.setBtnLeft(R.string.sure);
        cd.setMessage(R.string.JobManagerMainActivity_Online);
        cd.setMsgGravity(Gravity.CENTER);
        // Same dialog as showOfflineConfirm except for the message. Its listener sends "0", which
        // also makes setOfflineStatus add validDays.
        cd.setOnClickListener(new OnlineConfirmListener(this, positionId));
        cd.show();
    }

    /**
     * Sends with showMsg false, so neither a progress dialog nor a no-network toast is shown.
     */
    public void sendCallback(RequestTask.RequestCallback cb) {
        sendCallbackWithFlag(cb, false);
    }

    /**
     * One flag drives both showDialog and showNoNetToast. The result goes to cb instead of the
     * manager's listener, under requestCode 150.
     */
    public void sendCallbackWithFlag(RequestTask.RequestCallback cb, boolean showMsg) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act150";
        request.requestCode = 150;
        request.showDialog = showMsg;
        request.showNoNetToast = showMsg;
        request.callback = cb;
        requestManager.execute(request);
    }

    /**
     * Built lazily by updateEntStatus and kept for later calls.
     */
    ApiRequest statusRequest;

    /**
     * Act936 : 更改状态
     * 
     * @param entUserNo
     * @param status
     */
    public void updateEntStatus(String entUserNo, String status) {
        // Built once with requestCode 936. Every later call sets the same two keys, entUserNo and
        // status, on this same object before sending.
        if (statusRequest == null) {
            statusRequest = new ApiRequest();
            statusRequest.resultType = CommResBeanBoolean.class;
            statusRequest.baseUrl = statusRequest.baseUrl + "Act936";
            statusRequest.requestCode = 936;
        }

        statusRequest.addParam("entUserNo", entUserNo);
        statusRequest.addParam("status", status);

        requestManager.execute(statusRequest);
    }

    /**
     * Act928 : apply for bole
     */
    public void submitApplyBole(ApplyBole928 bole) {
        // Sends the six fields of bole under requestCode 928 with no dialog. A null bole throws
        // NullPointerException on the first field read.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act928";
        request.showDialog = false;
        request.requestCode = 928;

        request.addParam("entUserNo", bole.entUserNo);
        request.addParam("name", bole.name);
        request.addParam("mPhone", bole.mPhone);
        request.addParam("curPosition", bole.curPosition);
        request.addParam("curCompany", bole.curCompany);
        request.addParam("workYears", bole.workYears);
        requestManager.execute(request);
    }

    /**
     * Act928 : query with the given parameters
     * 
     * @param params
     */
    public void queryEntUsers(HashMap<String, Object> params) {
        // Posts to the same Act928 action as submitApplyBole, but without its requestCode 928. The
        // caller's map is assigned by reference as the request's params, not copied.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act928";
        request.params = params;
        request.showDialog = false;
        requestManager.execute(request);
    }

    /**
     * Act931
     * 
     * @param entUserNo
     */
    public void loadEntUserDetail(String entUserNo) {
        // Uses the default dialog and toast settings and sets no requestCode.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act931";
        request.addParam("entUserNo", entUserNo);
        requestManager.execute(request);
    }

    /**
     * Act229 : publish boss infomation
     * 
     * @param bossInfoUpBean
     */
    public void updateBossInfo(BossInfoUpBean bossInfoUpBean) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act229";
        // The six employer fields are always sent. The logo, when present, goes as raw bytes.
        request.showDialog = true;

        request.addParam("address", bossInfoUpBean.address);
        request.addParam("benefits", bossInfoUpBean.benefits);
        request.addParam("employerName", bossInfoUpBean.employerName);
        request.addParam("employerProperty", bossInfoUpBean.employerProperty);
        request.addParam("employerRemark", bossInfoUpBean.employerRemark);
        request.addParam("employerTrade", bossInfoUpBean.employerTrade);

        // Only a non-null logo switches requestType to 2 and attaches its bytes. Without a logo,
        // the request keeps ApiRequest's default type.
        if (bossInfoUpBean.logo != null) {
            request.requestType = 2;
            request.bytes = bossInfoUpBean.logo;
        }

        requestManager.execute(request);
    }

    /**
     * Act222 : update job info for boss
     * 
     * @param jobPublicBean
     */
    public void updateJobPublic(JobPublicUpdateBean jobPublicBean) {
        // requestType is 2 even though no bytes or files are attached. The keys differ from
        // publishJob's for the same bean fields: positionName goes as "positionname",
        // positionRemark as "remark", positionCategory as "funtioncode", and positionWorkPlace as
        // "workplace".
        ApiRequest request = new ApiRequest();
        request.resultType = EditJobResult.class;
        request.baseUrl = request.baseUrl + "Act222";
        request.showDialog = true;
        request.requestType = 2;

        request.addParam("employerNo", jobPublicBean.employerNo);
        request.addParam("employerName", jobPublicBean.employerName);
        request.addParam("employerTrade", jobPublicBean.employerTrade);
        request.addParam("employerProperty",jobPublicBean.employerProperty);
        request.addParam("employerRemark",jobPublicBean.employerRemark);
        request.addParam("positionno", jobPublicBean.positionno);
        request.addParam("positionname", jobPublicBean.positionName);
        request.addParam("remark", jobPublicBean.positionRemark);
        request.addParam("funtioncode", jobPublicBean.positionCategory);
        request.addParam("workplace", jobPublicBean.positionWorkPlace);
        request.addParam("positionSalary", jobPublicBean.positionSalary);
        request.addParam("positionWorkExp", jobPublicBean.positionWorkExp);
        request.addParam("positionEducation", jobPublicBean.positionEducation);
        request.addParam("Tags", jobPublicBean.Tags);
        request.addParam("scenes", jobPublicBean.scenes);

        requestManager.execute(request);
    }

    /**
     * Act221 : publish job info for boss
     * 
     * @param jobPublicBean
     */
    public void publishJob(JobPublicUpdateBean jobPublicBean) {
        // Compared with updateJobPublic, this also sends validDays, operType and reward. It sends
        // no positionno and shows the pro_Submit loading text.
        ApiRequest request = new ApiRequest();
        request.requestType = 2;
        request.resultType = EditJobResult.class;
        request.baseUrl = request.baseUrl + "Act221";
        request.loadingMessageRes = R.string.pro_Submit;
        request.showDialog = true;

        request.addParam("validDays", jobPublicBean.validDays);
        request.addParam("employerNo", jobPublicBean.employerNo);
        request.addParam("employerName", jobPublicBean.employerName);
        request.addParam("employerTrade", jobPublicBean.employerTrade);
        request.addParam("employerProperty", jobPublicBean.employerProperty);
        request.addParam("employerRemark", jobPublicBean.employerRemark);
        request.addParam("positionName", jobPublicBean.positionName);
        request.addParam("positionRemark", jobPublicBean.positionRemark);
        request.addParam("positionWorkPlace", jobPublicBean.positionWorkPlace);
        request.addParam("positionCategory", jobPublicBean.positionCategory);
        request.addParam("positionSalary", jobPublicBean.positionSalary);
        request.addParam("positionWorkExp", jobPublicBean.positionWorkExp);
        request.addParam("positionEducation", jobPublicBean.positionEducation);
        request.addParam("operType", Integer.valueOf(jobPublicBean.operType));
        request.addParam("Tags", jobPublicBean.Tags);
        request.addParam("reward", Long.valueOf(jobPublicBean.reward));
        request.addParam("scenes", jobPublicBean.scenes);
        requestManager.execute(request);
    }

    /**
     * Act215 : add reward for boss
     * 
     * @param setRewardBean
     */
    public void setReward(SetRewardBean setRewardBean) {
        // Runs silently, with neither a dialog nor a no-network toast. reward and tradeType pass
        // through Integer.valueOf before being added; compare publishReward, which sends its
        // values as plain strings on the same action.
        ApiRequest request = new ApiRequest();
        request.resultType = RewardBean.class;
        request.baseUrl = request.baseUrl + "Act215";
        request.showDialog = false;
        request.showNoNetToast = false;
        request.addParam("reward", Integer.valueOf(setRewardBean.reward));
        request.addParam("delayDay", setRewardBean.delayDay);
        request.addParam("PositionID", setRewardBean.positionID);
        request.addParam("tradeRule", setRewardBean.tradeRule);
        request.addParam("isPublish", setRewardBean.isPublish);
        request.addParam("tradeType", Integer.valueOf(setRewardBean.tradeType));
        requestManager.execute(request);
    }

    /**
     * Act212 : collect job
     * 
     * @param positionID
     * @param collectType
     * @param response
     */
    public void collectJob(Object position, String positionID, String collectType, RequestTask.RequestCallback response) {
        // position is not sent; it is attached as requestData. The result goes to response under
        // requestCode 212, and positionID is sent under the key "collectIDs".
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act212";
        request.requestCode = 212;
        request.callback = response;
        request.requestData = position;

        request.addParam("collectIDs", positionID);
        request.addParam("collectType", collectType);
        requestManager.execute(request);
    }

    /**
     * Act213 : cancel collection
     * 
     * @param positionID
     * @param collectType
     * @param response
     */
    public void cancelCollect(Object position, String positionID, String collectType, RequestTask.RequestCallback response) {
        // Mirrors collectJob on Act213 with requestCode 213. Unlike collectJob, it turns off the
        // no-network toast.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act213";
        request.requestCode = 213;
        request.callback = response;
        request.showNoNetToast = false;
        request.requestData = position;

        request.addParam("collectIDs", positionID);
        request.addParam("collectType", collectType);
        requestManager.execute(request);
    }

    /**
     * @param collectIDs
     * @param collectType
     * @param response
     */
    public void collectJobWithCallback(String collectIDs, String collectType, RequestTask.RequestCallback response) {
        // Same action and code as collectJob, but it shows a progress dialog and attaches no
        // requestData.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act212";
        request.requestCode = 212;
        request.showDialog = true;
        request.callback = response;

        request.addParam("collectIDs", collectIDs);
        request.addParam("collectType", collectType);
        requestManager.execute(request);
    }

    /**
     * @param collectIDs
     * @param collectType
     * @param response
     */
    public void cancelCollectWithCallback(String collectIDs, String collectType, RequestTask.RequestCallback response) {
        // Same as cancelCollect, but with no requestData and the default no-network toast setting.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act213";
        request.requestCode = 213;
        request.callback = response;

        request.addParam("collectIDs", collectIDs);
        request.addParam("collectType", collectType);
        requestManager.execute(request);
    }

    /**
     * Act209 : 修改职位状态
     * 
     * @param positionID
     * @param isOffline
     */
    public void setOfflineStatus(String positionID, String isOffline) {
        // isOffline is "1" from OfflineConfirmListener and "0" from OnlineConfirmListener. A null
        // isOffline throws NullPointerException at equals. Example: ("p1", "0") sends isOffline 0,
        // validDays 90 and PositionID p1, while ("p1", "1") sends no validDays.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act209";
        request.showDialog = false;

        request.addParam("isOffline", isOffline);
        // 上线需要附带招聘周期
        if (isOffline.equals("0")) {
            request.addParam("validDays", 90);
        }
        request.addParam("PositionID", positionID);
        requestManager.execute(request);
    }

    /**
     * Act210
     */
    public void searchJobsByArea(String positionID, String functionCode, String businessCode, String area) {
        // All four values are sent as given, with a progress dialog. The result is read as
        // CommResBeanBoolean.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act210";
        request.showDialog = true;

        request.addParam("functionCode", functionCode);
        request.addParam("businessCode", businessCode);
        request.addParam("area", area);
        request.addParam("PositionID", positionID);

        requestManager.execute(request);
    }

    /**
     * Act215 : 添加悬赏/举荐/委托
     * 
     * @param positionID
     * @param reward
     * @param tradeType
     */
    public void publishReward(String positionID, String delayDay, String reward, String serviceType, String remark,
            String tradeType, int serviceId) {
        // Sends to Act215 like setReward, but with requestType 1, a dialog, and reward, delayDay
        // and tradeType as the strings passed in. serviceType and remark are added on top.
        ApiRequest request = new ApiRequest();
        request.resultType = RewardBean.class;
        request.baseUrl = request.baseUrl + "Act215";
        request.requestType = 1;
        request.showDialog = true;

        request.addParam("reward", reward);
        request.addParam("delayDay", delayDay);
        request.addParam("PositionID", positionID);
        request.addParam("serviceType", serviceType);
        request.addParam("remark", remark);
        request.addParam("tradeType", tradeType);

        requestManager.execute(request);
    }

    public void queryPositionName(String positionName,String pageSize) {
        // Called on the shared manager before this request is built, so it acts on the same
        // manager that every other method here uses.
        requestManager.dismissAllTasks();
        ApiRequest request = new ApiRequest();
        // Built on this class's baseUrl, not on the request's default. The name and pageSize go
        // out under the keys "name" and "pagesize".
        request.baseUrl = baseUrl + "QueryPositionName";
        request.loadingMessageRes = R.string.mate_loading;
        request.resultType = IntoCompanyName_Result.class;
        request.showDialog = false;
        request.addParam("name", positionName);
        request.addParam("pagesize", pageSize);
        requestManager.execute(request);
    }

    /**
     * 查询职能描述接口
     * 
     * @param positionName
     * @param pagesize
     * @param pageIndex
     */
    public void queryPositionDesc(String positionName, int pagesize, int pageIndex) {
        ApiRequest request = new ApiRequest();
        // Uses this class's baseUrl. The paging ints go out under the lowercase keys "pagesize"
        // and "pageindex", not PageIndex and PageSize.
        request.baseUrl = baseUrl + "QueryPositionDesc";
        request.loadingMessageRes = R.string.pro_loading;
        request.showDialog = false;
        request.resultType = IntoJobDetails_Result.class;
        request.addParam("name", positionName);
        request.addParam("pagesize", pagesize);
        request.addParam("pageindex", pageIndex);
        requestManager.execute(request);
    }

    /**
     * Act207 : 上传公司场景照片
     * 
     * @param companyNo
     */
    public void updateCompanyScene(String companyNo, String sceneid, String isdelete, Map<String, byte[]> upFiles) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act207";
        request.showDialog = true;
        // requestType is 2 whether or not files come along. setFiles is called only for a non-null
        // map, so a null upFiles sends just the three params.
        request.requestType = 2;

        request.addParam("CompanyNo", companyNo);
        request.addParam("sceneid", sceneid);
        request.addParam("isdelete", isdelete);
        if (upFiles != null) {
            request.setFiles(upFiles);
        }
        requestManager.execute(request);
    }

    /**
     * Act202 : 职位发布
     */
    public void submitPositionWithImages(String name, String remark, String comDesc, Map<String, byte[]> upFiles) {
        ApiRequest request = new ApiRequest();
        // Same pattern as updateCompanyScene: requestType is always 2, and files are attached only
        // when upFiles is non-null. The position name goes under the key "positionname".
        request.requestType = 2;
        request.resultType = EditJobResult.class;
        request.baseUrl = request.baseUrl + "Act202";
        request.showDialog = false;

        request.addParam("comDesc", comDesc);
        request.addParam("positionname", name);
        request.addParam("remark", remark);
        if (upFiles != null) {
            request.setFiles(upFiles);
        }
        requestManager.execute(request);
    }

    /**
     * Act204 : 编辑职位信息
     */
    public void updatePosition(String no, String positionname, String remark, String comDesc, String funtioncode,
            String businesscode, String workplace) {
        ApiRequest request = new ApiRequest();
        request.resultType = EditJobResult.class;
        request.baseUrl = request.baseUrl + "Act204";
        request.showDialog = true;
        // Plain request with requestType 1 and no files. The position number is sent under the key
        // "positionno".
        request.requestType = 1;

        request.addParam("positionno", no);
        request.addParam("positionname", positionname);
        request.addParam("remark", remark);
        request.addParam("comDesc", comDesc);
        request.addParam("funtioncode", funtioncode);
        request.addParam("businesscode", businesscode);
        request.addParam("workplace", workplace);
        requestManager.execute(request);
    }

    /**
     * Act205 : 职位详情
     * 
     * @param positionno
     */
    public void loadJobInfo(String positionno) {
        ApiRequest request = new ApiRequest();
        request.resultType = JobInfoResult.class;
        request.baseUrl = request.baseUrl + "Act205";
        request.showDialog = true;
        // The positionno argument is sent under the key "PositionID".
        request.addParam("PositionID", positionno);
        requestManager.execute(request);
    }

    /**
     * Built lazily by loadSearchCache, with useCache true and no dialog.
     */
    ApiRequest searchRequest = null;

    public void loadSearchCache(HashMap<String, Object> params) {
        if (searchRequest == null) {
            searchRequest = new ApiRequest();
            searchRequest.resultType = SearchJobList.class;
            searchRequest.baseUrl = searchRequest.baseUrl + "Act228";
            searchRequest.useCache = true;
            searchRequest.showDialog = false;
        }

        // The params map is replaced as a whole on every call, so nothing from an earlier search
        // survives. The caller's map is used by reference.
        searchRequest.params = params;
        requestManager.execute(searchRequest);
    }

    /**
     * @param params
     * @param page
     */
    public void searchJobPage(HashMap<String, Object> params, int page) {
        ApiRequest request = new ApiRequest();
        request.resultType = SearchJobList.class;
        request.baseUrl = request.baseUrl + "Act201";
        // Same action as loadAllJobs, but a fresh request with cache on and the caller's map as
        // params.
        request.useCache = true;
        request.params = params;
        request.showDialog = false;
        // The paging keys are added after the caller's map is set. So for page > 0, PageIndex and
        // PageSize of 20 go out with the caller's keys; page 0 or below adds no paging.
        if (page > 0) {
            request.addParam("PageIndex", page);
            request.addParam("PageSize", 20);
        }
        requestManager.execute(request);
    }

    /**
     * GetEnterpriseByID : load enterprise
     * 
     * @param enterpriseId
     */
    public void loadEnterprise(String enterpriseId) {
        // The URL is fixed from this class's baseUrl at first build. A later initBaseUrl call does
        // not change the cached enterpriseRequest.
        if (enterpriseRequest == null) {
            enterpriseRequest = new ApiRequest();
            enterpriseRequest.baseUrl = baseUrl + "GetEnterpriseByID";
            enterpriseRequest.loadingMessageRes = R.string.mate_loading;
            enterpriseRequest.resultType = ChooseMaster.class;
        }

        // enterpriseID is set again on each call to the reused request.
        enterpriseRequest.addParam("enterpriseID", enterpriseId);
        requestManager.execute(enterpriseRequest);
    }

    /**
     * Built lazily by focusPosition and kept for later calls.
     */
    ApiRequest positionRequest;

    /**
     * Act232
     * 
     * @param positionId
     */
    public void focusPosition(String positionId) {
        // Built once with requestCode 232. Each later call sets positionid again and resends the
        // same object.
        if (positionRequest == null) {
            positionRequest = new ApiRequest();
            positionRequest.resultType = CommResBeanBoolean.class;
            positionRequest.baseUrl = positionRequest.baseUrl + "Act232";
            positionRequest.requestCode = 232;
        }

        positionRequest.addParam("positionid", positionId);
        requestManager.execute(positionRequest);
    }

    /**
     * Act131 : 设置用户关注
     * 
     * @param userno
     * @param isFocus
     */
    public void setFocus(String userno, String isFocus) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act131";
        request.showDialog = true;
        // userno is sent under the plural key "usernos", and isFocus as "isfocus".
        request.addParam("usernos", userno);
        request.addParam("isfocus", isFocus);
        requestManager.execute(request);
    }

    /**
     * Act611
     * 
     * @param userNo
     * @param operType
     * @param keyId
     */
    public void updateOperation(String userNo, int operType, String keyId) {

        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act611";
        request.requestCode = 611;

        // userNo is sent under the key "guid". requestCode 611 is set so the result can be told
        // apart.
        request.addParam("guid", userNo);
        request.addParam("operType", operType);
        request.addParam("keyId", keyId);

        requestManager.execute(request);

    }

    /**
     * Act211 : 获取订单信息
     * 
     * @param params
     */
    public void loadOrders(HashMap<String, Object> params) {

        ApiRequest request = new ApiRequest();
        request.resultType = OrderBeanResult.class;
        request.baseUrl = request.baseUrl + "Act211";
        // requestType is 1. The caller's map goes out by reference as the whole param set.
        request.requestType = 1;
        request.showDialog = false;
        request.params = params;
        requestManager.execute(request);

    }

    /**
     * Act218 : 职位谁查看
     * 
     * @param positionId
     */
    public void loadPositionSee(String positionId) {

        ApiRequest request = new ApiRequest();
        request.resultType = PositionSee.class;
        request.baseUrl = request.baseUrl + "Act218";
        // Only the no-network toast is turned off; the dialog keeps its default setting.
        request.showNoNetToast = false;
        request.addParam("PositionID", positionId);
        requestManager.execute(request);

    }

    /**
     * Act353 : check progress
     * 
     * @param enterprice
     */
    public void loadBossProgress(String enterprice) {

        ApiRequest request = new ApiRequest();
        request.resultType = BossProgress.class;
        request.baseUrl = request.baseUrl + "Act353";
        request.addParam("enterprice", enterprice);
        // reputationType is always sent as 0; only the enterprice value changes between calls.
        request.addParam("reputationType", 0);
        request.showDialog = false;
        requestManager.execute(request);

    }

    /**
     * Act230 : 搜索热门职位
     * 
     * @param word
     */
    public void searchPositionHot(String word) {
        ApiRequest request = new ApiRequest();
        request.resultType = PositionHotBean.class;
        request.baseUrl = request.baseUrl + "Act230";
        request.addParam("word", word);
        // No dialog is shown for this request; the word is sent as given.
        request.showDialog = false;
        requestManager.execute(request);

    }
}
