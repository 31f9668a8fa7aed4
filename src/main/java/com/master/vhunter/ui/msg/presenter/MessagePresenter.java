package com.master.vhunter.ui.msg.presenter;

import android.content.Context;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.msg.bean.MessageTypeResult;
import com.master.vhunter.ui.msg.bean.TotalMessageResult;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

/**
 * Requests of the message center: each message type with its unread count, and the messages of
 * one type. Results go to the activity given at construction, as with ChatRequests. The code
 * names no action for them; they follow the chat actions (Act502..Act505) as Act506 and Act507.
 */
public class MessagePresenter {

    private final RequestTask requester;

    public MessagePresenter(Context context) {
        requester = new ParamsInterceptor(context);
        requester.setListener((RequestTask.RequestCallback) context);
    }

    /** Act506 : the message types with unread counts changed since ticks ("" the first time). */
    public void getTotalMessages(String ticks) {
        ApiRequest request = new ApiRequest();
        request.resultType = TotalMessageResult.class;
        request.baseUrl = request.baseUrl + "Act506";
        request.putParam("Ticks", ticks);
        requester.execute(request);
    }

    /** Act507 : the messages of one type (1 system, 2 notice, 3 user). */
    public void getMessageList(String type) {
        ApiRequest request = new ApiRequest();
        request.resultType = MessageTypeResult.class;
        request.baseUrl = request.baseUrl + "Act507";
        request.putParam("Type", type);
        requester.execute(request);
    }
}
