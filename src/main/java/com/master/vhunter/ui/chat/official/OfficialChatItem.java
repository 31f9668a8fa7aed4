/*
 * Renders one official-chat message either as a received bubble on the left or a sent bubble on
 * the right, each with its own avatar. The constructor inflates the layout, and initViews looks up
 * the child views and makes this item the click listener of both bubbles. bindChatMessage stores
 * the message that onClick later reads, decides whether to show the timestamp, and picks the side.
 * For received messages whose format is not 0 or 1, it hands off to bindResumeCard or bindJobCard,
 * which fill the same card views with different visibilities.
 */
package com.master.vhunter.ui.chat.official;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.util.Logger;
import com.easemob.util.DateUtils;
import com.master.jian.R;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

import java.util.Date;

public class OfficialChatItem extends LinearLayout implements View.OnClickListener {
    public RelativeLayout leftTextLayout;
    public RelativeLayout leftImageLayout;
    public RelativeLayout rightTextLayout;

    public TextView timestampText;
    public TextView leftContentText;
    public TextView rightContentText;
    public TextView leftUserIdText;
    public TextView rightUserIdText;

    public ImageView leftHeadImage;
    public ImageView rightHeadImage;
    public LinearLayout leftContentLayout;
    public LinearLayout leftContentLayout2;
    public LinearLayout leftContentLayout3;
    public TextView leftTitleText;
    public TextView leftTimeAreaText;
    public TextView leftPositionNameText;
    public TextView leftPositionDesText;
    public TextView leftCompanyText;
    public ImageView leftImage;

    private Context context;
    /**
     * Holds the message from the last bindChatMessage call. onClick reads its format type and ids
     * from here, so it is null until the first bind.
     */
    private HX_Msg_Content_List currentMsg;

    public OfficialChatItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_official_chat, this, true);
        initViews();
    }

    public void initViews() {
        Logger.debug("jiang", "getCommView");

        leftTextLayout = (RelativeLayout) findViewById(R.id.rl_left_text);
        leftImageLayout = (RelativeLayout) findViewById(R.id.rl_left_Image);
        rightTextLayout = (RelativeLayout) findViewById(R.id.rl_right_text);

        timestampText = (TextView) findViewById(R.id.timestamp);
        leftContentText = (TextView) findViewById(R.id.tv_left_content);
        rightContentText = (TextView) findViewById(R.id.tv_right_content);

        leftHeadImage = (ImageView) findViewById(R.id.iv_left_head);
        rightHeadImage = (ImageView) findViewById(R.id.iv_right_head);

        rightUserIdText = (TextView) findViewById(R.id.tv_right_userid);
        leftUserIdText = (TextView) findViewById(R.id.tv_left_userid);


        //职位信息或简历
        leftContentLayout = (LinearLayout) findViewById(R.id.ll_left_content);
        leftContentLayout2 = (LinearLayout) findViewById(R.id.ll_left_content2);
        leftContentLayout3 = (LinearLayout) findViewById(R.id.ll_left_content3);
        leftTitleText = (TextView) findViewById(R.id.tv_left_title);
        leftTimeAreaText = (TextView) findViewById(R.id.tvLeftTimeArea);
        leftPositionNameText = (TextView) findViewById(R.id.tvLeftPositionName);
        leftPositionDesText = (TextView) findViewById(R.id.tvLeftPositionNameDes);
        leftCompanyText = (TextView) findViewById(R.id.tvLeftCompany);
        leftImage = (ImageView) findViewById(R.id.iv_left_image);

        // Only the two bubble layouts are clickable; onClick decides from the bound message
        // whether a tap opens anything.
        leftTextLayout.setOnClickListener(this);
        rightTextLayout.setOnClickListener(this);
    }



    /**
     * 职位卡片
     */
    public void bindJobCard(HX_Msg_Content_List msg) {
        // A secondary title shows only when Title2 is non-empty. The logo is loaded from msg.Logo
        // with options built on the share_job2 drawable. The description line is shown while the
        // company and time-area lines are hidden.
        if (TextUtils.isEmpty(msg.Title2)) {
            leftTitleText.setVisibility(View.GONE);
        } else {
            leftTitleText.setVisibility(View.VISIBLE);
            leftTitleText.setText(msg.Title2);
        }
        ImageLoader.getInstance().displayImage(msg.Logo, leftImage, ImageOptions.getOptionsForResource(R.drawable.share_job2), ImageOptions.getDisplayer());
        leftPositionNameText.setText(msg.PositionName);
        leftPositionDesText.setText(msg.PositionDes);
        //职位不需要显示公司和时间区域
        leftPositionDesText.setVisibility(View.VISIBLE);
        leftCompanyText.setVisibility(View.GONE);
        leftTimeAreaText.setVisibility(View.GONE);
    }

    /**
     * lastMessageTime is the creation time of the preceding message, with 0 meaning there is none.
     * The timestamp is shown for the first message and whenever DateUtils.isCloseEnough finds the
     * two times not close; otherwise it is hidden.
     */
    public void bindChatMessage(HX_Msg_Content_List msg, long lastMessageTime, String imageUrl) {
        currentMsg = msg;
        if (lastMessageTime == 0) {
            timestampText.setText(DateUtils.getTimestampString(new Date(msg.CreateTime)));
            timestampText.setVisibility(View.VISIBLE);
        } else if (DateUtils.isCloseEnough(msg.CreateTime, lastMessageTime)) {
            timestampText.setVisibility(View.GONE);
        } else {
            timestampText.setText(DateUtils.getTimestampString(new Date(msg.CreateTime)));
            timestampText.setVisibility(View.VISIBLE);
        }

        // When msg.from is true the message was received and is drawn on the left with the avatar
        // from imageUrl. Otherwise it is drawn on the right with the logged-in user's avatar from
        // UserSession.
        if (msg.from) {
            //消息接收
            leftTextLayout.setVisibility(View.VISIBLE);
            rightTextLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(imageUrl, leftHeadImage, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

            // Formats 0 and 1 are plain text, shown with LinkMovementMethod so links inside the
            // text respond to taps. Content is trimmed, so it must not be null.
            if ("1".equals(msg.FormatType) || "0".equals(msg.FormatType)) {
                //显示文字
                leftContentLayout.setVisibility(View.GONE);
                leftContentText.setVisibility(View.VISIBLE);
                leftContentText.setText(msg.Content.trim());
                leftContentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                rightTextLayout.setVisibility(View.GONE);
                leftContentLayout.setVisibility(View.VISIBLE);
                //隐藏文字
                leftContentText.setVisibility(View.GONE);

                if ("7".equals(msg.FormatType)) {
                    bindResumeCard(msg);
                }else if("8".equals(msg.FormatType)){
                    bindJobCard(msg);
                }
            }

        } else {
            //消息发送
            leftTextLayout.setVisibility(View.GONE);
            rightTextLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(UserSession.getUserInfo(context).Avatar, rightHeadImage, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
            // The sent side always shows the content as text, whatever its format type.
            rightContentText.setText(msg.Content.trim());
        }

    }


    public void bindResumeCard(HX_Msg_Content_List msg) {
        if (TextUtils.isEmpty(msg.Title2)) {
            leftTitleText.setVisibility(View.GONE);
        } else {
            leftTitleText.setVisibility(View.VISIBLE);
            leftTitleText.setText(msg.Title2);
        }
        ImageLoader.getInstance().displayImage(msg.Logo, leftImage, ImageOptions.getOptionsForResource(R.drawable.share_resume2), ImageOptions.getDisplayer());
        // Builds the name line from PersonalName and WorkYears. Name "N" with years "5" gives "N |
        // 5", and a name alone gives the name. With no name, it falls back to WorkYears as is.
        String showName = msg.WorkYears;

        if (!TextUtils.isEmpty(msg.PersonalName) )
        {
            showName = msg.PersonalName;
        }

        if (!TextUtils.isEmpty(msg.PersonalName)&&!TextUtils.isEmpty(msg.WorkYears))
        {
            showName = showName + " | " + msg.WorkYears;
        }

        leftTimeAreaText.setText(showName);
        leftPositionNameText.setText(msg.PositionName);
        leftCompanyText.setText(msg.CompanyName);

        // Resume cards show the company and time-area lines but hide the description, which is the
        // reverse of bindJobCard.
        leftPositionDesText.setVisibility(GONE);
        leftCompanyText.setVisibility(VISIBLE);
        leftTimeAreaText.setVisibility(VISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_left_text:
            case R.id.rl_right_text:
                // iType defaults to 0 when FormatType can't be parsed. That matches neither 7 nor
                // 8, so the tap opens nothing, just as for text messages.
                int iType =0;
                try{
                    iType = Integer.parseInt(currentMsg.FormatType);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                if (iType == 7) {
                    // Resume details need the person's number and the recommendation id from the
                    // bound message; job details need only the position number.
                    BaseChatActivity.openResumeDetail(context, currentMsg.PersonalNo, 0, currentMsg.RecommendId);
                } else if (iType == 8) {
                    BaseChatActivity.openJobDetail(context, currentMsg.PositionNo, 0);
                }
                break;

            default:
                break;
        }

    }
}
