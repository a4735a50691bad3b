package com.lanrerix.teacher.main.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.BaseApp;

import com.lanrerix.common.core.config.AppConfig;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.ui.activitys.CommentReportActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AppServer;

/**
 * Starts a fresh stand-in server for each test and points the app at it. Robolectric makes a new
 * Application per test while the app's singletons live on, so the activity stack is emptied and
 * hooked to the new Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("app.server", server.url());
        AppConfig.init();
        Application app = RuntimeEnvironment.getApplication();
        AppManager manager = AppManager.getInstance();
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(manager)).clear();
        app.unregisterActivityLifecycleCallbacks(manager);
        app.registerActivityLifecycleCallbacks(manager);
        // a device knows the file types; Robolectric's table starts empty
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
        RxJavaPlugins.reset();
    }

    /** Collects the events posted on the app's bus. */
    public static class Listener {
        public final List<Event<?>> events = new ArrayList<>();

        @Subscribe
        public void on(Event<?> event) {
            events.add(event);
        }
    }

    protected static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The first row of the list that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Checks that the activity started the screen, and opens it as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** One of teacher 1001's lessons today, as the stand-in lists them, or null. */
    protected static CourseScheduleBean.DataBean todaysLesson(long id) {
        for (CourseScheduleBean.DataBean row : ServiceFactory.getCourseScheduleApi(true)
                .getMajorTeacherCourseListToDay(JsonBodyFactory.toRequestBody(Collections.<String, Object>singletonMap("majorTeacherId", "1001")))
                .blockingFirst().getData()) {
            if (row.getId() == id) return row;
        }
        return null;
    }

    /** Signs teacher 1001 in and opens the lesson's report, as its list rows do. */
    protected static CommentReportActivity report(long lessonId) {
        signIn();
        CommentListBean.DataBean lesson = new CommentListBean.DataBean();
        lesson.setId(lessonId);
        return Robolectric.buildActivity(CommentReportActivity.class, new Intent().putExtra("comment", lesson)).setup().get();
    }

    /** Clicks the button and collects what is posted on the app's bus until the activity finishes. */
    protected static Listener clickUntilFinished(Activity activity, int button) {
        Listener listener = new Listener();
        EventBus2.register(listener);
        try {
            activity.findViewById(button).performClick();
            await(activity::isFinishing);
        } finally {
            EventBus2.unregister(listener);
        }
        return listener;
    }

    /** Signs the seed's teacher 1001 in. */
    protected static void signIn() {
        BaseApp.spUtils.putString("id", "1001");
        BaseApp.spUtils.putString("majorTeacherName", "王老师");
        BaseApp.spUtils.putString("majorTeacherCode", "T8K3Q2");
    }

    /** Runs the main looper until the condition holds; requests answer on other threads meanwhile. */
    protected static void await(BooleanSupplier condition) {
        await(condition, Duration.ofMillis(20));
    }

    /** As {@link #await(BooleanSupplier)}, moving the main looper's clock by the given step each turn. */
    protected static void await(BooleanSupplier condition, Duration step) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
