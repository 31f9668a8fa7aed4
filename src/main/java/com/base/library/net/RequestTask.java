/*
 * Starts network requests as background tasks, keeps them in a list and shares one progress dialog
 * among those that ask for it. execute checks connectivity, shows the dialog, records the task and
 * its loading message, picks the request's own callback over the manager-wide listener, and runs
 * the task on the thread pool. Without a network it reports an error instead. Cancelling the
 * dialog cancels every running dialog-bound task, and dismissAllTasks reports an error for each
 * dialog-bound task and cancels it.
 */
package com.base.library.net;

import android.content.Context;
import android.content.DialogInterface;

import com.base.library.R;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.base.library.view.ProDialog;
import com.base.library.view.ToastViewContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RequestTask implements DialogInterface.OnCancelListener
{
    private static final String TAG = RequestTask.class.getSimpleName();
    private ArrayList<RequestTask2> tasks;
    /**
     * Maps each task started under the dialog to its loading message resource id.
     */
    private HashMap<RequestTask2, Integer> pendingMessages;
    public ProDialog progressDialog;
    private Context context;
    private ToastViewContext toast;
    private RequestCallback listener;

    public RequestTask(Context context)
    {
        this.context = context;
    }

    public RequestTask2 execute(RequestParams request)
    {
        RequestTask2 task = null;
        // A request already marked running is ignored and null is returned, so a repeated call
        // does not start a second task.
        if (null != request && !request.running)
        {
            request.running = true;
            request.context = context;
            if (NetworkUtil.isNetworkAvailable(context))
            {
                task = new RequestTask2();
                if (request.showDialog)
                {
                    // The dialog is created once and reused. This manager is its cancel listener,
                    // so when the user cancels it, onCancel ends every dialog-bound task.
                    if (progressDialog == null)
                    {
                        progressDialog = new ProDialog(context);
                        progressDialog.setOnCancelListener(this);
                    }
                    getPendingMessages().put(task, request.loadingMessageRes);
                    // When the dialog is already showing for an earlier task, its message and
                    // cancelable flag stay as they are and only the pending-message entry is
                    // added. Any exception from showing is printed, and the request still goes
                    // ahead.
                    if (!progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.setMessage(request.loadingMessageRes);
                            progressDialog.setCancelable(request.cancelable);
                            progressDialog.show();

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                getTasks().add(task);
                task.setRequest(request);
                // A per-request callback takes precedence; otherwise the listener set through
                // setListener is used, which may be null.
                if (request.callback != null)
                {
                    task.setListener(request.callback);
                }
                else
                {
                    task.setListener(this.listener);
                }
                task.setManager(this);

                task.executeOnExecutor(BaseAsyncTask.THREAD_POOL_EXECUTOR);

            }
            else
            {
                // running is reset so the same request can be executed again later. The error
                // callbacks receive null as the result.
                request.running = false;
                if (request.showNoNetToast)
                {
                    getToast().showToastShort(R.string.toast_error_nonet_again);
                }
                if (request.callback != null)
                {
                    request.callback.onError(request, null);
                }
                else if (this.listener != null)
                {
                    this.listener.onError(request, null);
                }
            }
        }
        return task;
    }

    ArrayList<RequestTask2> getTasks()
    {
        if (tasks == null)
        {
            tasks = new ArrayList<RequestTask2>();
        }
        return tasks;
    }

    public void setListener(RequestCallback listener)
    {
        this.listener = listener;
    }

    public HashMap<RequestTask2, Integer> getPendingMessages()
    {
        if (pendingMessages == null)
        {
            pendingMessages = new HashMap<RequestTask2, Integer>();
        }
        return pendingMessages;
    }

    public ToastViewContext getToast()
    {
        if (toast == null)
        {
            toast = new ToastViewContext(context);
        }
        return toast;
    }

    public Context getContext()
    {
        return context;
    }

    public void dismissAllTasks()
    {
        if (null != tasks)
        {
            Logger.warn("RequestTask", "dismissAllAsyncTask()");
            for (RequestTask2 task : tasks)
            {
                // Only dialog-bound tasks are reported and cancelled, each getting onError with a
                // null result before cancel2. Unlike in onCancel, they stay in the task list.
                if (task.getRequest().showDialog)
                {
                    if (task.callback != null)
                    {
                        task.callback.onError(task.getRequest(), null);
                    }
                    else if (listener != null)
                    {
                        listener.onError(task.getRequest(), null);
                    }
                    task.cancel2(true);
                }
            }
        }
    }

    /**
     * dialog关闭时掉用
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        try
        {
            Logger.info(TAG, "取消异步任务===开始======================");
            if (!CollectionUtil.isListEmpty(tasks))
            {
                // An explicit iterator lets matched tasks be removed during the loop without a
                // ConcurrentModificationException.
                Iterator<RequestTask2> iterator = tasks.iterator();
                while (iterator.hasNext())
                {
                    RequestTask2 task = iterator.next();
                    if (null != task.getRequest() && task.getRequest().running && task.getRequest().showDialog)
                    {
                        Logger.info(TAG, "正在取消异步任务=========================" + task);
                        task.cancel2(true);
                        iterator.remove();
                        if (getPendingMessages().containsKey(task))
                        {
                            getPendingMessages().remove(task);
                        }
                    }
                }
                Logger.debug(TAG, "异步现有数量======================" + tasks.size());
            }
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    /**
     * Callbacks for one request. onPreExecute, onSuccess and onError receive the RequestParams,
     * and the no-network and dismiss paths here pass null as the result. It also extends the
     * upload progress listener.
     */
    public interface RequestCallback extends Uploader.UploadProgressListener
    {

        Object onPreExecute(RequestParams request);

        void onSuccess(RequestParams request, Object rst);

        void onError(RequestParams request, Object rst);

        void onProgressUpdate(int progress);
    }
}
