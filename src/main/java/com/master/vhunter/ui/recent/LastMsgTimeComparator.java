/*
 * Sorts EMConversation objects so the latest last-message time comes first, with compare only
 * casting its arguments for compareByTime.
 */
package com.master.vhunter.ui.recent;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 消息时间比较器
 */
class LastMsgTimeComparator implements Comparator {

    /**
     * Descending order: a later con2 gives 1 and an earlier one gives -1, so times 50 and 80 yield
     * 1. Each conversation needs a last message.
     */
    public int compareByTime(EMConversation con1, EMConversation con2) {
        EMMessage con2LastMessage = con2.getLastMessage();
        EMMessage con1LastMessage = con1.getLastMessage();
        if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
            return 0;
        } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((EMConversation) lhs, (EMConversation) rhs);
    }

}
