// Stand-in for the social SDK's single-sign-on handler (com.umeng.socialize).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
