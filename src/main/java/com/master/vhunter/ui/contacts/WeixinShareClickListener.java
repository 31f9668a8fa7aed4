/*
 * Shares the app to WeChat from the contacts header. ShareHelper first sets the title, text and
 * logo on the fragment's share service, and then shareTo posts it.
 */
package com.master.vhunter.ui.contacts;

import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinShareClickListener implements View.OnClickListener {
    WeixinShareClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareToWeixinWithResource(fragment.getActivity(), fragment.shareService, fragment.getString(R.string.jianjian_share_qq_wx_title)
                , fragment.getString(R.string.jianjian_share_qq_wx_content), R.drawable.logo, ShareGirdView.SHARE_RECOMMEND);
        // This must follow the ShareHelper call, because shareTo posts whatever content the
        // service currently holds.
        fragment.shareTo(SHARE_MEDIA.WEIXIN);
    }

    final ContactsFragment fragment;
}
