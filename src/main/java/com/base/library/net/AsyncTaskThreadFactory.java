/*
 * Creates background threads named "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter
 * gives concurrent calls distinct numbers.
 */
package com.base.library.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncTaskThreadFactory implements ThreadFactory
{

    private final AtomicInteger              threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, "AsyncTask #" + threadCount.getAndIncrement());
    }

}
