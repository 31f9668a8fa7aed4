/*
 * One linked social account, with the SNS_STATE constants serving as its OpenAuth codes.
 * setOpenAuth derives the code from a SHARE_MEDIA value, and dismiss clears the binding.
 */
package com.master.vhunter.ui.share.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class SnsUserInfo implements Serializable {
    public static final int SNS_STATE_LIUDU = 0;
    public static final int SNS_STATE_TENCENT = 1;
    public static final int SNS_STATE_SINA = 2;
    public static final int SNS_STATE_QQ = 3;
    public static final int SNS_STATE_WX = 4;
    public int OpenAuth;
    public String OpenUserID;
    public String OpenToken;
    public String OpenUserName;
    public String nickName;
    public String imgUrl;
    public SHARE_MEDIA media;

    public void dismiss() {
        // -1 matches none of the SNS_STATE constants, so it marks the account as unbound.
        OpenAuth = -1;
        OpenUserID = null;
        OpenToken = null;
        OpenUserName = null;
        nickName = null;
        imgUrl = null;
        media = null;
    }

    /**
     * null gives 0 (SNS_STATE_LIUDU), TENCENT 1, SINA 2, QQ 3 and WEIXIN 4. Any other media is
     * still stored, but OpenAuth keeps its previous value.
     */
    public void setOpenAuth(SHARE_MEDIA media) {
        this.media = media;
        if (media == null) OpenAuth = 0;
        else if (media == SHARE_MEDIA.SINA) OpenAuth = 2;
        else if (media == SHARE_MEDIA.TENCENT) OpenAuth = 1;
        else if (media == SHARE_MEDIA.QQ) OpenAuth = 3;
        else if (media == SHARE_MEDIA.WEIXIN) OpenAuth = 4;
    }
}
