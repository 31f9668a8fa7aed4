/*
 * Runnable posted with a delay after successful feedback; when run, it finishes the feedback
 * activity it holds.
 */
package com.master.vhunter.ui.set;

/**
 * 建议与补充finish 线程
 */
class FinishFeedBackTask implements Runnable
{
    final FeedBackActivity feedBackActivity;
    FinishFeedBackTask(FeedBackActivity activity){
        feedBackActivity = activity;
    }

    @Override
    public void run()
    {
        feedBackActivity.finish();
    }
}
