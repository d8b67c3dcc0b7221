package com.garritro.zszjc.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理: 短任务池与耗时任务(上传、下载)池分开, 互不占用线程
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    private ExecutorService shortPool;
    private ExecutorService longPool;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The pool for quick jobs (3 threads). Made on first use and shared afterwards.
     */
    public synchronized ExecutorService createShortPool() {
        if (shortPool == null || shortPool.isShutdown()) {
            shortPool = newPool(3);
        }
        return shortPool;
    }

    /**
     * The pool for slow jobs such as uploads (5 threads). Made on first use and shared afterwards.
     */
    public synchronized ExecutorService createLongPool() {
        if (longPool == null || longPool.isShutdown()) {
            longPool = newPool(5);
        }
        return longPool;
    }

    /**
     * Jobs beyond the thread count wait in the queue; idle threads end after a minute.
     */
    private static ExecutorService newPool(int threads) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
