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
}
