/*
 * Subclass layer whose doInBackground, onPreExecute and onPostExecute are final and forward to the
 * "2" methods, so subclasses implement those instead. onProgressUpdate and onCancelled are not
 * forwarded and are still overridden directly.
 */
package com.base.library.net;

/**
 * 请求任务的基类：把 BaseAsyncTask 的各个阶段交给子类的 "2" 方法。
 */
public abstract class BaseTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result>
{
    protected abstract Result doInBackground2(Params... params);

    protected void onPreExecute2()
    {
    }

    protected void onPostExecute2(Result result)
    {
    }

    public boolean cancel2(boolean mayInterruptIfRunning)
    {
        return cancel(mayInterruptIfRunning);
    }

    @Override
    protected final Result doInBackground(Params... params)
    {
        return doInBackground2(params);
    }

    @Override
    protected final void onPreExecute()
    {
        onPreExecute2();
    }

    @Override
    protected final void onPostExecute(Result result)
    {
        onPostExecute2(result);
    }
}
