// Stand-in for the social SDK's platform names (com.umeng.socialize).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE, YIXIN, YIXIN_CIRCLE
}
