package com.ralnerix.office.health580.util.task;

/**
 * Work for TaskScheduler: doInBackground runs off the UI thread, then onSuccess gets its result
 * on the main thread.
 */
public abstract class Task<T> {

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onSuccess(T result);
}
