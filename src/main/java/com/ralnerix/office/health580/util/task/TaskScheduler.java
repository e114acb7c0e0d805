package com.ralnerix.office.health580.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool.
 */
public class TaskScheduler {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs task.doInBackground in the background, then task.onSuccess with its result on the main
     * thread. An interrupted task gets no onSuccess.
     */
    public static <T> void execute(final Task<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.doInBackground();
                } catch (InterruptedException e) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Runs the runnable in the background.
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
