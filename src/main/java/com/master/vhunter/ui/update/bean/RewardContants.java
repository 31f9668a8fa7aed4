/*
 * Builds the reward-type list by pairing the names and ids string arrays by index. The list is
 * cached on the application object, so it is built once per app process and reused.
 */
package com.master.vhunter.ui.update.bean;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;

import java.util.ArrayList;
import java.util.List;

public class RewardContants {

    public static List<BaseTextValueBean> getAllRewardList(Context context) {
        VhunterApp app = VhunterApp.getApp(context);
        // The list is rebuilt whenever the cached one is empty, including after a build that
        // produced nothing.
        if (CollectionUtil.isListEmpty(app.mAllReward)) {
            app.mAllReward = getAllRewardListData(context);
        }
        return app.mAllReward;
    }


    private static List<BaseTextValueBean> getAllRewardListData(Context context) {
        List<BaseTextValueBean> baseTextValueBeans = new ArrayList<BaseTextValueBean>();
        try {
            String[] typeNames = context.getResources().getStringArray(
                    R.array.reward_list);
            String[] typeIds = context.getResources().getStringArray(
                    R.array.reward_list_num);
            // The loop is bounded by the names array; if the ids array is shorter, the index error
            // is caught and the entries made so far are returned, for example 4 entries from 5
            // names and 4 ids.
            for (int i = 0; i < typeNames.length; i++) {
                BaseTextValueBean baseTextValueBean = new BaseTextValueBean();
                baseTextValueBean.Key = typeIds[i];
                baseTextValueBean.Value = typeNames[i];

                baseTextValueBeans.add(baseTextValueBean);
            }
        } catch (Exception e) {
        }

        return baseTextValueBeans;

    }
}
