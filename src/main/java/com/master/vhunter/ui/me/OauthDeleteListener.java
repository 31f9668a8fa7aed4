/*
 * Listens for removal of a social authorisation on the account screen: the start callback does
 * nothing, and completion only logs the returned code and entity without changing any activity
 * state.
 */
package com.master.vhunter.ui.me;

import com.base.library.util.Logger;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class OauthDeleteListener implements
        SocializeListeners.SocializeClientListener {
    final CountManagerActivity activity;

    OauthDeleteListener(CountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int code, SocializeEntity entity) {
        Logger.info("sns", "deleteOauth=arg0===============" + code);
        Logger.info("sns", "deleteOauth=arg1===============" + entity);
    }

}
