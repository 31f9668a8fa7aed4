/*
 * Opens the reward-setting screen when the submit button is pressed. It picks
 * SetRewardExclusiveBoleActivity when the user's IsProperBole flag is set, and SetRewardActivity
 * otherwise. A job item or an order goes along as a Serializable extra.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.master.jian.R;
import com.master.vhunter.ui.job.SetRewardActivity;
import com.master.vhunter.ui.job.SetRewardExclusiveBoleActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.view.CommonDialog;

public class SetRewardClickListener implements CommonDialog.OnClickListener {

    private final Activity act;
    private final SearchJobList_Item item;

    private final OrderBean orderBean;

    public SetRewardClickListener(Activity act, SearchJobList_Item item,OrderBean orderBean) {
        this.act = act;
        this.item = item;
        this.orderBean = orderBean;

    }

    @Override
    public void onClick(CommonDialog dialog, int id) {
        if (R.id.btnSubmit == id) {// 设置赏金
            Intent intent = new Intent();
            if (UserSession.getUserInfo(act).IsProperBole) {
                intent.setClass(act, SetRewardExclusiveBoleActivity.class);
            } else {
                intent.setClass(act, SetRewardActivity.class);
            }
            Bundle mBundle = new Bundle();
            //设置赏金界面需要传递的参数必须是序列化的
            if (item != null) {
                mBundle.putSerializable("result",item);
            } else {
                mBundle.putSerializable("mOrderBean", orderBean);
            }
            intent.putExtras(mBundle);
            act.startActivity(intent);
        }
    }
}
