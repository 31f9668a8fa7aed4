/*
 * Marks the task as invoked, lowers this thread to background priority, runs doInBackground with
 * the worker's params and passes its result to postResult.
 */
package com.base.library.net;

import android.os.Process;

/**
 * 在后台线程执行异步任务并投递结果。
 */
class TaskCallable extends BaseAsyncTask.Worker
{
    final BaseAsyncTask task;

    TaskCallable(BaseAsyncTask task)
    {
        this.task = task;
    }

    @Override
    public Object call()
    {
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return BaseAsyncTask.postResult(task, task.doInBackground(mParams));
    }
}
