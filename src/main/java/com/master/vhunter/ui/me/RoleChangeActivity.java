/*
 * Lets the user pick one of three roles by tapping an image, and sends the choice to AccountHelper
 * as a shop user info request. If the chosen role equals the session's current ShopType and the
 * screen was not opened with isBack, it simply closes. A successful UserInfo reply logs out of the
 * chat service, stores two preference flags, marks the launching intent with isRoleChange,
 * completes login through AccountHelper.onLoginSuccess and closes. The back key is blocked, and
 * outgoing request params pass through PasswordEncryptor first.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class RoleChangeActivity extends BaseActivity
{
    /**
     * Stays -1 until initData reads the session's ShopType.
     */
    private int role = -1;
    /**
     * When true, picking the current role still sends the request instead of closing.
     */
    private boolean isBack;
    private ImageView boleView;
    private ImageView bossView;
    private ImageView talentView;
    private AccountHelper controller;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        controller = new AccountHelper(this);
        setContentView(R.layout.activity_role_change);
        initView();
        initData();
    }

    @Override
    public void initData()
    {
        super.initData();
        role = UserSession.getUserInfo(RoleChangeActivity.this).ShopType;
        isBack = getIntent().getBooleanExtra("isBack", false);
    }

    @Override
    public void initView()
    {
        super.initView();
        boleView = (ImageView) findViewById(R.id.ivBole);
        bossView = (ImageView) findViewById(R.id.ivBoss);
        talentView = (ImageView) findViewById(R.id.ivTalent);
        boleView.setOnClickListener(this);
        bossView.setOnClickListener(this);
        talentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ivBole:
                // The views map to roles as ivBole 0, ivBoss 1 and ivTalent 2.
                changeRole(0, true);
                break;
            case R.id.ivBoss:
                changeRole(1, true);
                break;
            case R.id.ivTalent:
                changeRole(2, true);
                break;
        }
    }

    public void changeRole(int role, boolean isAdvertisement)
    {
        // Values other than 0, 1 and 2 leave this.role as it was, and it still goes through the
        // comparison below.
        switch (role)
        {
            case 0:
                this.role = 0;
                break;
            case 1:
                this.role = 1;
                break;
            case 2:
                this.role = 2;
                break;
        }
        // Example: with ShopType 1, tapping ivBoss sets role 1. That equals ShopType, so the
        // screen finishes, unless isBack is true, in which case the request is still sent.
        if (this.role != UserSession.getUserInfo(RoleChangeActivity.this).ShopType)
        {
            controller.requestShopUserInfo(this.role);
        }
        else
        {
            if (isBack)
            {
                controller.requestShopUserInfo(this.role);
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object data)
    {
        super.onSuccess(params, data);
        if (data instanceof UserInfo)
        {
            Logger.info("alden", "UserInfo===-------");
            UserInfo resBean = (UserInfo) data;
            if (resBean.isCodeSuccess())
            {
                // The chat logout happens before the login-success handling below.
                AccountHelper.logoutChatService();
                UserInfo_Result resultBean = resBean.Result;
                if (resultBean != null)
                {
                    PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
                    // "isTel" stores the opposite of IsPrivate from the result.
                    PreferenceUtils.getPreferences().edit().putBoolean("isTel", !resultBean.IsPrivate).commit();
                    // getIntent returns the activity's own intent, so the extra is set on it, and
                    // the log line below reads it back as true.
                    Intent intent = getIntent();
                    intent.putExtra("isRoleChange", true);
                    Logger.info("alden", " role isRoleChange==" + getIntent().getBooleanExtra("isRoleChange", false));
                    AccountHelper.onLoginSuccess(this, resultBean, intent, null, 0);
                    finish();
                }
            }
            else
            {
                // A failed code shows a login error toast. A successful code with a null Result
                // does nothing, and the screen stays open.
                ToastView.showToastShort(R.string.ToastLoginError);
            }
        }
    }


    @Override
    public void onError(RequestParams params, Object e)
    {
        super.onError(params, e);
        if (e instanceof UserInfo)
        {
            UserInfo resBean = (UserInfo) e;
            if (resBean.Code == 113)
            {
            }
        }
    }

    @Override
    public void onProgressUpdate(int progress)
    {
    }

    @Override
    public Object onPreExecute(RequestParams params)
    {
        // encryptParams is applied to the request params before the base class's onPreExecute
        // runs.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed with a toast and does not reach super, so this screen is left
        // only through a role choice.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            ToastView.showToastShort(R.string.step3_back_no);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
