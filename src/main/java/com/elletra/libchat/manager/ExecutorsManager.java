/*
 * Builds one shared AppExecutors: a single-thread disk executor, a three-thread network pool and a
 * main-thread executor. Only the disk executor is handed out.
 */
package com.elletra.libchat.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsManager {
    private AppExecutors appExecutors;

    private ExecutorsManager() {
        appExecutors = new AppExecutors(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new AppExecutors.MainThreadExecutor()
        );
    }

    public static ExecutorsManager getInstance() {
        return ExecutorsManagerHolder.instance;
    }

    /**
     * Its single thread runs disk tasks one at a time, in submission order.
     */
    public ExecutorService getDiskIoExecutor() {
        return appExecutors.getDiskIoExecutor();
    }

    private static class ExecutorsManagerHolder {
        private static final ExecutorsManager instance = new ExecutorsManager();
    }
}
