/*
 * A clickable span that, when tapped, routes by actionType (and for some types by subType) either
 * straight into a one-to-one chat with targetId or to a screen intent carrying extras built from
 * targetId and subType. Both constructors read the current user info once, so onClick sees the
 * user as it was at construction. The handled flag and the intent's component together decide the
 * final step: a chat sets handled, a screen sets a component, and a type that sets neither starts
 * nothing. updateDrawState gives the text its link colour.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.account.HRRegisterStep3Activity;
import com.master.vhunter.ui.account.RegisterStep3Activity;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.found.FoundResultActivity;
import com.master.vhunter.ui.found.HRFoundResultActivity;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.TalentInvHRActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRResumeAndOrEditActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;

/**
 * 点击后按类型跳转的文字链接
 */
public class NavigateSpan extends ClickableSpan {

  private String text;
  private Context context;//上下文
  /**
   * Snapshot taken in the constructor; only actionType 33 reads it.
   */
  private UserInfo_Result userInfo;
  private Intent intent;
  private int actionType;
  private int subType;
  /**
   * True when onClick has already opened a chat, so no activity is started after the switch; reset
   * on each click.
   */
  private boolean handled;
  private String targetId;

  /*
   * 
   * actionType 类型 subType 子类型
   */

  public NavigateSpan(String text, Context context, int actionType, int subType) {
    super();
    this.text = text;
    this.context = context;
    this.actionType = actionType;
    this.subType = subType;
    this.userInfo = UserSession.getUserInfo(context);
  }

  /**
   * Use this form when the target needs an id; with the other constructor targetId stays null and
   * the cases that use it pass null.
   */
  public NavigateSpan(String text, Context context, int actionType, int subType, String targetId) {
    super();
    this.text = text;
    this.context = context;
    this.actionType = actionType;
    this.subType = subType;
    this.targetId = targetId;
    this.userInfo = UserSession.getUserInfo(context);
  }

  @Override
  public void onClick(View widget) {
    // Both are reset per click so the route of an earlier click cannot carry over into this one.
    handled = false;
    intent = new Intent();

    switch (actionType) {
      case 25: {
        intent.setClass(context, HRBossDetailsActivity.class);
        intent.putExtra("ShopNo", targetId);

        break;
      }
      case 33: {
        // 认证：按店铺类型进入对应的注册第三步
        if (userInfo.ShopType == 0) {
          if (userInfo.RoleType < 0) {
            intent.setClass(context, HRRegisterStep3Activity.class);
          }
        } else {
          if (userInfo.RoleType < 0) {
            intent.setClass(context, RegisterStep3Activity.class);
          }
        }
        intent.putExtra("isToAuth", true);
        break;
      }
      case 34:
      case 58: {
        intent.setClass(context, PublishJobActivity.class);
        break;
      }
      case 35:
      case 36: {
        intent.putExtra("position", 0);
        intent.setClass(context, FoundResultActivity.class);
        break;
      }
      case 37: {
        // 职位详情
        intent.setClass(context, JobDetailsMainActivity.class);
        intent.putExtra("positionID", targetId);
        break;
      }
      case 11:
      case 45: {

        // 猎头搜索结果
        intent.setClass(context, HRFoundResultActivity.class);
        intent.putExtra("position", 0);
        break;
      }
      case 26: {

        // subType 0 means a chat with targetId; any other value opens the search results at
        // position 0.
        if (subType == 0) {
          // 单聊
          handled = true;
          IntentUtils.openChatting(context, 1, targetId, null, null, 0, 0, null, null);
        } else {
          intent.setClass(context, HRFoundResultActivity.class);
          intent.putExtra("position", 0);
        }

        break;
      }
      case 24:
      case 30:
      case 54: {
        // 单聊
        handled = true;
        IntentUtils.openChatting(context, 1, targetId, null, null, 0, 0, null, null);
        break;
      }
      case 16:
      case 39: {
        if (subType == 0) {
          // 单聊
          handled = true;
          IntentUtils.openChatting(context, 1, targetId, null, null, 0, 0, null, null);
        } else {
          intent.putExtra("position", 0);
          intent.setClass(context, FoundResultActivity.class);
        }

        break;
      }
      case 40:
      case 42: {
        intent.setClass(context, BossResumeDetailsActivity.class);
        intent.putExtra("ResumeID", targetId);
        // subType doubles as the recommendation id: 0 means no recommendation (from type 5),
        // otherwise e.g. subType 12 sends from type 2 with recommendId "12".
        if (subType == 0) {
          intent.putExtra("resume_from_type", 5);
        } else {
          intent.putExtra("resume_from_type", 2);
          intent.putExtra("recommendId", subType + "");
        }
        break;
      }
      case 41: {
        intent.setClass(context, BossHRDetailActivity.class);
        intent.putExtra("userId", targetId);
        intent.putExtra("hr_from_type", 2);
        break;
      }
      case 53: {
        // 简历详情
        intent.setClass(context, HRResumeDetailsActivity.class);

        intent.putExtra("ResumeID", targetId);
        if (subType == 0) {
          intent.putExtra("resume_from_type", 5);
        } else {
          intent.putExtra("resume_from_type", 2);
          intent.putExtra("recommendId", subType + "");
        }
        break;
      }
      case 46: {
        intent.setClass(context, HRResumeAndOrEditActivity.class);
        intent.putExtra("resume_from_type", 10);
        break;
      }
      case 50: {
        intent.setClass(context, HRFoundResultActivity.class);
        if (subType == 0) {
          intent.putExtra("position", 0);
        } else {
          intent.putExtra("position", 1);
        }
        break;
      }
      case 47: {
        // Same split as type 26, except that subType 0 opens the shop detail by ShopNo instead of
        // a chat.
        if (subType == 0) {
          intent.setClass(context, HRBossDetailsActivity.class);
          intent.putExtra("ShopNo", targetId);
        } else {
          intent.setClass(context, HRFoundResultActivity.class);
          intent.putExtra("position", 0);
        }

        break;
      }
      case 48: {
        // 职位详情
        intent.setClass(context, HRJobDetailsActivity.class);
        intent.putExtra("positionID", targetId);
        break;
      }
      case 49: {
        intent.setClass(context, HRResumeDetailsActivity.class);
        intent.putExtra("resume_from_type", 5);
        intent.putExtra("ResumeID", targetId);
        break;
      }
      case 55: {
        intent.setClass(context, TalentMyResumeActivity.class);
        break;
      }
      case 57: {
        intent.setClass(context, TalentInvHRActivity.class);
        break;
      }
      // Unknown types leave the intent without a component, so the check below skips it.
      default:
        break;
      } // close switch
    // 没有目标页面时不跳转
    if (!handled && intent.getComponent() != null)
      context.startActivity(intent);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // super is not called, so the text gets this colour but not the underline a default
    // ClickableSpan draws.
    ds.setColor(context.getResources().getColor(R.color.comButtonNormal));
  }
}
