/*
 * Wraps a runnable for the serial executor so that executor.finish() runs after it, even when the
 * runnable throws.
 */
package com.base.library.net;

/**
 * 完成通知事件。
 */
class FinishingRunnable implements Runnable
{
    final BaseAsyncTask.SerialExecutor executor;
    private final Runnable runnable;

    FinishingRunnable(BaseAsyncTask.SerialExecutor executor, Runnable runnable)
    {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run()
    {
        try
        {
            runnable.run();
        }
        finally
        {
            executor.finish();
        }
    }
}
