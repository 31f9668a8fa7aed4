/*
 * Serializable entry of UserSnsInfo.Result with a masked-number getter.
 */
package com.master.vhunter.ui.me.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 第三方授权信息
 */
public class UserSnsInfo_Result implements Serializable {

    public int drawResId;//资源图片
    public int OpenAuth;//授权状态
    public String OpenUserID;//绑定手机号
    public String strOpenAuth;//授权状态文字

    private String phone;

    /**
     * Keeps characters 0–2 and 7–10 of OpenUserID, e.g. "12345678901" gives "123****8901", so it
     * needs at least 11 characters. The result is cached after the first call.
     */
    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = OpenUserID.substring(0, 3) + "****" + OpenUserID.substring(7, 11);
        }
        return phone;

    }
}
