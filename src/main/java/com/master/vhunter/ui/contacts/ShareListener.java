/*
 * Receives the share result for ContactsFragment.shareTo. It does nothing at start and only logs
 * the platform's result code on completion, so success and failure look the same to the user.
 */
package com.master.vhunter.ui.contacts;

import com.base.library.util.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    ShareListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        Logger.warn("jiang", "eCode============" + eCode);
    }

    final ContactsFragment fragment;
}
