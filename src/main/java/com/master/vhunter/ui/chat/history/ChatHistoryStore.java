/*
 * Reads and writes locally stored chat messages for one subscriber through the OrmLite DAO of
 * HX_Msg_Content_List rows. loadRecentMessages pages backwards through the subscriber's rows,
 * which are sorted oldest first. saveMessage turns a live EMMessage into such a row, and
 * saveContentList stores a row the caller has already built. Database errors are printed and
 * swallowed, so callers get an empty list or a skipped insert instead of an exception.
 */
package com.master.vhunter.ui.chat.history;

import android.content.Context;
import android.text.Spannable;

import com.base.library.util.Logger;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.j256.ormlite.stmt.QueryBuilder;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.util.SmileUtils;
import com.master.vhunter.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatHistoryStore {

    public static List<HX_Msg_Content_List> loadRecentMessages(Context context,
                                                               int maxNumber, String subscriberid) {
        List<HX_Msg_Content_List> list = null;
        Logger.info("devlog", "getHX_Msg_Content_List   有什么  num==" + maxNumber);
        // Without a logged-in user no query runs and an empty list is returned.
        if (!UserSession.hasUserInfo(context)) {
            list = new ArrayList<HX_Msg_Content_List>();
            return list;
        }
        QueryBuilder<HX_Msg_Content_List, Integer> query = null;
        List<HX_Msg_Content_List> results = null;
        try {
            query = OrmLiteHelper.getInstance().getHxMsgContentListDao().queryBuilder();
            query.where().eq("SubscriberID", subscriberid);
            // Ascending order puts the newest rows at the end of the list, and the paging
            // arithmetic below relies on that.
            query.orderBy("CreateTime", true);
            results = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (results != null) {
            // 跳过最新的 maxNumber 条，取其前面最多 10 条
            int size = results.size();
            if (size > maxNumber) {
                // Example: 25 rows with maxNumber 5 give realSize 20 and defaultIndex 10, so rows
                // 10 to 19 are returned. 8 rows with maxNumber 5 give realSize 3, defaultIndex is
                // clamped to 0, and rows 0 to 2 are returned.
                int realSize = size - maxNumber;
                int defaultIndex = realSize - 10;
                if (defaultIndex < 0) {
                    defaultIndex = 0;
                }
                // subList returns a view backed by results, not a copy.
                list = results.subList(defaultIndex, realSize);
                return list;
            }
        }
        // Reached when the query failed or when maxNumber already covers every row, for example 5
        // rows with maxNumber 5.
        list = new ArrayList<HX_Msg_Content_List>();
        Logger.info("devlog", "得到的list 有什么==" + list.size());
        return list;
    }

    public static void saveMessage(Context context, EMMessage message, String subscriberid) {
        if (message == null) {
            return;
        }
        HX_Msg_Content_List msg = new HX_Msg_Content_List();
        Logger.debug("devlog", "添加客服消息=createHX_Msg_Content_List====" + message.getBody());
        // The body is cast to TextMessageBody, so only text messages can be saved here. The stored
        // content is the string form of the smiley-processed text.
        Spannable span = SmileUtils.getSmiledText(context,
                ((TextMessageBody) message.getBody()).getMessage());
        // from is true for received messages and false for sent ones.
        msg.from = (message.direct == EMMessage.Direct.RECEIVE);
        msg.FormatType = ChatHelper.getFormatTypeString(message);
        msg.CreateTime = message.getMsgTime();
        msg.SubscriberID = subscriberid;
        try {
            msg.Name = message.getStringAttribute("chat_nick_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.MsgID = message.getMsgId();
        msg.setContent(span.toString());
        try {
            OrmLiteHelper.getInstance()
                    .getHxMsgContentListDao().create(msg);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void saveContentList(HX_Msg_Content_List msg) {
        if (msg != null)
            try {
                OrmLiteHelper.getInstance().getHxMsgContentListDao().create(msg);
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }
}
