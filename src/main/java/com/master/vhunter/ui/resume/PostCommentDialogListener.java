/*
 * Dialog callback for RecommendPostaCommentActivity that submits the activity's current evaluate
 * object through its resumePresenter for any value of which.
 */
package com.master.vhunter.ui.resume;

import com.master.vhunter.view.CommonDialog;

class PostCommentDialogListener implements CommonDialog.OnClickListener {
    final RecommendPostaCommentActivity activity;

    PostCommentDialogListener(RecommendPostaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        activity.resumePresenter.submitEvaluate(
                activity.evaluate);
    }
}
