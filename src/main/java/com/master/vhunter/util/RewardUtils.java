/*
 * Gates reward setting on the user's role. checkRoleType returns true when a role is already set.
 * Otherwise it sends a request whose RoleUpdateCallback decides later what to show.
 * showRewardDialog builds the dialog whose submit button SetRewardClickListener handles.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.view.Gravity;

import com.master.jian.R;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.view.CommonDialog;

public class RewardUtils {

    public static boolean checkRoleType(int type, Activity act, SearchJobList_Item item, OrderBean mOrderBean) {
        boolean check = true;
        // A RoleType of 0 returns false at once. The answer arrives later through the callback,
        // which may then call showRewardDialog.
        if (UserSession.getUserInfo(act).RoleType == 0) {//未设置
            check = false;
            JobRequests jobRequests = new JobRequests(act);
            jobRequests.sendCallback(new RoleUpdateCallback(act, type, item,mOrderBean));
        }
        return check;
    }

    public static void showRewardDialog(int type, Activity act, SearchJobList_Item item, OrderBean mOrderBean) {
        CommonDialog dialog = new CommonDialog(act);
        dialog.setTitleText(R.string.UpdateAlertActivity_Title);
        dialog.setBtnLeft(R.string.setRewardTitle);
        // A type of 0 shows toastRewarded. Any other type goes to setMessage in the same way as a
        // string resource id.
        if(type==0){
            dialog.setMessage(R.string.toastRewarded);
        }else{
            dialog.setMessage(type);
        }
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnClickListener(new SetRewardClickListener(act, item,mOrderBean));

        dialog.show();
    }
}
