/*
 * Shows a centred confirmation dialog for a job item. SecurityClickListener handles its submit
 * button and opens SecurityActivity for that item.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.view.Gravity;

import com.master.jian.R;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.view.CommonDialog;

public class SecurityDialogs {

    public static void showSecurityDialog(Activity act, JobRequests jobRequests, SearchJobList_Item item) {
        CommonDialog dialog = new CommonDialog(act);
        dialog.setTitleText(R.string.UpdateAlertActivity_Title);
        dialog.setBtnLeft(R.string.toastBtnLeft);
        dialog.setMessage(R.string.toastSecurityed);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnClickListener(new SecurityClickListener(act, item));
        dialog.show();
    }
}
