/*
 * Displays a job or resume the user has shared as a sent-message row, with send status handled by
 * SentStatusItem. bindAvatar reads the format type and parses the text body as JSON into
 * Msg_Content. It stores both in fields that onClick later uses to open the resume or job detail
 * page. Tapping the avatar opens the user home page through ChatRequests.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.library.util.Logger;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.chat.helper.ChatRequests;

/**
 * 分享的职位和简历
 *
 */
public class SentShareItem extends SentStatusItem {
    private TextView titleText;
    private TextView positionText;
    private TextView companyText;
    private ImageView shareIcon;
    private TextView percentageText;
    /**
     * msgType and msgContent are set on every bindAvatar and read by onClick, so a click acts on
     * the most recently bound message.
     */
    private int msgType;
    private Msg_Content msgContent;

    public SentShareItem(Context context) {
        super(context, null, R.layout.row_send_other_message);
        this.context = context;
    }

    @Override
    public void findViews() {
        super.findViews();

        titleText = (TextView) findViewById(R.id.tv1);
        positionText = (TextView) findViewById(R.id.tv2);
        companyText = (TextView) findViewById(R.id.tv3);
        percentageText = (TextView) findViewById(R.id.percentage);
        shareIcon = (ImageView) findViewById(R.id.ivShare);
        // The file container is the tap target for the whole card; taps on the avatar are also
        // routed to onClick.
        findViewById(R.id.ll_file_container).setOnClickListener(this);
        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(final EMConversation emConversation, final int position,
                           String username) {

        // The message is fetched before the superclass binds the shared row parts. Its body must
        // be a TextMessageBody whose text is a JSON object matching Msg_Content.
        final EMMessage message = emConversation.getMessage(position);
        super.bindAvatar(emConversation, position, username);

        // The percentage label is not used for shared cards and is hidden on every bind.
        percentageText.setVisibility(View.GONE);
        // 获取分享消息
        msgType = ChatHelper.getFormatType(message);
        msgContent = JSON.parseObject(((TextMessageBody) message.getBody()).getMessage(),
                Msg_Content.class);

        if (msgType == 7) {
            // 分享简历
            String showName = null;
            if (!TextUtils.isEmpty(msgContent.PersonalName) ) {
                showName = msgContent.PersonalName;
            }

            if (!TextUtils.isEmpty(msgContent.PersonalName) && !TextUtils.isEmpty(msgContent.WorkYears)) {
                showName = msgContent.PersonalName + "|" + msgContent.WorkYears;
            }

            titleText.setText(showName);
            positionText.setText(msgContent.PositionName);
            companyText.setText(msgContent.CompanyName);
            companyText.setVisibility(View.VISIBLE);
            // Resume cards limit the position line to one row because the company sits beneath it.
            // Job cards give the description two rows and hide the company.
            positionText.setLines(1);
            shareIcon.setImageResource(R.drawable.share_resume2);
        } else if (msgType == 8) {
            // 分享职位
            companyText.setVisibility(View.GONE);
            positionText.setLines(2);

            if (!TextUtils.isEmpty(msgContent.PositionDes)) {
                // PositionDes is parsed as HTML, so its markup is rendered rather than shown
                // literally. An empty description clears the text so a reused row drops the
                // earlier one.
                positionText.setText(Html.fromHtml(msgContent.PositionDes));
            } else {
                positionText.setText(null);
            }
            titleText.setText(msgContent.PositionName);
            shareIcon.setImageResource(R.drawable.share_job2);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_file_container:
                // Any type other than 7 opens the job detail. The resume detail is opened with a
                // null recommendation id.
                if (msgType == 7) {
                    BaseChatActivity.openResumeDetail(context, msgContent.PersonalNo, 0, null);
                } else {
                    BaseChatActivity.openJobDetail(context, msgContent.PositionNo, 0);
                }

                break;
            case R.id.iv_userhead:
                ChatRequests.openUserHome(context);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userhead:
                ChatRequests.openUserHome(context);
                break;

        }
        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }

    @Override
    public void onError(int error, String errorMsg) {
        super.onError( error, errorMsg);
        // Logs the error code and text after the superclass's onError has run.
        Logger.warn("ckf", "ChatItemSendTxt----------错误码==" + error + "错误提示===" + errorMsg);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgress(final int progress, String status) {
    }
}
