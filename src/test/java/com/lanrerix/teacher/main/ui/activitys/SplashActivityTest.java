/*
 * Checks the splash delay for a launch with no stored user, without AppTestCase. Rx time is taken
 * over through RxJavaPlugins: computation work runs on a TestScheduler advanced by hand, and IO
 * work runs at once on the trampoline. The main looper is idled after each advance so work posted
 * back to it runs before the check.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetRx() {
        // The scheduler handlers are global, so they are reset after each test to keep them out of
        // later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void withoutStoredUserOpensLoginAfterOneSecond() {
        TestScheduler clock = new TestScheduler();
        // Both handlers are installed before the activity is built, so the delay it schedules
        // during setup() uses them.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 999 ms is one millisecond short of the delay, so no activity may start yet.
        clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The last millisecond reaches exactly 1000 ms, which fires the move to login.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
