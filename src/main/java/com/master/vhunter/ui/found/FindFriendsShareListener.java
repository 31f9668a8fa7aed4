/*
 * Receives share-posting callbacks from the Umeng social SDK on behalf of FindFriendsActivity. The
 * start and completion callbacks contain no statements, so a share of any platform or status code
 * leaves the activity unchanged.
 */
package com.master.vhunter.ui.found;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class FindFriendsShareListener implements SocializeListeners.SnsPostListener {
    FindFriendsShareListener(FindFriendsActivity findFriendsActivity) {
        this.activity = findFriendsActivity;
    }

    final FindFriendsActivity activity;

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {

    }

    @Override
    public void onStart() {

    }
}
