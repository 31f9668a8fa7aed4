/*
 * Handles the job delete-favorites dialog: on the submit button it joins the positionID of each
 * selected OrderBean into one comma-separated string and passes it, with "1" as the second
 * argument, to the fragment presenter's collectItems. With an empty selection it cancels the
 * dialog instead, and other buttons are ignored.
 */
package com.master.vhunter.ui.me;

import com.master.jian.R;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.view.CommonDialog;

import java.util.Set;

class CollectJobDialogListener implements CommonDialog.OnClickListener {
    final CollectJobFragment fragment;
    private final CommonDialog dialog;

    CollectJobDialogListener(CollectJobFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onClick(CommonDialog d, int which) {
        if (R.id.btnSubmit == which) {
            if (fragment.selectedItems.size() != 0) {
                StringBuilder recuid = new StringBuilder();
                int count = 0;
                Set<String> keys = fragment.selectedItems.keySet();
                for (String key : keys) {
                    count++;
                    if (fragment.selectedItems.get(key) != null) {
                        recuid.append(((OrderBean) fragment.selectedItems.get(key)).positionID);
                        // count rises for every key, so the comma is left out only after the last
                        // key in the map's iteration order; three selected orders with IDs 7, 8
                        // and 9 give "7,8,9".
                        if (count != fragment.selectedItems.size())
                            recuid.append(",");
                    }
                }
                //删除收藏
                fragment.presenter.collectItems(recuid.toString(), "1");
            } else {
                dialog.cancel();
            }
        }
    }
}
