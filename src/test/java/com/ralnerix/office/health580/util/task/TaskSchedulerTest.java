/*
 * Checks that TaskScheduler.execute runs a Task's doInBackground off the calling thread and
 * delivers its return value to onSuccess on the main looper's thread, which under Robolectric is
 * the test thread.
 */
package com.ralnerix.office.health580.util.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSchedulerTest {

    @Test
    public void onSuccessGetsTheBackgroundResultOnTheMainThread() throws Exception {
        final Thread main = Thread.currentThread();
        // The references carry what each callback observed from the worker thread to the test
        // thread, with the writes visible across threads.
        final AtomicReference<Thread> background = new AtomicReference<Thread>();
        final AtomicReference<Thread> success = new AtomicReference<Thread>();
        final AtomicReference<String> result = new AtomicReference<String>();

        TaskScheduler.execute(new Task<String>() {
            @Override
            public String doInBackground() {
                background.set(Thread.currentThread());
                return "loaded";
            }

            @Override
            public void onSuccess(String value) {
                success.set(Thread.currentThread());
                result.set(value);
            }
        });

        // Polls for about two seconds at most: each round sleeps to let the worker finish, then
        // idles the paused main looper so a posted onSuccess actually runs.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("loaded", result.get());
        assertNotSame(main, background.get());
        assertSame(main, success.get());
    }
}
