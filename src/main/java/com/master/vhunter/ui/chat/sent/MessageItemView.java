/*
 * Hosts one chat list entry: a timestamp header plus a single row view chosen for each message by
 * type, direction and format type. bindMessage takes a conversation and a position and first
 * decides whether the timestamp is shown. It lazily creates at most one instance of each row class
 * per item view and swaps that row into rowContainer only when it differs from the row already
 * shown. The chosen row then binds itself. The row instances persist across binds, so a reused
 * item view reuses them instead of inflating new layouts.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;

import java.util.Date;
import java.util.HashMap;

/**
 * An online detail_chat item view.
 */
public class MessageItemView extends LinearLayout {

    private Context context;
    private LinearLayout rowContainer;
    /**
     * The row that bindMessage last added to rowContainer, or null when none is attached. Each
     * swap compares against it.
     */
    private View currentRow;

    private ReceivedTextRow receivedTextRow;

    private ReceivedShareRow receivedShareRow;

    private SentTextItem sentTextRow;

    private SentShareItem sentShareRow;

    private ReceivedPictureRow receivedPictureRow;

    private SentPictureRow sentPictureRow;

    private TextView timestampView;

    private HashMap<String, EMMessage> messageCache = new HashMap<String, EMMessage>();

    public MessageItemView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.chat_base_item_view, this, true);
        // 代表不同的返回视图
        rowContainer = (LinearLayout) view.findViewById(R.id.flView);
        timestampView = (TextView) findViewById(R.id.timestamp);

    }

    /**
     * Returns rowContainer rather than this item view.
     */
    public View bindMessage(final EMConversation conversation,
                            final int position, final String toAvatar) {

        Logger.info("devlog",
                "conversation.getMsgCount()=" + conversation.getMsgCount());

        final EMMessage message = conversation.getMessage(position);

        // The timestamp is hidden when DateUtils.isCloseEnough finds this message close in time to
        // the previous one, so a run of messages sent together shares one header. The message at
        // position 0 always shows its timestamp.
        if (position >= 1) {
            EMMessage prevMessage = conversation.getMessage(position - 1);
            if (DateUtils.isCloseEnough(message.getMsgTime(),
                    prevMessage.getMsgTime())) {
                timestampView.setVisibility(View.GONE);
            } else {
                timestampView.setText(DateUtils.getTimestampString(new Date(
                        message.getMsgTime())));
                timestampView.setVisibility(View.VISIBLE);
            }
        } else {
            timestampView.setText(DateUtils.getTimestampString(new Date(message
                    .getMsgTime())));
            timestampView.setVisibility(View.VISIBLE);
        }

        // Voice, video and location detach the current row and bind none here.
        switch (message.getType()) {
            case VOICE:
            case VIDEO:
                rowContainer.removeView(currentRow);
                currentRow = null;
                break;
            // Image messages use the received or sent picture row, chosen by direction.
            case IMAGE:
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    if (receivedPictureRow == null)
                        receivedPictureRow = new ReceivedPictureRow(context);

                    // Skipping the swap when this row is already current avoids detaching and
                    // re-attaching the same child on every bind.
                    if (currentRow != receivedPictureRow) {
                        rowContainer.removeView(currentRow);
                        currentRow = receivedPictureRow;
                        rowContainer.addView(receivedPictureRow);
                    }

                    // The row reads the message at position from the conversation itself, so
                    // position must be valid for that conversation.
                    receivedPictureRow.bindAvatar(conversation, position,
                            toAvatar);
                } else {
                    if (sentPictureRow == null)
                        sentPictureRow = new SentPictureRow(context);

                    if (currentRow != sentPictureRow) {
                        rowContainer.removeView(currentRow);
                        currentRow = sentPictureRow;
                        rowContainer.addView(sentPictureRow);
                    }

                    sentPictureRow.bindAvatar(conversation, position, toAvatar);
                }
                break;

            case LOCATION:
                rowContainer.removeView(currentRow);
                currentRow = null;
                break;
            default:
                // Every other message type is split by ChatHelper's format type. The values 1 and
                // -1 go to the plain text rows and any other value goes to a share row. For
                // example, format type 7 reaches a share row, which parses the body as a shared
                // resume.
                int formatType = ChatHelper.getFormatType(message);

                if (message.direct == EMMessage.Direct.RECEIVE) {
                    if (formatType == 1 || formatType == -1) {
                        // ChatText.
                        if (receivedTextRow == null)
                            receivedTextRow = new ReceivedTextRow(context);

                        if (currentRow != receivedTextRow) {
                            rowContainer.removeView(currentRow);
                            currentRow = receivedTextRow;
                            rowContainer.addView(receivedTextRow);
                        }
                        receivedTextRow
                                .bindAvatar(conversation, position, toAvatar);
                    } else {
                        // 分享
                        if (receivedShareRow == null) {
                            receivedShareRow = new ReceivedShareRow(context);
                        }
                        if (currentRow != receivedShareRow) {
                            rowContainer.removeView(currentRow);
                            currentRow = receivedShareRow;
                            rowContainer.addView(receivedShareRow);
                        }
                        receivedShareRow
                                .bindAvatar(conversation, position, toAvatar);
                    }
                } else {
                    if (formatType == 1 || formatType == -1) {
                        if (sentTextRow == null)
                            sentTextRow = new SentTextItem(context);

                        if (currentRow != sentTextRow) {
                            rowContainer.removeView(currentRow);
                            currentRow = sentTextRow;
                            rowContainer.addView(sentTextRow);
                        }
                        sentTextRow.bindAvatar(conversation, position, toAvatar);
                    } else {
                        // 分享
                        if (sentShareRow == null) {
                            sentShareRow = new SentShareItem(context);
                        }
                        if (currentRow != sentShareRow) {
                            rowContainer.removeView(currentRow);
                            currentRow = sentShareRow;
                            rowContainer.addView(sentShareRow);
                        }
                        sentShareRow
                                .bindAvatar(conversation, position, toAvatar);
                    }
                }
                break;
        }
        // Callers use this container as the list item's content. For voice, video or location
        // messages it holds no row added by this method.
        return rowContainer;
    }
}
