/*
 * Runs doInBackground on an executor through a FutureTask and returns results and progress to the
 * main thread through one shared Handler. executeOnExecutor calls onPreExecute, stores the params
 * in the worker and submits the future. When the future completes, done() posts the result unless
 * taskInvoked is set. The handler then calls finish, which picks onCancelled or onPostExecute from
 * the cancelled flag.
 */
package com.base.library.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步任务：doInBackground 在线程池中执行，onPreExecute / onProgressUpdate / onPostExecute 在主线程中执行。
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
{
    private static final int MESSAGE_POST_RESULT = 1;

    private static final int MESSAGE_POST_PROGRESS = 2;

    /**
     * With 5 core threads and a queue of 10, tasks 1–5 each get a core thread and tasks 6–15 wait
     * in the queue. Only from the 16th task does the pool add threads, up to 128. With 128 busy
     * and 10 queued, the default policy rejects the next execute with RejectedExecutionException.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new AsyncTaskThreadFactory());

    /** 按提交顺序逐个执行 */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Created lazily by getHandler and shared by every task; each message carries its task in
     * obj[0].
     */
    private static Handler handler;

    private final Worker<Params, Result> worker;

    private final FutureTask<Result> future;

    /**
     * Set by cancel before the future is cancelled, so finish and publishProgress see it once
     * cancel returns.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();

    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private boolean started;

    public BaseAsyncTask()
    {
        worker = new TaskCallable(this);
        future = new FutureTask<Result>(worker)
        {
            @Override
            protected void done()
            {
                try
                {
                    postResultIfNotInvoked(get());
                }
                catch (InterruptedException e)
                {
                    // ignore
                }
                catch (ExecutionException e)
                {
                    // Thrown on the thread that completed the future, the executor's worker
                    // thread, not the main thread.
                    throw new RuntimeException(e.getCause());
                }
                catch (CancellationException e)
                {
                    // A cancelled future still reports through the handler with a null result;
                    // finish then calls onCancelled because cancelled is already true.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    private void postResultIfNotInvoked(Result result)
    {
        if (!taskInvoked.get())
        {
            postResult(this, result);
        }
    }

    private static synchronized Handler getHandler()
    {
        if (handler == null)
        {
            handler = new Handler(Looper.getMainLooper())
            {
                @SuppressWarnings({ "unchecked", "rawtypes" })
                @Override
                public void handleMessage(Message msg)
                {
                    // obj is the {task, payload} pair built by postResult or publishProgress; the
                    // payload is the result or the progress array.
                    Object[] data = (Object[]) msg.obj;
                    BaseAsyncTask task = (BaseAsyncTask) data[0];
                    if (msg.what == MESSAGE_POST_RESULT)
                    {
                        task.finish(data[1]);
                    }
                    else
                    {
                        task.onProgressUpdate((Object[]) data[1]);
                    }
                }
            };
        }
        return handler;
    }

    static Object postResult(BaseAsyncTask<?, ?, ?> task, Object result)
    {
        getHandler().obtainMessage(MESSAGE_POST_RESULT, new Object[] { task, result }).sendToTarget();
        return result;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute()
    {
    }

    protected void onPostExecute(Result result)
    {
    }

    protected void onProgressUpdate(Progress... values)
    {
    }

    protected void onCancelled()
    {
    }

    public final boolean isCancelled()
    {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // The flag is set even when future.cancel returns false, so a result still waiting in the
        // handler queue goes to onCancelled instead of onPostExecute.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    /** 在串行执行器上执行 */
    public final BaseAsyncTask<Params, Progress, Result> start(Params... params)
    {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final BaseAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params)
    {
        if (started)
        {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        started = true;
        // Runs on the caller's thread before submission, so it ends before doInBackground can
        // start.
        onPreExecute();
        worker.mParams = params;
        exec.execute(future);
        return this;
    }

    protected final void publishProgress(Progress... values)
    {
        // Progress sent after cancel is dropped; progress sent before it can still arrive.
        if (!isCancelled())
        {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new Object[] { this, values }).sendToTarget();
        }
    }

    private void finish(Result result)
    {
        // Decided on the main thread when the message is handled, not when the background work
        // ended.
        if (isCancelled())
        {
            onCancelled();
        }
        else
        {
            onPostExecute(result);
        }
    }

    abstract static class Worker<Params, Result> implements Callable<Result>
    {
        Params[] mParams;
    }

    static class SerialExecutor implements Executor
    {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

        Runnable active;

        @Override
        public synchronized void execute(Runnable r)
        {
            // Queued before the check, so on an idle executor finish takes this entry from the
            // deque at once.
            tasks.offer(new FinishingRunnable(this, r));
            if (active == null)
            {
                finish();
            }
        }

        /** 执行下一个任务 */
        synchronized void finish()
        {
            // Leaves active null when the deque is empty, so the next execute starts work again.
            if ((active = tasks.poll()) != null)
            {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
