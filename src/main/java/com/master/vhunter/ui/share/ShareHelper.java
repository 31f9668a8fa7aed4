/*
 * Groups the share and login helpers as static methods. Each share-panel path (showShareMeDialog,
 * showJobShareDialog, showShareDialog) builds a ShareGirdView, chooses its platform set through
 * one of the grid's refresh calls, and hands it to show. show wraps the grid in a CommonDialog
 * together with the social service and the ShareInfoBean to share. Each per-platform shareTo
 * method only hands its SHARE_MEDIA value to configurePlatform. The build methods only fill a
 * ShareInfoBean, and nothing appears until that bean is passed to a show method.
 */
package com.master.vhunter.ui.share;

import android.app.Activity;

import com.master.jian.R;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 第三方登录和分享
 */
public class ShareHelper {

    /**
     * 登录或分享前为平台做的准备。这里的社交SDK是stand-in（stubs/com/umeng），没有要登记的平台应用号。
     */
    public static void configurePlatform(Activity activity, UMSocialService service, SHARE_MEDIA platform) {
    }

    /**
     * 分享到微信前的准备：标题、正文、图片资源和点开的链接。stand-in的社交SDK不带分享内容，只为平台做准备。
     */
    public static void shareToWeixinWithResource(Activity activity, UMSocialService service, String title, String content, int imageRes, String url) {
        configurePlatform(activity, service, SHARE_MEDIA.WEIXIN);
    }

    /** 分享到QQ前的准备，同shareToWeixinWithResource */
    public static void shareToQQWithResource(Activity activity, UMSocialService service, String title, String content, int imageRes, String url) {
        configurePlatform(activity, service, SHARE_MEDIA.QQ);
    }

    /**
     * 推荐给朋友（“我”的页面）：应用下载页的分享面板，QQ、QQ空间、微信、朋友圈、微博或复制文字。
     */
    public static void showShareMeDialog(Activity activity) {
        // The app-recommend panel takes its title from app_name, its text from me_inv_share, and
        // the fixed SHARE_RECOMMEND link.
        ShareInfoBean bean = new ShareInfoBean();
        bean.titleName = activity.getString(R.string.app_name);
        bean.content = activity.getString(R.string.me_inv_share);
        bean.Url = ShareGirdView.SHARE_RECOMMEND;
        // Null attrs and style 0 create the grid in code; refreshMeShareUI picks this panel's
        // platform set before show binds the data.
        ShareGirdView grid = new ShareGirdView(activity, null, 0);
        grid.refreshMeShareUI();
        show(activity, grid, bean);
    }

    /** 分享面板选中平台后、发出分享前的准备，同shareToWeixinWithResource；分享的内容在bean里。 */
    public static void shareToQQ(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.QQ);
    }

    /**
     * This and the following shareTo methods differ only in the SHARE_MEDIA value they pass to
     * configurePlatform.
     */
    public static void shareToQzone(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.QZONE);
    }

    public static void shareToWeixin(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.WEIXIN);
    }

    /** 只分享给微信好友（微信公众号的面板） */
    public static void shareToWeixinOnly(Activity activity, UMSocialService service, ShareInfoBean bean) {
        // This passes the same platform as shareToWeixin, so the two calls do the same thing here.
        configurePlatform(activity, service, SHARE_MEDIA.WEIXIN);
    }

    public static void shareToWeixinCircle(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void shareToSina(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.SINA);
    }

    public static void shareToYixin(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.YIXIN);
    }

    public static void shareToYixinCircle(Activity activity, UMSocialService service, ShareInfoBean bean) {
        configurePlatform(activity, service, SHARE_MEDIA.YIXIN_CIRCLE);
    }

    /** 人选（简历）的分享内容：简历编号、由简历拼出的描述和简历的页面 */
    public static ShareInfoBean buildResumeShareInfo(Activity activity, ResumeList_Result_Resumes resume) {
        ShareInfoBean bean = new ShareInfoBean();
        // Share type 0 marks a resume, against 1 for a position in buildShareInfo; the link is the
        // site's WAP root with the resume number appended.
        bean.shareType = 0;
        bean.resumeID = resume.PersonalNo;
        bean.Url = UserSession.getNetWorkUrl(activity).WEBSITE_WAPROOT + resume.PersonalNo;
        bean.setShare(resume);
        return bean;
    }

    /** 人选（简历）的分享面板 */
    public static void showResumeShareDialog(Activity activity, ShareInfoBean bean, ResumeList_Result_Resumes resume) {
        // setShare runs again on the passed bean, so a bean from buildResumeShareInfo gets it
        // twice; the panel is then the general one from showShareDialog.
        bean.setShare(resume);
        showShareDialog(activity, bean);
    }

    /**
     * 职位的分享内容：分享类型（1为职位）、职位名称、链接、图片、职位编号、描述、薪资、地区、企业、赏金和是否有赏金、担保
     */
    public static ShareInfoBean buildShareInfo(int shareType, int type, String positionName, String url, String imageUrl,
            String positionId, String des, int typeID, String salaryText, String areaText, String enterpriseName,
            long reward, boolean isBonus, boolean isDeposit) {
        // Each argument is copied into the bean one to one; nothing is derived or checked, so null
        // strings and a zero reward are stored as given.
        ShareInfoBean bean = new ShareInfoBean();
        bean.shareType = shareType;
        bean.type = type;
        bean.positionName = positionName;
        bean.Url = url;
        bean.imageUrl = imageUrl;
        bean.posID = positionId;
        bean.des = des;
        bean.typeID = typeID;
        bean.SalaryText = salaryText;
        bean.AreaText = areaText;
        bean.EnterpriseName = enterpriseName;
        bean.Reward = reward;
        bean.setIsBonus(isBonus);
        bean.setIsDeposit(isDeposit);
        return bean;
    }

    /** 职位的分享面板 */
    public static void showJobShareDialog(Activity activity, ShareInfoBean bean, SearchJobList_Item job) {
        // The job is stored on the bean and also given to the grid, whose platform set
        // refreshUIAll picks before show binds the service and bean.
        bean.mSearchJobList_Item = job;
        ShareGirdView grid = new ShareGirdView(activity, null, 0);
        grid.refreshUIAll();
        // The grid gets two setData calls: this one with the job, then the one in show with the
        // service, bean and dialog.
        grid.setData(activity, job);
        show(activity, grid, bean);
    }

    /** 分享面板：bean 里是要分享的内容（如企业邀请码的页面） */
    public static void showShareDialog(Activity activity, ShareInfoBean bean) {
        ShareGirdView grid = new ShareGirdView(activity, null, 0);
        grid.refreshUI();
        show(activity, grid, bean);
    }

    /** 把备好平台的分享面板放进对话框里显示，分享 bean 的内容 */
    private static void show(Activity activity, ShareGirdView grid, ShareInfoBean bean) {
        CommonDialog dialog = new CommonDialog(activity);
        // Every panel takes its service from UMServiceFactory under the same descriptor, and the
        // dialog is passed in along with the bean.
        grid.setData(activity, UMServiceFactory.getUMSocialService("com.umeng.share"), bean, dialog);
        dialog.setView(grid);
        dialog.show();
    }
}
