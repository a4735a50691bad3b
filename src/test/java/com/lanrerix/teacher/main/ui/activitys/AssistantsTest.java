/*
 * Drives the assistant screens against the shared `server`, from sign-in to the views the app
 * builds from its answers. The first test lists the teacher's assistants and opens one's detail.
 * The second switches a lesson's assistant from the prepare-lesson screen and checks that both
 * open screens follow. The third serves a detail body that lacks required fields from a private
 * `HttpServer` and expects the parse error to surface as a toast.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.core.config.AppConfig;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AssistantsTest extends AppTestCase {

    /**
     * Reads a TextView's current text by id; the cast fails if the id belongs to another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myAssistantsListsTheTeachersAssistantsAndOpensTheirDetail() {
        signIn();
        // Robolectric's media player shadow only prepares data sources it has been told about, so
        // the detail's video URL is registered with a 5000 ms duration and no preparation delay
        // before any screen starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/v2001.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MyAssistantActivity mine = Robolectric.buildActivity(MyAssistantActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_commentList);
        // The child count is checked as well as the adapter count, so the rows are laid out and
        // `texts`/`row` can find them; an adapter that already holds data is not enough.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertTrue(texts(list).contains("助教：李助教"));
        assertTrue(texts(list).contains("助教：陈助教"));
        // A third assistant name must not appear, so the list shows only this teacher's assistants
        // and not every assistant on the server.
        assertFalse(texts(list).contains("助教：周助教"));

        row(list, "助教：李助教").findViewById(R.id.btn_buy_detail).performClick();
        AssistantTeacherDetailActivity detail = follow(mine, AssistantTeacherDetailActivity.class);
        await(() -> text(detail, R.id.tv_name).equals("姓名：李助教"));
        assertEquals("24岁", text(detail, R.id.tv_age));
        assertEquals("上海音乐学院", text(detail, R.id.tv_colleges));
        // The detail's college list must hold exactly two entries for this assistant.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_collegeList)).getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.iv_play).isShown());
    }

    @Test
    public void switchingTheAssistantChangesItOnTheServerAndInPrepareLesson() {
        signIn();
        // The lesson is passed whole as the `courseSchedule` extra, so the prepare screen starts
        // from the assistant the lesson already has.
        CourseScheduleBean.DataBean lesson = todaysLesson(3003);
        PrepareLessonsActivity prepare = Robolectric.buildActivity(PrepareLessonsActivity.class,
                new Intent().putExtra("courseSchedule", lesson)).setup().get();
        await(() -> text(prepare, R.id.tv_teacherAssistantName).equals("陈助教"));
        prepare.findViewById(R.id.tv_switchTeacherAssistant).performClick();
        ChangeTeacherAssistantActivity change = follow(prepare, ChangeTeacherAssistantActivity.class);
        RecyclerView list = change.findViewById(R.id.rv_list);
        // The header shows the current assistant, and the single row below it is the one that can
        // be switched to.
        await(() -> text(change, R.id.tv_name).equals("姓名：陈助教") && list.getChildCount() == 1);
        assertTrue(texts(list).contains("姓名：李助教"));

        row(list, "姓名：李助教").findViewById(R.id.tv_switch).performClick();
        // The switch takes effect only after the confirm dialog's OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // After the switch the two names trade places: the chosen assistant moves into the header
        // and the former one becomes the list's row.
        await(() -> text(change, R.id.tv_name).equals("姓名：李助教") && texts(list).contains("姓名：陈助教"));
        // The same prepare-lesson instance that is still open underneath must show the new
        // assistant without being rebuilt.
        await(() -> text(prepare, R.id.tv_teacherAssistantName).equals("李助教"));
    }

    @Test
    public void aStrictBeanMissingAFieldShowsTheError() throws Exception {
        // Port 0 lets the system choose a free loopback port, and backlog 0 takes the system
        // default.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] answer = "{\"code\":\"200\",\"msg\":\"成功\",\"isSuccess\":true,\"data\":{\"id\":2001}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        broken.start();
        try {
            // The property is set before `AppConfig.init` runs, so that init sees this server's
            // address rather than the shared one.
            System.setProperty("app.server", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            AppConfig.init();
            AssistantTeacherDetailActivity detail = Robolectric.buildActivity(AssistantTeacherDetailActivity.class,
                    new Intent().putExtra("assistantId", 2001)).setup().get();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Required value"));
            // The failed parse must leave the name field at its empty starting text.
            assertEquals("", text(detail, R.id.tv_name));
        } finally {
            // `stop(0)` closes at once without waiting, and it sits in `finally` so the port is
            // released even when an assertion fails.
            broken.stop(0);
        }
    }
}
