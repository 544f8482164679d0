/*
 * Runs background tasks one at a time, in submission order, on a single worker thread owned by one
 * lazily created shared instance. getInstance creates it with double-checked locking over the
 * volatile mInstance. shutdown stops the executor and clears the instance, so the next getInstance
 * starts a fresh pool.
 */
package com.jq.edu.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程操作
 */

public class ThreadPool {
    private static volatile ThreadPool mInstance;
    private ExecutorService mThreadPool;

    private ThreadPool() {
        mThreadPool = Executors.newSingleThreadExecutor();
    }

    public static ThreadPool getInstance() {
        if (mInstance == null) {
            init();
        }
        return mInstance;
    }

    private static void init() {
        synchronized (ThreadPool.class) {
            if (mInstance == null) {
                mInstance = new ThreadPool();
            }
        }
    }

    public static void shutdown() {
        if (mInstance != null) {
            synchronized (ThreadPool.class) {
                if (mInstance != null) {
                    mInstance.mThreadPool.shutdown();
                    mInstance = null;
                }
            }
        }
    }


    /**
     * If the task throws, the exception is printed, and when lock is given, one waiter is woken
     * and lock[0] is set to 1 under the monitor; normal completion leaves lock untouched. If
     * submit throws, for example because the executor was shut down, the instance is dropped and
     * null is returned.
     */
    public Future<?> execute(Runnable runnable, final byte[] lock) {
        Runnable theRunnable = () -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
                if (lock != null) {
                    synchronized (lock) {
                        lock.notify();
                        lock[0] = 1;
                    }
                }
            }
        };
        try {
            return mThreadPool.submit(theRunnable);
        } catch (Exception e) {
            mInstance = null;
            return null;
        }
    }


    @Override
    public String toString() {
        return mThreadPool.toString();
    }
}
