/*
 * Builds and sends the SNS screen's API calls. Each public method creates a fresh ApiRequest,
 * appends an action name to its baseUrl, picks the reply bean class, adds parameters and hands the
 * request to the shared requester. The requester is a ParamsInterceptor whose listener is the
 * Activity or Fragment given to the constructor, which must implement RequestTask.RequestCallback.
 * Methods that take their own callback also set it on the request, and most of them attach the
 * feed item as requestData. Between calls the class keeps only the requester, the context and the
 * base URL.
 */
package com.master.vhunter.ui.sns.request;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.base.library.net.RequestTask;
import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.sns.bean.AdsDetail;
import com.master.vhunter.ui.sns.bean.AdsList;
import com.master.vhunter.ui.sns.bean.SnsFavorites;
import com.master.vhunter.ui.sns.bean.SnsList;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;
import com.master.vhunter.util.UserSession;

import java.util.Map;

public class SnsRequest {
    ApiRequest requestTask = null;
    private Context context;
    private String baseUrl;

    /**
     * Shared by every call; each constructor builds it and sets its listener before any request
     * can run.
     */
    public RequestTask requester;

    public SnsRequest(Context context) {
        this.context = context;
        // The context is cast to RequestTask.RequestCallback, so a context that does not implement
        // it throws ClassCastException here.
        RequestTask.RequestCallback callback = (RequestTask.RequestCallback) context;
        requester = new ParamsInterceptor(context);
        requester.setListener(callback);
        initBaseUrl(context);

    }

    /**
     * Wires a Fragment the same way: its Activity supplies the interceptor, the context and the
     * URL, while the Fragment itself must implement RequestCallback and becomes the listener.
     */
    public SnsRequest(Fragment fragment) {
        requester = new ParamsInterceptor(fragment.getActivity());
        requester.setListener((RequestTask.RequestCallback) fragment);
        this.context = fragment.getActivity();
        initBaseUrl(fragment.getActivity());
    }

    /**
     * 拒绝自己关注自己
     *
     * @return true为自己关注自己
     */
    private boolean rejectSelf(String userNo) {
        // Compares the whole userNo string with the session user id; on a match it shows a toast
        // and returns true so the caller skips the request.
        if (userNo.equals(UserSession.getUserId())) {
            ToastView.showToastLong(R.string.order_check_no_concern);
            return true;
        }
        return false;
    }

    /**
     * Requests action Act604 with ModuleType fixed at the integer 26 and no loading dialog;
     * loadAdsByType sends the same action with a ModuleType string chosen by the caller.
     */
    public void loadAds() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = AdsList.class;
        // The action name is appended to the request's own baseUrl, not to this class's baseUrl
        // field.
        apiRequest.baseUrl += "Act604";
        apiRequest.showDialog = false;// 请求时是否显示loading页面
        apiRequest.putParam("ModuleType", 26);
        requester.execute(apiRequest);
    }

    /**
     * SNS动态
     * @param type 看见还是自己
     */
    public void loadSnsList(int pageIndex, int type) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = SnsList.class;
        apiRequest.baseUrl += "Act802";
        apiRequest.showDialog = false;// 请求时是否显示loading页面
        // Paging is optional. With pageIndex 0 or below neither PageIndex nor PageSize is sent,
        // while pageIndex 2 sends PageIndex 2 with PageSize 20. Type is sent in every case.
        if (pageIndex > 0) {
            apiRequest.putParam("PageIndex", pageIndex);
            apiRequest.putParam("PageSize", 20);
        }
        apiRequest.putParam("Type", type);
        requester.execute(apiRequest);
    }

    /**
     * Uses CLOUDSITE_WEBROOT from the session's network settings when those settings exist and the
     * value is non-empty; otherwise it falls back to a fixed address.
     */
    public void initBaseUrl(Context context) {
        if (UserSession.getNetWorkUrl(context) != null&&!TextUtils.isEmpty(UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT)) {
            baseUrl = UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT;
        } else {
            baseUrl = "http://192.168.100.74:22222/api/";
        }
    }

    /**
     * 点赞
     */
    public void addFavorite(SnsList_Result_List item, RequestTask.RequestCallback callback) {
        // Sends Act806 with the item's ID as BID, shows a loading dialog with the submitting
        // message, and reads the reply as SnsFavorites.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = SnsFavorites.class;
        apiRequest.loadingMessageRes = R.string.pro_base_submiting;
        apiRequest.callback = callback;
        apiRequest.baseUrl += "Act806";
        // Callback-taking calls set request code to their own action number.
        apiRequest.requestCode = 806;
        apiRequest.showDialog = true;
        // The item travels with the request as requestData alongside requestCode 806.
        apiRequest.requestData = item;
        apiRequest.putParam("BID", item.ID);
        requester.execute(apiRequest);
    }

    /**
     * 提交评论
     */
    public void postComment(SnsList_Result_List item, String comment, RequestTask.RequestCallback callback) {
        // Sends Act811 with blogId and the comment text exactly as given. showDialog is left at
        // the ApiRequest default, and the reply is read as CommResBeanBoolean.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.loadingMessageRes = R.string.pro_base_submiting;
        apiRequest.callback = callback;
        apiRequest.baseUrl += "Act811";
        apiRequest.requestCode = 811;
        apiRequest.requestData = item;
        apiRequest.putParam("blogId", item.ID);
        apiRequest.putParam("comment", comment);
        requester.execute(apiRequest);
    }

    /**
     * 广告位
     */
    public void loadAdsByType(String type) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = AdsList.class;
        apiRequest.baseUrl += "Act604";
        apiRequest.showDialog = false;// 请求时是否显示loading页面
        apiRequest.putParam("ModuleType", type);
        requester.execute(apiRequest);
    }
    /**
     * 个人SNS动态
     */
    public void loadUserSns(String userNo, int pageIndex) {
        // Sends Act809 for one user's posts with the same optional paging as loadSnsList:
        // PageIndex and PageSize 20 only when pageIndex is above 0, and userno in every case.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = SnsList.class;
        apiRequest.baseUrl += "Act809";
        apiRequest.showDialog = false;// 请求时是否显示loading页面
        if (pageIndex > 0) {
            apiRequest.putParam("PageIndex", pageIndex);
            apiRequest.putParam("PageSize", 20);
        }
        apiRequest.putParam("userno", userNo);
        requester.execute(apiRequest);
    }
    /**
     * 关注
     */
    public void followUsers(String userNos, RequestTask.RequestCallback callback) {
        // Nothing is sent when userNos is null or empty, which happens silently, or when it equals
        // the session user id, which rejectSelf reports with a toast. The empty check runs first,
        // so rejectSelf never receives null or an empty string.
        if (!TextUtils.isEmpty(userNos) && !rejectSelf(userNos)) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.resultType = CommResBeanBoolean.class;
            apiRequest.baseUrl += "Act131";
            apiRequest.callback = callback;
            apiRequest.requestCode = 131;
            apiRequest.putParam("usernos", userNos);
            apiRequest.putParam("isfocus", 1);
            requester.execute(apiRequest);
        }
    }

    /**
     * 分享到B2B动态
     */
    public void shareResume(String posId, String resumeId, int typeId, String shareTitle, String tags, RequestTask.RequestCallback callback) {
        // Sends Act808 with the position id, resume id, type id, share title and tags. Unlike the
        // other methods that take a callback, it sets neither requestCode nor requestData.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.baseUrl += "Act808";
        apiRequest.loadingMessageRes = R.string.pro_base_submiting;
        apiRequest.callback = callback;
        apiRequest.putParam("posID", posId);
        apiRequest.putParam("resumeID", resumeId);
        apiRequest.putParam("typeID", typeId);
        apiRequest.putParam("shareTitle", shareTitle);
        apiRequest.putParam("Tags", tags);
        requester.execute(apiRequest);
    }


    /**
     * Publishes a post through Act801 with its text content. The files map is attached only when
     * it is non-null, so a null map sends only the content.
     */
    public void publishSns(String content, Map<String, byte[]> files) {
        ApiRequest apiRequest = new ApiRequest();
        // This is the only call here that sets requestType, to 2.
        apiRequest.requestType = 2;
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.baseUrl += "Act801";
        apiRequest.showDialog = true;// 请求时是否显示loading页面
        apiRequest.putParam("content", content);
        if (files != null) {
            apiRequest.setFiles(files);
        }
        requester.execute(apiRequest);
    }

    /**
     * 联系人推荐
     */
    public void loadTopList() {
        // Sends Act132 for three entries marked istop 1. A visitor without saved user info also
        // sends userid 0, while a signed-in user sends no userid from here.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = HunterListBeanResult.class;
        apiRequest.baseUrl += "Act132";
        apiRequest.showDialog = false;// 请求时是否显示loading页面
        apiRequest.putParam("istop", 1);
        apiRequest.putParam("PageSize", 3);
        if (!UserSession.hasUserInfo(context))//未登录则位传id
            apiRequest.putParam("userid", 0);
        requester.execute(apiRequest);
    }

    /**
     * 赞
     */
    public void praise(SnsList_Result_List item, RequestTask.RequestCallback callback) {
        // Sends Act810 with blogId and isCancel as the string "0" rather than an int, together
        // with requestCode 810 and the item as requestData.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.loadingMessageRes = R.string.pro_base_submiting;
        apiRequest.callback = callback;
        apiRequest.baseUrl += "Act810";
        apiRequest.requestCode = 810;
        apiRequest.requestData = item;
        apiRequest.putParam("blogId", item.ID);
        apiRequest.putParam("isCancel", "0");
        requester.execute(apiRequest);
    }

    /**
     * 广告详情(广播页)
     */
    public void loadAdsDetail(String newsId) {
        // Sends Act702 for one news item by newsID and reads the reply as AdsDetail. No showDialog
        // or callback is set here, so ApiRequest's defaults stay in effect.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = AdsDetail.class;
        apiRequest.baseUrl += "Act702";
        apiRequest.putParam("newsID", newsId);
        requester.execute(apiRequest);
    }
    /**
     * 删除
     */
    public void deleteSns(SnsList_Result_List item, RequestTask.RequestCallback callback) {
        // Sends Act805 to delete the item, passing its ID as bid (lower case, unlike BID in
        // addFavorite), with requestCode 805 and the item as requestData.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.baseUrl += "Act805";
        apiRequest.requestCode = 805;
        apiRequest.loadingMessageRes = R.string.pro_base_submiting;
        apiRequest.callback = callback;
        apiRequest.requestData = item;
        apiRequest.putParam("bid", item.ID);
        requester.execute(apiRequest);
    }

}
