/*
 * Confirms deletion of collected resumes: on the submit button it builds a comma-separated list of
 * the PersonalNo of each selected CollectResumeBean and passes it, with "2" as the second argument
 * where the job dialog passes "1", to the presenter's collectItems.
 */
package com.master.vhunter.ui.me;

import com.master.jian.R;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.view.CommonDialog;

import java.util.Set;

/**
 * 删除收藏对话框监听器
 */
class CollectResumeDialogListener implements CommonDialog.OnClickListener {
    final CollectResumeFragment fragment;
    private final CommonDialog dialog;

    CollectResumeDialogListener(CollectResumeFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onClick(CommonDialog d, int which) {
        //确定删除收藏
        if (R.id.btnSubmit == which) {
            //获取选中集合,多条,拼接字符串
            if (fragment.selectedItems.size() != 0) {
                StringBuilder recuid = new StringBuilder();
                int count = 0;
                Set<String> keys = fragment.selectedItems.keySet();
                for (String key : keys) {
                    count++;
                    if (fragment.selectedItems.get(key) != null) {
                        recuid.append(((CollectResumeBean) fragment.selectedItems.get(key)).PersonalNo);
                        //如果不是最后一个,添加逗号分隔
                        if (count != fragment.selectedItems.size())
                            recuid.append(",");
                    }
                }
                //删除收藏
                fragment.getPresenter().collectItems(recuid.toString(), "2");
            } else {
                // With nothing selected no request is sent and the dialog stored at construction
                // is cancelled; when items are selected the dialog is not closed here.
                dialog.cancel();
            }
        }
    }
}
