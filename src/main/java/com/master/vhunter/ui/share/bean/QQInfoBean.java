/*
 * Plain data holder for a QQ user's nickname and figureurl_qq_1 string.
 */
package com.master.vhunter.ui.share.bean;

public class QQInfoBean {
    public String figureurl_qq_1;

    public String nickname;
}
