// Stand-in for XUtil's AppExecutors (XUtil is not served): shared background executors.
package com.xuexiang.xutil.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutors {

    private static volatile AppExecutors sInstance;

    private final ExecutorService singleIO = Executors.newSingleThreadExecutor(factory("app-single-io"));
    private final ExecutorService poolIO = Executors.newFixedThreadPool(3, factory("app-pool-io"));
    private final ExecutorService cached = Executors.newCachedThreadPool(factory("app-cached"));

    private AppExecutors() {
    }

    /** The shared instance. */
    public static AppExecutors get() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    /** One worker thread: tasks run one after another. */
    public ExecutorService singleIO() {
        return singleIO;
    }

    /** A pool of three worker threads (network work). */
    public ExecutorService poolIO() {
        return poolIO;
    }

    /** A growing pool of worker threads. */
    public ExecutorService cachedPool() {
        return cached;
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
