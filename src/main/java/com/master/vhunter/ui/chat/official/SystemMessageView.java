/*
 * Renders one system notification held in a HX_Msg_Content_List as a LinearLayout inflated from
 * msg_system_item. The constructor inflates the layout and initViews looks up its text views and
 * inner layouts. bindData stores the message, shows its time when one is set, and switches on the
 * numeric FormatType to fill a bracketed title and a first-line sentence, into which appendLink
 * splices tappable NavigateSpan runs. Only types 14 and 15 reveal the detail row and the content
 * block, and a tap on that block reaches onClick, which reads the stored message to open a detail
 * screen, so bindData must run before any click.
 */
package com.master.vhunter.ui.chat.official;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.master.jian.R;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.util.NavigateSpan;

import java.util.Date;

/**
 * Serves as its own click listener, so onClick can read the message that the latest bindData call
 * stored.
 */
public class SystemMessageView extends LinearLayout implements View.OnClickListener {

    /**
     * Public view handles, filled once by initViews from the inflated layout; firstLineView
     * carries the sentence text and the links, while nameView, labelView and valueView form the
     * detail row used by types 14 and 15.
     */
    public TextView titleView, timeView, firstLineView, nameView, labelView, valueView, contentView;
    public LinearLayout viewLayout, contentLayout, extraLayout;
    /**
     * Kept for building NavigateSpan links and for starting activities from onClick.
     */
    private Context context;
    /**
     * Set by bindData and read by onClick; it stays null until the first bindData call, so a click
     * that arrives before binding has no message to work from.
     */
    private HX_Msg_Content_List message;

    /**
     * The layout must be inflated before initViews runs, because findViewById only finds children
     * that are already attached.
     */
    public SystemMessageView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot set to true, the inflated children are added directly to this
        // LinearLayout, which is what lets initViews find them by id on this view.
        LayoutInflater.from(context).inflate(R.layout.msg_system_item, this, true);
        initViews();
    }

    /**
     * Each lookup assumes the id exists in msg_system_item; a missing id would leave that field
     * null, and the cast would fail if the view type differs.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeView = (TextView) findViewById(R.id.tvTime);
        firstLineView = (TextView) findViewById(R.id.tv1);
        nameView = (TextView) findViewById(R.id.tv11);
        labelView = (TextView) findViewById(R.id.tv2);
        valueView = (TextView) findViewById(R.id.tv22);
        contentView = (TextView) findViewById(R.id.tvContent);

        // llContent is the block that onClick handles; llView is looked up but not changed
        // anywhere in this class.
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        viewLayout = (LinearLayout) findViewById(R.id.llView);
        extraLayout = (LinearLayout) findViewById(R.id.ll2);

        // Only the content block is registered here, so of the cases in onClick, only llContent is
        // reached through this view's own wiring.
        contentLayout.setOnClickListener(this);
    }

    /**
     * Appends content to whatever the text view already holds, with a NavigateSpan covering all of
     * it; callers first set plain text with setText, then call appendLink and append in sentence
     * order, because a later setText would wipe the link.
     */
    public void appendLink(TextView contentView, String content, int type, int url) {
        // 用于设置自己定义的控件，展示超链接
        SpannableString spannableString = new SpannableString(content);
        // The span runs from index 0 to content.length(), so the whole appended phrase is one tap
        // target; SPAN_EXCLUSIVE_EXCLUSIVE stops text typed at either edge from joining the span.
        spannableString.setSpan(new NavigateSpan(content, context, type, url), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the span on the SpannableString, so the earlier prefix stays as plain text
        // and only this run becomes tappable.
        contentView.append(spannableString);
        // A TextView only passes touches on to click spans in its text once a LinkMovementMethod
        // is set; calling this again on later links just sets the same shared instance.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same as the four-argument form, but also hands keyId to the NavigateSpan; bindData uses this
     * form when a link has to point at the specific record named in the message.
     */
    public void appendLink(TextView contentView, String content, int type, int url, String keyId) {
        // 用于设置自己定义的控件，展示超链接
        SpannableString spannableString = new SpannableString(content);
        // Only the span constructor differs from the other overload; the range and flags are the
        // same.
        spannableString.setSpan(new NavigateSpan(content, context, type, url, keyId), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.append(spannableString);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 按消息的 FormatType 填充标题、正文及可点击的链接
     */
    public void bindData(HX_Msg_Content_List messageData) {
        // Stored before any view is touched, so onClick always sees the message that is currently
        // shown.
        message = messageData;
        // Both blocks start hidden on every bind, so a view bound earlier as type 14 or 15 does
        // not keep showing its detail row or its content block for a different type.
        contentLayout.setVisibility(GONE);
        extraLayout.setVisibility(GONE);
        // The name beside the first line is set by types 14 and 15 only, so another type clears it.
        nameView.setText("");

        // CreateTime is passed to Date, which reads it as milliseconds since the epoch; zero or
        // negative values skip the update, and the time text is left as it was.
        if (messageData.CreateTime > 0) {
            timeView.setText(DateUtils.getTimestampString(new Date(messageData.CreateTime)));
        }
        // Integer.valueOf throws NumberFormatException when FormatType is null or not numeric,
        // before any title is set. Every case follows one pattern: a non-empty Title is wrapped in
        // 【 and 】, for example "X" becomes "【X】", while a null or empty Title falls back to that
        // case's fixed default.
        switch (Integer.valueOf(messageData.FormatType)) {
            case 10://注册成功
                // TextUtils.isEmpty treats null and "" the same, so both fall back to the default
                // title.
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【注册成功】");
                }
                // A plain sentence with no link, so setText alone replaces any spans left in the
                // view from a previous bind.
                firstLineView.setText("欢迎加入星桥招聘，开始推荐" + messageData.RegOperate + "的全新体验！");
                break;
            case 11://认证审核成功
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【认证审核通过】");
                }
                // setText clears the previous contents of the view, and appendLink and append then
                // build the rest of the sentence in the order it reads.
                firstLineView.setText("您的认证信息已通过审核，恭喜您获得尊贵的个人专属身份标识！马上");
                // The link passes the message type and 0 as the url argument; in messages that
                // have two links, the first one gets 0 and the second gets 1.
                appendLink(firstLineView, "寻找悬赏职位", Integer.valueOf(messageData.FormatType), 0);
                // The suffix is appended after the link, so it follows it as ordinary,
                // non-clickable text.
                firstLineView.append("，开始推荐人选！");
                break;
            case 14://新申请伯乐
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【新申请伯乐】");
                }
                // Type 14 fills the detail row: the name next to the first line, and a work-years
                // label from a string resource with its value.
                firstLineView.setText("申请伯乐：");
                nameView.setText(messageData.HunterName);
                // The label comes from a string resource here, while type 15 sets a literal label
                // instead.
                labelView.setText(R.string.Buddy_detail_activity_tvWorkYears);
                valueView.setText(messageData.WorkYears);
                contentView.setText("点击“详情”查看伯乐信息");
                // Types 14 and 15 are the only cases that show these blocks, which makes them the
                // only types whose content block can be tapped to reach onClick.
                extraLayout.setVisibility(VISIBLE);
                contentLayout.setVisibility(VISIBLE);
                break;
            case 15://新推荐人才
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【新推荐人才】");
                }
                // Same layout as type 14, but the detail row shows the position name; onClick
                // opens a resume for this type instead of the detail screen.
                firstLineView.setText("推荐伯乐：");
                nameView.setText(messageData.HunterName);
                labelView.setText("推荐职位：");
                valueView.setText(messageData.PositionName);
                // Here the detail row is shown before the content text is set, the reverse of type
                // 14; the order does not matter, since both end up visible.
                extraLayout.setVisibility(VISIBLE);
                contentView.setText("点击“详情”查看人选信息");
                contentLayout.setVisibility(VISIBLE);
                break;
            case 16://合作取消
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【合作被取消】");
                }
                // The message starts with NickName and HunterName built straight into the
                // sentence; any field that is null is turned into the text "null" by Java string
                // concatenation.
                firstLineView.setText(messageData.NickName + "，您的合作伯乐" + messageData.HunterName + "取消了合作关系，");
                // The first link carries keyId so that it targets this message's record, and the
                // second link, with url 1 and no keyId, follows the sentence text.
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("和该伯乐进行沟通，或");
                // This link has no keyId, so it uses the four-argument NavigateSpan.
                appendLink(firstLineView, "寻找其他合作伯乐", Integer.valueOf(messageData.FormatType), 1);
                break;
            case 24://简历被下载
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【简历被下载】");
                }
                // CompanyName is used twice, once before the link and once in the suffix that
                // follows it.
                firstLineView.setText("您向" + messageData.CompanyName + "推荐的人选" + messageData.PersonalName + "已被下载，您可以");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("和" + messageData.CompanyName + "沟通人选进一步面试情况");
                break;
            case 25://人才被录用
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【人才被录用】");
                }
                // RewardMoney is joined as it is, followed by the currency unit; the sentence ends
                // in the link, with no suffix.
                firstLineView.setText("恭喜您为" + messageData.CompanyName + "推荐的人选" + messageData.PersonalName + "被该公司录用，人选成功上岗并过担保期后您将得到悬赏金" + messageData.RewardMoney + "元！您可以向该公司");
                appendLink(firstLineView, "推荐更多人才", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                break;
            case 26://合作取消
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【合作被取消】");
                }
                // Same two-link shape as type 16: the keyed link uses url 0, and the general link
                // uses url 1.
                firstLineView.setText(messageData.CompanyName + "取消了和您的合作，您可以");
                appendLink(firstLineView, "和对方沟通", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("具体原因。还有更多高薪职位正在招募中，您可以");
                appendLink(firstLineView, "申请成其它企业专属伯乐", Integer.valueOf(messageData.FormatType), 1);
                break;
            case 30://猎人接受委托
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【伯乐接受委托】");
                }
                // Like types 33, 35, 45 and others, this link passes no keyId, so NavigateSpan
                // only gets the type and url 0.
                firstLineView.setText(messageData.HunterName + "已接受了您的简历委托，您可以");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("和他进行进一步沟通。");
                break;
            case 32://推荐成功
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【成功录用】");
                }
                firstLineView.setText("恭喜您已录取" + messageData.CompanyName + "！星桥招聘祝你前程似锦！");
                break;
            case 33://信息认证
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【信息认证】");
                }
                firstLineView.setText("您还未认证身份，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("进行认证。");
                break;
            case 34://认证审核成功
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【认证审核通过】");
                }
                // ShopTypeName is placed into the sentence before the link that follows it.
                firstLineView.setText("您的认证信息已通过审核，恭喜您获得尊贵的" + messageData.ShopTypeName + "专属身份标识！马上");
                appendLink(firstLineView, "发布职位", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("开始悬赏招聘！");
                break;
            case 35://您还没有合作伯乐
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【邀约伯乐】");
                }
                firstLineView.setText("您还没有合作伯乐，马上");
                appendLink(firstLineView, "找伯乐", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("为您的职位推荐人选！");
                break;
            case 36://您的职位还没有收到人选推荐
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【邀约伯乐】");
                }
                // The percentage is fixed text inside the string and does not come from the
                // message.
                firstLineView.setText("您的" + messageData.PositionName + "职位还没有收到人选推荐，主动邀约伯乐进行合作可以提高73%人选推荐率，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("寻找更多伯乐。");
                break;
            case 37://岗位有效期截止
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【岗位有效期截止】");
                }
                // The sentence ends with the keyed link and has no suffix.
                firstLineView.setText("您发布的岗位" + messageData.PositionName + "超过您所设定的招聘截止日期，已自动暂停招聘，如需更改岗位状态请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                break;
            case 39://成功签约合作
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【成功签约合作】");
                }
                firstLineView.setText("恭喜您成功邀请伯乐" + messageData.HunterName + "成为您的企业合作伯乐，您可以立即和对方");
                appendLink(firstLineView, "沟通您的招聘需求", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("；您还可以");
                appendLink(firstLineView, "邀约更多伯乐", Integer.valueOf(messageData.FormatType), 1);
                firstLineView.append("为您推荐人选。");
                break;
            case 40://请更新人选状态
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【请更新人选状态】");
                }
                firstLineView.setText("伯乐" + messageData.HunterName + "为您的岗位" + messageData.PositionName + "推荐了一位人选，请");
                // Here the url argument is RecommendId parsed as an int instead of 0 or 1, and
                // types 42 and 53 do the same; Integer.valueOf throws when RecommendId is null or
                // not numeric.
                appendLink(firstLineView, "查看并处理人选进展", Integer.valueOf(messageData.FormatType), Integer.valueOf(messageData.RecommendId), messageData.keyId);
                firstLineView.append("，否则明日系统将自动标记此人选不合适");
                break;
            case 41://请处理合作申请
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【请处理合作申请】");
                }
                firstLineView.setText("伯乐" + messageData.HunterName + "申请成为您的企业合作伯乐，请");
                appendLink(firstLineView, "查看并处理伯乐申请进展", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("，否则明日系统将自动拒绝该伯乐申请");
                break;
            case 42://请更新人选入职状态
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【请更新人选入职状态】");
                }
                firstLineView.setText("根据伯乐" + messageData.HunterName + "的反馈，您的在招职位" + messageData.PositionName + "已有一位人选入职，请");
                // Same RecommendId link as type 40, followed by a long fixed suffix.
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), Integer.valueOf(messageData.RecommendId), messageData.keyId);
                firstLineView.append("更改您的人选情况；否则5个工作日后，星桥客服将进行情况核实并自动更新入职状态。");
                break;
            case 43://担保结算提醒
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【赏金结算】");
                }
                // DayNumber appears twice in the sentence, so a value of 3 reads as 3 days left
                // and then as settlement after 3 days.
                firstLineView.setText("您的人选" + messageData.PersonalName + "已入职" + messageData.PositionName + "岗位，距离担保期结束还有" + messageData.DayNumber + "天，" + messageData.DayNumber + "天后系统将自动结算赏金。");
                break;
            case 45://请给企业推荐简历
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【推荐简历】");
                }
                firstLineView.setText("您还没有给企业推荐简历，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("进行合作申请，开始赚取赏金吧！");
                break;
            case 46://您的简历库里空空如也，请添加您的第一位人选。
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【添加简历】");
                }
                firstLineView.setText("您的简历库里空空如也，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("添加您的第一位人选。");
                break;
            case 47://成功签约合作
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【成功签约合作】");
                }
                // CompanyName appears three times; the trailing empty string adds nothing, and the
                // first link is keyed while the second uses url 1.
                firstLineView.setText("您向" + messageData.CompanyName + "发出的合作申请已被对方接受，恭喜您成为" + messageData.CompanyName + "合作伯乐！您可以为" + messageData.CompanyName + "");
                appendLink(firstLineView, "推荐人选", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("，或向更多企业发出");
                appendLink(firstLineView, "合作申请", Integer.valueOf(messageData.FormatType), 1);
                break;
            case 48://您收到企业发来的合作申请
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【新的合作邀约】");
                }
                firstLineView.setText("您收到了" + messageData.CompanyName + "的合作邀请，请");
                appendLink(firstLineView, "点击查看", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                break;
            case 49://您收到人才发来的委托申请
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【新的委托申请】");
                }
                firstLineView.setText("您收到了" + messageData.PersonalName + "的简历委托申请，请");
                appendLink(firstLineView, "点击查看", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                break;
            case 50://人才接受委托
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【人才接受委托】");
                }
                firstLineView.setText("您向" + messageData.PersonalName + "发出的简历委托申请已被对方接受，该人选已添加至您的简历库，");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("开始为该人选推荐简历；您也可以向更多人才发出");
                appendLink(firstLineView, "委托邀请", Integer.valueOf(messageData.FormatType), 1);
                break;
            case 51://用于悬赏结算
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【赏金结算】");
                }
                // A plain sentence with no link, like types 10, 32, 43, 52, 59 and 60.
                firstLineView.setText("您为" + messageData.CompanyName + "推荐的人选" + messageData.PersonalName + "（人选）已通过担保期，悬赏金即将到账，请注意查收。");
                break;
            case 52://人选状态更新及时通知
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【人选状态更新】");
                }
                firstLineView.setText(messageData.CompanyName + "确认了您向其推荐的人选" + messageData.PersonalName + "已入职，您将在担保期结束后得到悬赏金" + messageData.RewardMoney + "元。（已扣除平台服务费）。");
                break;
            case 53://人选状态更新
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【人选状态更新】");
                }
                firstLineView.setText("您发起的人选入职状态确认申请以由星桥客服核实情况，为您更新了人选入职状态，请");
                // The link uses the parsed RecommendId as its url along with keyId, as in types 40
                // and 42.
                appendLink(firstLineView, "点击查看", Integer.valueOf(messageData.FormatType), Integer.valueOf(messageData.RecommendId), messageData.keyId);
                break;
            case 54://简历被收藏
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【简历被收藏】");
                }
                firstLineView.setText("您的人选简历" + messageData.PersonalName + "被" + messageData.CompanyName + "收藏，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0, messageData.keyId);
                firstLineView.append("与其沟通人选情况。");
                break;
            case 55://您的简历完善度低于70%，请点击这里完善您的简历信息。简历完善后，您的简历才可以被雇主/人才搜索到，您才可以免费将简历委托给伯乐为您进行推荐。
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【完善简历】");
                }
                // The percentage is fixed text in the sentence and does not come from the message.
                firstLineView.setText("您的简历完善度低于70%，请");
                appendLink(firstLineView, "点击这里", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("完善您的简历信息。简历完善后，您的简历才可以被雇主/人才搜索到，您才可以免费将简历委托给伯乐为您进行推荐。");
                break;
            case 57://新的合作邀请
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【新的委托邀约】");
                }
                firstLineView.setText("伯乐" + messageData.HunterName + "申请成为您的伯乐，请");
                appendLink(firstLineView, "点击查看", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("。委托您的简历给伯乐，伯乐将为您匹配岗位，推荐简历。");
                break;
            case 58://您还没有发布过职位，伯乐和人才无法查看您的企业信息，快去发布您的第一个职位吧！
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【发布职位】");
                }
                firstLineView.setText("您还没有发布过职位，伯乐和人才无法");
                appendLink(firstLineView, "查看您", Integer.valueOf(messageData.FormatType), 0);
                firstLineView.append("的企业信息，快去发布您的第一个职位吧！");
                break;
            case 59://您发布的岗位XXXX有效期截止，已自动暂停招聘，且赏金XX元已退回您的账户，请注意查收。
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【岗位有效期截止】");
                }
                // RewardMoney and PositionName are joined into the sentence as they are.
                firstLineView.setText("您发布的岗位" + messageData.PositionName + "有效期截止，已自动暂停招聘，且赏金" + messageData.RewardMoney + "元已退回您的账户，请注意查收。");
                break;
            case 60://您发布的岗位XXXX已暂停招聘，赏金XX元已退回您的账户，请注意查收。
                if (!TextUtils.isEmpty(messageData.Title)) {
                    titleView.setText("【" + messageData.Title + "】");
                } else {
                    titleView.setText("【岗位暂停招聘】");
                }
                firstLineView.setText("您发布的岗位" + messageData.PositionName + "已暂停招聘，赏金" + messageData.RewardMoney + "元已退回您的账户，请注意查收。");
                break;
        }
    }

    /**
     * Handles taps on the content block, which bindData only shows for types 14 and 15, plus two
     * text ids that this view does not register itself.
     */
    @Override
    public void onClick(View v) {
        // Stays 0 when FormatType fails to parse, and 0 matches neither branch below, so nothing
        // is opened.
        int type = 0;
        // message must already be set by bindData; each branch reads its fields.
        switch (v.getId()) {
            case R.id.rl_left_text:
            case R.id.rl_right_text:
                // Parse errors are caught here, so a bad FormatType only prints a stack trace and
                // ends in no action.
                try {
                    type = Integer.parseInt(message.FormatType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Type 7 opens a resume using PersonalNo and RecommendId, and type 8 opens a job
                // using PositionNo; any other type does nothing.
                if (type == 7) {
                    BaseChatActivity.openResumeDetail(context, message.PersonalNo, 0, message.RecommendId);
                } else if (type == 8) {
                    BaseChatActivity.openJobDetail(context, message.PositionNo, 0);
                }
                break;
            // The content block is visible only after a type 14 or 15 bind, and bindData would
            // already have thrown on a FormatType that is not numeric, so the parse below works on
            // a numeric value.
            case R.id.llContent:
                // Only the type 14 branch fills in and starts this intent; type 15 leaves it
                // unused.
                Intent intent = new Intent();
                // Any type other than 14 or 15 matches no case, so the tap does nothing.
                switch (Integer.parseInt(message.FormatType)) {
                    // Opens BossHRDetailActivity for the person named by keyId, passing
                    // RecommendId and a fixed hr_from_type of 2 as extras.
                    case 14:
                        intent.setClass(context, BossHRDetailActivity.class);
                        intent.putExtra("userId", message.keyId);
                        intent.putExtra("recommendId", message.RecommendId);
                        // The extra keys must match the ones that BossHRDetailActivity reads.
                        intent.putExtra("hr_from_type", 2);
                        context.startActivity(intent);
                        break;
                    // Opens the recommended candidate's resume, passing keyId and RecommendId to
                    // BaseChatActivity.openResumeDetail.
                    case 15:
                        BaseChatActivity.openResumeDetail(context, message.keyId, 0, message.RecommendId);
                        break;

                }
                // Ends the llContent case; a click from any other view id falls through both cases
                // and does nothing.
                break;
        }
    }
}
