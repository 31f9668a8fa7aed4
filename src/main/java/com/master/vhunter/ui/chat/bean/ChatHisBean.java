/*
 * One entry of the fetched chat history, whose body and extension stay JSON text until first read.
 */
package com.master.vhunter.ui.chat.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 聊天历史
 */
public class ChatHisBean {
    public String ChatTime;
    public String MsgType;
    public String HXMsgID;
    public String ExtBody;
    public String ChatType;
    public String Body;
    public String To;
    public String From;

    private ChatHisBodyBean mChatHisBodyBean;
    private int chat_formattype = -1;

    public ChatHisBodyBean getBody() {
        if (mChatHisBodyBean == null) {
            // Cuts the first and last characters before parsing, so a wrapper like [{...}] leaves
            // {...}. An empty remainder keeps the result null and retries on the next call.
            String bodyStr = Body.substring(1, Body.length() - 1);
            if (!TextUtils.isEmpty(bodyStr))
                mChatHisBodyBean = JSON.parseObject(bodyStr, ChatHisBodyBean.class);
        }
        return mChatHisBodyBean;
    }

    public int getChatFormatType() {
        // -1 means not read yet; a missing key or an ExtBody of "null" keeps -1.
        if (chat_formattype < 0 && !TextUtils.isEmpty(ExtBody) && !ExtBody.equals("null")) {
            JSONObject mCompatEntity = JSON.parseObject(ExtBody);
            if (mCompatEntity.containsKey("chat_formattype")) {
                chat_formattype = mCompatEntity.getIntValue("chat_formattype");
            }
        }
        return chat_formattype;
    }
}
