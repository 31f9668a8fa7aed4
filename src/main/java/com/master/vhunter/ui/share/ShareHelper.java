package com.master.vhunter.ui.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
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
}
