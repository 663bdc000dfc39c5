/*
 * Groups three executors: one for disk work, one for network work and one for the main thread.
 * Only the disk executor has a getter here. MainThreadExecutor posts each runnable to a Handler on
 * the main Looper.
 */
package com.elletra.libchat.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AppExecutors {
    private final ExecutorService diskIoExecutor;
    private final ExecutorService networkExecutor;
    private final Executor mainExecutor;

    public AppExecutors(ExecutorService diskIoExecutor, ExecutorService networkExecutor,Executor mainExecutor) {
        this.diskIoExecutor = diskIoExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public ExecutorService getDiskIoExecutor() {
        return diskIoExecutor;
    }

    /**
     * Runs on the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper at construction, so posted runnables run later on the UI
         * thread, in post order, never inline on the caller's thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
