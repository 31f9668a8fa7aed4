/*
 * Builds and sends the chat screens' server calls, and opens the signed-in user's own home page.
 * Each request method fills a fresh ApiRequest with an action name appended to the base URL, the
 * class to parse the reply into, and its parameters. It then hands the request to one shared
 * ParamsInterceptor, whose listener (the screen or fragment) receives the parsed result. Requests
 * are independent and need no particular call order.
 */
package com.master.vhunter.ui.chat.helper;

import android.content.Context;
import android.content.Intent;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.chat.bean.ChatHisBeanResult;
import com.master.vhunter.ui.chat.bean.OfficialChat_Result_Code;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.job.BossDetailsActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo;
import com.master.vhunter.ui.recent.bean.Subscriber_bean_Result_Code;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class ChatRequests {

    public RequestTask requester;

    public ChatRequests(Context context) {
        // The context must implement RequestTask.RequestCallback, otherwise this cast throws
        // ClassCastException.
        RequestTask.RequestCallback callback = (RequestTask.RequestCallback) context;
        this.requester = new ParamsInterceptor(context);
        requester.setListener(callback);
    }

    public ChatRequests(BaseFragment2 fragment) {
        this.requester = new ParamsInterceptor(fragment.getActivity());
        // The fragment itself is the listener, while the interceptor is built on its activity.
        requester.setListener(fragment);
    }

    public static void openUserHome(Context context) {
        UserInfo_Result info = UserSession.getUserInfo(context);
        Intent intent = new Intent();
        // ShopType picks the page. 0 opens the HR detail with userId and hr_from_type 2, 1 opens
        // the company page with the user id as ShopNo, and 2 opens the personal resume with no
        // extras.
        if (info.ShopType == 0) {
            /**HR*/
            intent.setClass(context, BossHRDetailActivity.class);
            intent.putExtra("userId", info.UserID);
            intent.putExtra("hr_from_type", 2);
        } else if (info.ShopType == 1) {
            /**企业*/
            intent.setClass(context, BossDetailsActivity.class);
            intent.putExtra("ShopNo", info.UserID);
        } else if (info.ShopType == 2) {
            /**个人**/
            intent.setClass(context, TalentMyResumeActivity.class);
        }
        context.startActivity(intent);
    }

    public void requestOfficialChat(Long lastCreateTicks, String subscriberID, String count, boolean isShowDialog) {
        ApiRequest currentApi = new ApiRequest();
        currentApi.resultType = OfficialChat_Result_Code.class;
        currentApi.baseUrl = currentApi.baseUrl + "Act503";
        currentApi.showDialog = isShowDialog;
        // Replies parse into OfficialChat_Result_Code, whose IsLastPage flag tells the listener
        // whether more pages remain.
        currentApi.putParam("CreateTicks", lastCreateTicks);
        currentApi.putParam("SubscriberID", subscriberID);
        this.requester.execute(currentApi);
    }

    public void requestFriendInfo(String userNo) {
        ApiRequest currentApi = new ApiRequest();
        currentApi.resultType = FriendInfo.class;
        currentApi.baseUrl = currentApi.baseUrl + "Act129";
        currentApi.showDialog = false;
        currentApi.putParam("usernos", userNo);
        this.requester.execute(currentApi);
    }

    public void requestChatHistory(String lastTicks, String friend_userno, boolean isShowDialog) {
        ApiRequest currentApi = new ApiRequest();
        currentApi.resultType = ChatHisBeanResult.class;
        currentApi.baseUrl = currentApi.baseUrl + "Act504";
        currentApi.showDialog = isShowDialog;
        currentApi.putParam("lastTicks", lastTicks);
        currentApi.putParam("otheruser", friend_userno);
        // History comes back ten entries per page, parsed into ChatHisBeanResult, whose
        // Result.List holds ChatHisBean items.
        currentApi.putParam("PageSize", 10);
        this.requester.execute(currentApi);
    }

    public void requestSubscriberList(String lastTicks) {
        ApiRequest currentApi = new ApiRequest();
        currentApi.resultType = Subscriber_bean_Result_Code.class;
        currentApi.baseUrl = currentApi.baseUrl + "Act502";
        currentApi.showDialog = false;
        // Both the progress dialog and the no-network toast are turned off for this call.
        currentApi.showNoNetToast = false;
        currentApi.putParam("LastTicks", lastTicks);
        this.requester.execute(currentApi);
    }

}
