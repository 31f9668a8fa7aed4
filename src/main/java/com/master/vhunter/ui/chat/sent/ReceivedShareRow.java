/*
 * Row for a received message whose text body is JSON describing a shared resume or job. bindAvatar
 * parses the body into Msg_Content and fills the title, subtitle, extra line and icon according to
 * the format type: 7 for a resume and 8 for a job. onClick opens the matching detail screen using
 * the numbers from the parsed content. shareContent and shareType are kept from the last bind, so
 * clicks act on the message currently shown.
 */
package com.master.vhunter.ui.chat.sent;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.TextValidator;

/**
 * Row for a received shared resume or job
 */
public class ReceivedShareRow extends ReadReceiptItem {

    private TextView titleView;
    private TextView subtitleView;
    private TextView extraView;
    private ImageView shareIcon;
    private EMMessage message;
    private int shareType;
    private Msg_Content shareContent;

    public ReceivedShareRow(Context context) {
        super(context, null, R.layout.row_received_other_message);
        this.context = context;
    }

    @Override
    public void findViews() {
        super.findViews();
        titleView = (TextView) findViewById(R.id.tv1);
        subtitleView = (TextView) findViewById(R.id.tv2);
        extraView = (TextView) findViewById(R.id.tv3);
        shareIcon = (ImageView) findViewById(R.id.ivShare);

        findViewById(R.id.ll_file_container).setOnClickListener(this);
        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(EMConversation conversation, int position,
                           String toAvatar) {
        message = conversation.getMessage(position);
        super.bindAvatar(conversation, position, toAvatar);
        // For example, format type 7 renders a resume card and 8 renders a job card. Any other
        // value still parses the JSON but updates no view.
        shareType = ChatHelper.getFormatType(message);
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // The body text is turned into Msg_Content by JSON.parseObject. With an empty body, shareContent
        // is null.
        shareContent = null;
        if (!TextValidator.isEmptyOrNull(txtBody.getMessage())) {
            // 分享
            shareContent = JSON.parseObject(txtBody.getMessage(),
                    Msg_Content.class);
            if (shareType == 7) {
                String title = null;
                if (!TextUtils.isEmpty(shareContent.PersonalName)) {
                    title = shareContent.PersonalName;
                }
                // The title becomes "PersonalName|WorkYears" when both are present, so WorkYears
                // "3" gives "name|3". With only a name, the title is the name. Without a name, the
                // title is null.
                if (!TextUtils.isEmpty(shareContent.PersonalName)
                        && !TextUtils.isEmpty(shareContent.WorkYears)) {
                    title = shareContent.PersonalName + "|"
                            + shareContent.WorkYears;
                }
                titleView.setText(title);
                if (!TextUtils.isEmpty(shareContent.PositionName))
                    subtitleView.setText(shareContent.PositionName);
                else
                    subtitleView.setText(null);
                // With a company name, the extra line is shown and the subtitle shrinks to one
                // line. Without one, the subtitle gets two lines.
                if (!TextUtils.isEmpty(shareContent.CompanyName)) {
                    extraView.setText(shareContent.CompanyName);
                    extraView.setVisibility(View.VISIBLE);
                    subtitleView.setLines(1);
                } else {
                    extraView.setVisibility(View.GONE);
                    subtitleView.setLines(2);
                }
                shareIcon.setImageResource(R.drawable.share_resume2);
            } else if (shareType == 8) {
                extraView.setVisibility(View.GONE);
                subtitleView.setLines(2);
                if (!TextUtils.isEmpty(shareContent.PositionDes)) {
                    subtitleView.setText(Html.fromHtml(shareContent.PositionDes));
                } else {
                    subtitleView.setText(null);
                }
                titleView.setText(shareContent.PositionName);
                shareIcon.setImageResource(R.drawable.share_job2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_file_container:
                // Nothing opens when the last bound body was empty.
                if (shareContent == null)
                    break;
                // Any format type other than 7 opens the job detail with PositionNo.
                if (shareType == 7)// 分享简历
                    BaseChatActivity.openResumeDetail(context,
                            shareContent.PersonalNo, 0, null);
                else
                    BaseChatActivity.openJobDetail(context,
                            shareContent.PositionNo, 0);
                break;
            case R.id.iv_userhead:
                // This needs a ChattingFragmentActivity context carrying "chat_bean", as the cast
                // requires.
                FriendInfo_Result u = (FriendInfo_Result) ((ChattingFragmentActivity) context)
                        .getIntent().getSerializableExtra("chat_bean");
                BaseChatActivity.openUserDetail(u, (Activity) context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

}
