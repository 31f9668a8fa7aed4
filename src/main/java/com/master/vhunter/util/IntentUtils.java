/*
 * Static helpers that start screens or send broadcasts. openTalentDetail and openResumeDetail
 * branch on the ShopType that UserSession returns for the current user. openTalentDetail acts only
 * for type 2 and openResumeDetail only for type 0; any other value does nothing. openChatting
 * packs its arguments into a FriendInfo_Result extra. openLink hands a web address to whichever
 * app handles ACTION_VIEW.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.hunter.TalentHunterDetailActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;

public class IntentUtils {

    /**
     * Receivers must register for the exact action string pay_all_success. The broadcast is sent
     * before the calling activity is finished.
     */
    public static void sendPaySuccessBroadcast(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("pay_all_success");
        activity.sendBroadcast(intent);
        activity.finish();
    }

    public static void openTalentDetail(Activity activity, String userId) {
        Intent mIntent = new Intent();
        // Cases -1, 0 and 1 only break, so for those types the intent is built but never started.
        switch (UserSession.getUserInfo(activity).ShopType) {
            case -1:
                break;
            case 0:
                break;
            case 1:
                break;
            case 2:
                mIntent.setClass(activity, TalentHunterDetailActivity.class);
                mIntent.putExtra("userId", userId);
                activity.startActivity(mIntent);
                break;
        }
    }

    public static void sendResherJobListBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("resher_job_list");
        context.sendBroadcast(intent);
    }

    /**
     * Arguments map to fields by position: entAccount becomes UserNo, entName becomes NickName,
     * and enterpriseName becomes PersonalNo. A type of -1 is stored as Type 1. Because putExtra
     * takes the bean as an object, FriendInfo_Result must be Serializable or Parcelable.
     */
    public static void openChatting(Context context, int type, String entAccount, String entName, String entAvatar, int roleTypes, int shopType, String entId, String enterpriseName) {
        //聊天
        Intent mIntent = new Intent();
        mIntent.setClass(context, ChattingFragmentActivity.class);
        FriendInfo_Result mBean = new FriendInfo_Result();
        if (type == -1) {//需要传过来模拟成是个人
            mBean.Type = 1;
        } else {
            mBean.Type = type;
        }
        mBean.Avatar = entAvatar;
        mBean.NickName = entName;
        mBean.UserNo = entAccount;
        mBean.RoleType = roleTypes;
        mBean.ShopType = shopType;
        mBean.EntId = entId;
        mBean.PersonalNo = enterpriseName;
        mIntent.putExtra("chat_bean", mBean);
        context.startActivity(mIntent);
    }

    /**
     * 打开商城或者h5
     */
    public static void openLink(Context context, String link) {
        Logger.warn("wx", "CopyText.getLinkShop(getActivity())" + link);
        // Null, empty and any text without http are rejected with a short toast. contains matches
        // http anywhere in the text, so https links also pass.
        if (TextUtils.isEmpty(link)||!link.contains("http")) {
            ToastView.showToastShort(R.string.browserError);
            return;
        }
        Uri uri = Uri.parse(link);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        // If no app can handle the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(it);
    }

    public static void openResumeDetail(Activity activity, String resumeId) {
        Intent mIntent = new Intent();
        // Types 1 and 2, and any value not listed, start nothing.
        switch (UserSession.getUserInfo(activity).ShopType) {
            case 0:
                mIntent.setClass(activity, HRResumeDetailsActivity.class);
                mIntent.putExtra("resume_from_type", 5);
                mIntent.putExtra("ResumeID", resumeId);// 简历ID
                activity.startActivity(mIntent);
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
