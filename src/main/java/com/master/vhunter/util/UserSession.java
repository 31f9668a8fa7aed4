/*
 * Keeps the logged-in user's info and the network URL settings cached on the application object,
 * loading each from its store on first use and writing user info back through UserInfoDao. Login
 * state needs both a cached or stored user and the isLogin preference flag, so setLoggedIn alone
 * does not make isLoggedIn true.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.text.TextUtils;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.NetWorkUrlDao;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.resume.bean.RequestRecommend;

public class UserSession {
  private static String TAG = UserSession.class.getSimpleName();

  private final static String[] HEX_DIGITS = {
      "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
  };

  public static String getUserId() {
    return PreferenceUtils.getPreferences().getString("u_id", "");
  }

  public static void setUserInfo(Context context, UserInfo_Result userInfo) {
    // Reset whenever the user changes, before the store is touched.
    RequestParams.tag = null;

    try {
      // null logs out: the stored user table is emptied and the cache dropped, so the next
      // getUserInfo goes back to UserInfoDao.
      if (userInfo == null) {
        // 清空表
        OrmLiteHelper.clearTable(UserInfo_Result.class);

        VhunterApp.getApp(context).userInfo = null;
      } else {

        Logger.info("wx", "userInfo1.getDao()==========" + userInfo.getDao());
        VhunterApp.getApp(context).userInfo = userInfo;

        UserInfoDao.saveUserInfo(userInfo);
      }
      Logger.info("jiang", "设置用户信息,开始设置数据库");

    } catch (Exception e) {
      // Store errors are only printed; the cache may already hold the new user, since it is set
      // before saving.
      e.printStackTrace();
    }
  }

  public static void setLoggedIn(boolean isLoggedIn) {
    PreferenceUtils.getPreferences().edit().putBoolean("isLogin", isLoggedIn).commit();
  }

  public static boolean hasUserInfo(Context context) {
    return getUserInfo(context) != null;
  }

  public static void initRecommend(Context context, UserInfo_Result userInfo) {
    // Builds a recommendation only when none is saved yet, prefilling name, company, position and
    // mobile from the user, and keeps it on the app object.
    if (userInfo != null && UserInfoDao.loadRecommend() == null) {
      RequestRecommend requestRecommend = new RequestRecommend();
      requestRecommend.name = userInfo.NickName;
      requestRecommend.currentEnterprise = userInfo.CurCompany;
      requestRecommend.currentposition = userInfo.CurPosition;
      requestRecommend.mobile = userInfo.MPhone;

      try {
        Logger.info("jiang", "设置推荐,开始设置数据库");
        if (userInfo != null) {
          if (userInfo.getDao() == null)
            userInfo.setDao(OrmLiteHelper.getInstance().getRequestRecommendDao());
        }
        VhunterApp.getApp(context).mRequestRecommend = requestRecommend;

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static boolean isLoggedIn(Context context) {
    UserInfo_Result userInfo = getUserInfo(context);

    boolean isLogin = false;

    if (userInfo != null) {
      isLogin = PreferenceUtils.getPreferences().getBoolean("isLogin", false);
    }

    return isLogin;
  }

  /**
   * Falls back to UserInfoDao when the cache is empty; a null result is cached as null, so the
   * store is queried again on each call until a user exists.
   */
  public static UserInfo_Result getUserInfo(Context context) {
    UserInfo_Result userInfo = VhunterApp.getApp(context).userInfo;

    if (userInfo == null) {
      userInfo = UserInfoDao.getCurrentUserInfo();
      VhunterApp.getApp(context).userInfo = userInfo;
      if (userInfo != null)
        Logger.info("wx", "获取新的UserInfo==============" + userInfo.UserID);
    }

    return userInfo;
  }

  public static NetWorkUrlBean getNetWorkUrl(Context context) {
    NetWorkUrlBean mNetWorkUrlBean = VhunterApp.getApp(context).mNetWorkUrlBean;

    // Same lazy load as getUserInfo, from NetWorkUrlDao.
    if (mNetWorkUrlBean == null) {
      mNetWorkUrlBean = NetWorkUrlDao.loadNetWorkUrl(context);
      VhunterApp.getApp(context).mNetWorkUrlBean = mNetWorkUrlBean;
    }

    return mNetWorkUrlBean;
  }

  public static String getServicePhone(Context context) {
    String phoneStr = getNetWorkUrl(context).LXKF_PHONE;

    // A null or empty phone falls back to a fixed placeholder.
    if (TextUtils.isEmpty(phoneStr)) phoneStr = "0000-00000000";

    return phoneStr;
  }
}
