/*
 * Holds two process-wide executors: a small bounded background thread pool and a Handler on the
 * main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncExecutors {

    public static final ThreadPoolExecutor backgroundExecutor;

    /**
     * Runnables posted to this handler run on the main (UI) thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        PooledThreadFactory threadFactory = new PooledThreadFactory((byte) 2);
        RejectedTaskHandler rejectedHandler = new RejectedTaskHandler();
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue(5);
        // One core thread, at most two threads, 30 s idle keep-alive and a queue of 5.
        // ThreadPoolExecutor adds the second thread only when the queue is full: while tasks stay
        // busy, task 1 runs, tasks 2–6 queue, task 7 starts the second thread, and task 8 goes to
        // RejectedTaskHandler.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, linkedBlockingQueue, threadFactory, rejectedHandler);
        // Lets even the core thread exit after 30 s idle, so the pool holds no threads when
        // unused.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        backgroundExecutor = threadPoolExecutor;
    }
}
