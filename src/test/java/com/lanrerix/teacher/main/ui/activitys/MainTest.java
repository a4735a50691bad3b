/*
 * Exercises the main screen: the Home tab with the teacher and today's lessons, the tile grid that
 * opens other screens, the 我的网课 temporary class flow with a realtime peer, the Mine tab, a
 * sign-out forced by the server, receiver registration across stop and restart, and the
 * double-press back exit. Each test signs in and resets the RtmManager singleton first, so
 * realtime state from one test does not leak into the next. Screens started from main are read
 * with next(), which consumes the next started intent, so its calls must follow the order of the
 * clicks that started them.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrerix.common.rtm.RealtimeTest;
import com.lanrerix.common.rtm.RtmManager;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.HomeStudents;
import com.lanrerix.teacher.main.support.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestCase {
    /**
     * Set by start() and used by next() and tile(); tests that build their own controller assign
     * it themselves.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        signIn();
        // RtmManager is a process-wide singleton, so its state would otherwise carry from one test
        // to the next.
        RtmManager.getInstance().resetState();
    }

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // launch.
        return shadowOf(main).getNextStartedActivity();
    }

    private void tile(String name) {
        // Tiles are rows of rv_list matched by their visible name.
        row(main.findViewById(R.id.rv_list), name).performClick();
    }

    @Test
    public void homeShowsTheTeacherAndTodaysLessonsAndOpensTheirScreens() {
        start();
        RecyclerView lessons = main.findViewById(R.id.rv_today_courses);
        // The test server has three lessons today.
        await(() -> lessons.getChildCount() == 3);
        assertTrue(texts(main.findViewById(R.id.tv_level)).contains("等级|王老师"));
        // The 小明 row hides both tv_bk and tv_enter, while the 小红 row shows tv_bk and can enter its
        // classroom.
        View finished = row(lessons, "小明");
        assertEquals(View.GONE, finished.findViewById(R.id.tv_bk).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.tv_enter).getVisibility());
        View begun = row(lessons, "小红");
        assertEquals(View.VISIBLE, begun.findViewById(R.id.tv_bk).getVisibility());
        begun.findViewById(R.id.tv_enter).performClick();
        Intent classroom = next();
        assertEquals(ClassroomActivity.class.getName(), classroom.getComponent().getClassName());
        // The classroom extra key is "CourseSchedule" with a capital C, unlike the
        // "courseSchedule" key Prepare lesson reads; the lesson passed is schedule 3002.
        assertEquals(3002L, (long) classroom.<CourseScheduleBean.DataBean>getParcelableExtra("CourseSchedule").getId());

        tile("我的学生");
        assertEquals(MyStudentActivity.class.getName(), next().getComponent().getClassName());
        tile("学生评价");
        assertEquals(CommentStudentActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myOnlineClassPicksStudentsEntersAndComesBackToTheOpenClass() throws Exception {
        // Granted before the tile is tapped so entering the class meets no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        tile("我的网课");
        // The student picker dialog shows asynchronously, so the wait is for both the dialog and
        // its enter button.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter_temporary_course) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_enter_temporary_course).performClick();
        // With no student checked, entering is refused with a toast.
        assertEquals("请至少选择一名学生", ShadowToast.getTextOfLatestToast());
        RecyclerView students = picker.findViewById(R.id.rv_students);
        // The dialog's list is measured and laid out by hand so its rows get bound and row() can
        // find them.
        students.measure(0, 0);
        students.layout(0, 0, 600, 600);
        ((CheckBox) row(students, "小明").findViewById(R.id.cb_choose)).setChecked(true);
        ((CheckBox) row(students, "小红").findViewById(R.id.cb_choose)).setChecked(true);
        picker.findViewById(R.id.btn_enter_temporary_course).performClick();
        // A successful enter dismisses the dialog before the class screen starts.
        await(() -> !picker.isShowing());
        Intent enter = next();
        assertEquals(SmallClassActivity.class.getName(), enter.getComponent().getClassName());
        String channel = enter.getStringExtra("channelId");

        // A fake peer with id 4001 joins the channel first, so it hears the teacher 1001 join once
        // the room starts.
        RealtimeTest.Peer xiaoming = new RealtimeTest.Peer("4001");
        xiaoming.join(channel);
        ActivityController<SmallClassActivity> room = Robolectric.buildActivity(SmallClassActivity.class, enter).setup();
        await(() -> xiaoming.heard.contains("joined 1001"));
        // The room is left by destroying its activity, without closing the class.
        room.pause().stop().destroy();

        // the class is still open: back into it with the same students
        tile("我的网课");
        // The second tap starts the class screen asynchronously and with no dialog; peek waits
        // without consuming the intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent again = next();
        assertEquals(channel, again.getStringExtra("channelId"));
        List<String> names = new ArrayList<>();
        for (HomeStudents.DataBean.StudentListBean student : again.<HomeStudents.DataBean.StudentListBean>getParcelableArrayListExtra("students")) {
            names.add(student.getStudentName());
        }
        // The students come back in the order they were checked.
        assertEquals(List.of("小明", "小红"), names);
    }

    @Test
    public void mineShowsTheTeacherAndOpensWalletSettingsCallAndSignsOut() {
        start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.mineFragment);
        await(() -> main.findViewById(R.id.tv_invitationCode) != null);
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("邀请码：T8K3Q2"));
        assertTrue(shown.contains("1.0.0"));

        main.findViewById(R.id.cl_wallet).performClick();
        Intent wallet = next();
        assertEquals(WebActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet page URL ends with the user id and userType=1.
        assertTrue(wallet.getStringExtra("loadUrl").endsWith("?userId=1001&userType=1"));
        main.findViewById(R.id.cl_settings).performClick();
        assertEquals(GeneralSettingsActivity.class.getName(), next().getComponent().getClassName());
        // CALL_PHONE is granted just before the call row is tapped, and the call intent starts
        // asynchronously, hence the peek wait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.cl_call_me).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CALL, next().getAction());

        main.findViewById(R.id.btn_loginout).performClick();
        // Confirming sign-out clears the stored user id to "" and opens login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("", UserSession.getUserId());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aLoginEndedElsewhereSignsOutToLogin() {
        // The server ends login 1001 before main starts, so main's first requests find the session
        // gone.
        server.signOut(1001);
        start();
        await(main::isFinishing);
        assertEquals("", UserSession.getUserId());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The exit and network receivers registered now, by their class names. */
    private static List<String> receivers() {
        List<String> names = new ArrayList<>();
        // Names are sorted so the later comparison ignores registration order but still counts
        // duplicates.
        shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().forEach(w -> names.add(w.broadcastReceiver.getClass().getSimpleName()));
        names.sort(null);
        return names;
    }

    @Test
    public void theTabsListenAgainWhenTheAppComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        List<String> shown = receivers();
        assertTrue(shown.contains("NetWorkReceiver"));
        // Stopping the activity unregisters the network receiver.
        controller.pause().stop();
        assertFalse(receivers().contains("NetWorkReceiver"));
        controller.restart().resume();
        // After restart the registered set equals the one seen at first start, count for count.
        assertEquals(shown, receivers());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithin1800Ms() throws Exception {
        start();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 1900 ms exceeds the 1800 ms window, so the second press counts as a first press again.
        Thread.sleep(1900);
        // Reset so the next assertion sees a fresh toast, not the one from the first press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
