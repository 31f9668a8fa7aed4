/*
 * Hosts one reusable chat row that switches between two child views by the message's format type.
 * The constructor inflates the base layout into itself and keeps its inner container. bindMessage
 * lazily creates an OfficialChatItem for types 0, 1, 7 and 8, or a SystemMessageView for any other
 * type, keeps just that one view in the container, and forwards the message to it. It returns the
 * container, not this row.
 */
package com.master.vhunter.ui.chat.official;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.master.jian.R;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;

public class ChatItemContainer extends LinearLayout{
    private Context context;
    private LinearLayout container;
    private View currentItem;
    private OfficialChatItem officialItem;
    private SystemMessageView defaultItem;
    public ChatItemContainer(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_chat_base_item, this,true);
        container = (LinearLayout) findViewById(R.id.llView);
    }

    public View bindMessage(HX_Msg_Content_List msg, long lastMessageTime, String imageUrl){
        // FormatType must hold an integer string, since Integer.valueOf throws
        // NumberFormatException otherwise. Cases 0, 1 and 7 have no break, so they fall through to
        // case 8.
        switch (Integer.valueOf(msg.FormatType)){
            case 0:
                //文本
            case 1:
            case 7:
                //分享简历
            case 8:
                //分享职位
                if(officialItem==null) {
                    officialItem = new OfficialChatItem(context);
                }
                // Children are swapped only when the kind changes, so consecutive messages of the
                // same kind reuse the view already in the container.
                if(currentItem!=officialItem) {
                    container.removeView(currentItem);
                    currentItem = officialItem;
                    container.addView(officialItem);
                }
                officialItem.bindChatMessage(msg,lastMessageTime,imageUrl);
                break;
            default:
                if(defaultItem==null) {
                    defaultItem = new SystemMessageView(context);
                }
                if(currentItem!=defaultItem) {
                    container.removeView(currentItem);
                    currentItem = defaultItem;
                    container.addView(defaultItem);
                }
                defaultItem.bindData(msg);
                break;
        }
        return container;
    }
}
