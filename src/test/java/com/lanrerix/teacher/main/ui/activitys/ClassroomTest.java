/*
 * Runs the two live classroom screens end to end, with in-process realtime peers acting as
 * students. The small-class test creates a class through the test service and has a student peer
 * join it. It then shows and drops that peer's video, loads a score page and draws the peer's
 * stroke on it, and ends the class. The lesson test checks that ending needs at least one student
 * on video and that leaving is recorded as a class action. `@Before` resets the realtime singleton
 * and grants permissions, so each test starts from the same state.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.base.rtmentity.BoardEntity;
import com.lanrerix.common.base.rtmentity.BoardEntityJsonAdapter;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.rtm.RealtimeTest;
import com.lanrerix.common.rtm.RtmManager;
import com.lanrerix.common.widget.musicboard.DrawMode;
import com.lanrerix.common.widget.musicboard.DrawStatusAdapter;
import com.lanrerix.common.widget.musicboard.DrawTypeAdapter;
import com.lanrerix.common.widget.musicboard.MusicBoardBean;
import com.lanrerix.common.widget.musicboard.MusicBoardView;
import com.lanrerix.common.widget.musicboard.TouchAction;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.model.entity.CreateTemporaryCourseBean;
import com.lanrerix.teacher.main.model.entity.HomeStudents;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.squareup.moshi.Moshi;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real bitmap pixels, which the PNG written below and the pixel read of
 * the drawn stroke depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomTest extends AppTestCase {

    @Before
    public void enterAsTeacher() {
        // The realtime manager is a shared singleton, so its state is reset first, or a room from
        // an earlier test would still be there.
        RtmManager.getInstance().resetState();
        signIn();
        // Audio, camera and storage permissions are granted up front so the room screens can start
        // their media and file work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static HomeStudents.DataBean.StudentListBean student(int id, String name) {
        HomeStudents.DataBean.StudentListBean bean = new HomeStudents.DataBean.StudentListBean();
        bean.setStudentId(id);
        bean.setStudentName(name);
        return bean;
    }

    /**
     * Serialises one board message the way a student client would, with Moshi adapters for the
     * draw-status and draw-type enums. The point's second coordinate is the only value that
     * varies; the colour is black and the sender is student 4001.
     */
    private static String stroke(TouchAction action, float x) throws Exception {
        BoardEntityJsonAdapter adapter = new BoardEntityJsonAdapter(new Moshi.Builder()
                .add(new DrawStatusAdapter()).add(new DrawTypeAdapter()).build());
        return adapter.toJson(new BoardEntity(new MusicBoardBean(new MusicBoardBean.DRAWINGPOINT(0.5f, x), action,
                DrawMode.PAINT, "#000000", "", 1, 4001), 1));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void aSmallClassShowsItsStudentsDrawsTheirStrokesAndEnds() throws Exception {
        ArrayList<HomeStudents.DataBean.StudentListBean> students = new ArrayList<>();
        students.add(student(4001, "小明"));
        students.add(student(4002, "小红"));
        Map<String, Object> body = new HashMap<>();
        body.put("majorTeacherId", "1001");
        body.put("studentList", students);
        CreateTemporaryCourseBean created = ServiceFactory.getTestService()
                .createDoublePlatformClassRoom(JsonBodyFactory.toRequestBody(body)).blockingFirst();
        // The id of the created class is used as the realtime channel and, parsed as a number, as
        // the course id the score picker receives.
        String channel = created.getData().getCourseScheduleId();

        RealtimeTest.Peer xiaoming = new RealtimeTest.Peer("4001");
        RtmChannel xiaomingsChannel = xiaoming.join(channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallClassActivity.class)
                .putParcelableArrayListExtra("students", students).putExtra("userId", "1001")
                .putExtra("channelId", channel).putExtra("createTime", created.getData().getCreateTime());
        ActivityController<SmallClassActivity> screen = Robolectric.buildActivity(SmallClassActivity.class, intent).setup();
        SmallClassActivity room = screen.get();
        // The student peer must see the teacher (user 1001) join before any room activity is
        // checked, so later messages are not sent before the teacher is listening.
        await(() -> xiaoming.heard.contains("joined 1001"));

        // 小明's video comes and goes
        ViewGroup videos = room.findViewById(R.id.video_container);
        ViewGroup names = room.findViewById(R.id.ll_students);
        RtcEngine video = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
        });
        // Joining the video channel as uid 4001 matches the student id, so the room can find the
        // video view tagged 4001 and the student's name row.
        video.joinChannel(null, channel, "", 4001);
        await(() -> videos.findViewWithTag(4001) != null && texts(names).contains("小明"));
        video.leaveChannel();
        // When that uid leaves, both its video view and its name row are removed, leaving both
        // containers empty.
        await(() -> videos.getChildCount() == 0 && names.getChildCount() == 0);

        // a score page picked for the board; 小明's stroke is drawn on it
        File file = new File(room.getFilesDir(), "score-page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 200×100 PNG is written to the app's files dir so the board has a real local image
            // to load as the picked page.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        room.findViewById(R.id.btn_score).performClick();
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        // The picker receives the class id as the long extra `course_id`; the default 0 would show
        // that the extra is missing.
        assertEquals(Long.parseLong(channel), picker.getLongExtra("course_id", 0));
        CourseScheduleDetailBean.UserPerms score = new CourseScheduleDetailBean.UserPerms();
        score.setPermImageUrls(Collections.singletonList(file.getAbsolutePath()));
        ArrayList<CourseScheduleDetailBean.UserPerms> picked = new ArrayList<>(Collections.singletonList(score));
        // The picker's answer is delivered by hand as a list of perms whose image URL is the local
        // file's path.
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("userPerms", picked));
        MusicBoardView board = room.findViewById(R.id.iv_music);
        xiaomingsChannel.sendMessage(xiaoming.client.createMessage(stroke(TouchAction.BEGAN, 0.25f)), null);
        xiaomingsChannel.sendMessage(xiaoming.client.createMessage(stroke(TouchAction.END, 0.75f)), null);
        // The stroke runs from 0.25 to 0.75 on one axis at 0.5 on the other, so it crosses the
        // board's centre. A non-zero centre pixel therefore proves the remote stroke was drawn on
        // the loaded page.
        await(() -> board.getCanvasBitmap().getPixel(board.getWidth() / 2, board.getHeight() / 2) != 0);

        // backing out of the picker leaves the room and its pages as they were
        room.findViewById(R.id.btn_score).performClick();
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(room.isFinishing());
        assertEquals("1/1", texts(room.findViewById(R.id.tv_page)).get(0));
        // Cancelling must keep the same board view and its one page, not rebuild or clear them.
        assertEquals(board, room.findViewById(R.id.iv_music));

        // end class: recorded, told to the students, and the class is closed
        room.findViewById(R.id.btn_end_course).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        await(room::isFinishing);
        // The controller destroys the activity so its teardown runs before the server's records
        // are read.
        screen.destroy();
        // The first class action recorded for this class has behaviour type 3, the value this test
        // expects when a class ends.
        assertEquals(3, ((Number) server.classActions().get(0).get("behaviorType")).intValue());
        await(() -> xiaoming.heard.contains("1001: {MSG_TAG:7,DATE:{}}"));
        Map<String, Object> teacher = Collections.singletonMap("majorTeacherId", "1001");
        HomeStudents again = ServiceFactory.getTestService()
                .getDoublePlatformStudentClassSituation(JsonBodyFactory.toRequestBody(teacher)).blockingFirst();
        // Asking the server again for the teacher's current class returns an empty course id, so
        // no class is left open.
        assertEquals("", again.getData().getCourseScheduleId());
    }

    @Test
    public void aLessonNeedsAStudentUpOnVideoBeforeItEndsAndExitIsRecorded() throws Exception {
        CourseScheduleBean.DataBean lesson = todaysLesson(3002);
        // The chosen lesson must already have the status "已开始" for the room to treat it as
        // running.
        assertEquals("已开始", lesson.getCourse_status());
        RealtimeTest.Peer xiaohong = new RealtimeTest.Peer("4002");
        xiaohong.join("3002");
        ActivityController<ClassroomActivity> screen = Robolectric.buildActivity(ClassroomActivity.class,
                new Intent().putExtra("CourseSchedule", lesson)).setup();
        ClassroomActivity room = screen.get();
        await(() -> xiaohong.heard.contains("joined 1001"));

        // room type 1: none checked is refused
        room.findViewById(R.id.btn_add_up_video).performClick();
        Dialog upVideo = ShadowDialog.getLatestDialog();
        RecyclerView list = upVideo.findViewById(R.id.rv_students);
        // Idling the main looper lets the dialog's posted list data arrive before confirm is
        // pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(upVideo, R.id.btn_confirm);
        // Confirming with no student checked shows this toast and keeps the dialog open.
        assertEquals("请至少选择一名上台的学生", ShadowToast.getTextOfLatestToast());
        assertTrue(upVideo.isShowing());
        // The dialog's list is measured and laid out by hand so its one row view exists and its
        // checkbox can be reached.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        assertEquals(1, list.getChildCount());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_choose)).setChecked(true);
        click(upVideo, R.id.btn_confirm);
        assertTrue(!upVideo.isShowing());
        // Message tag 6 goes to the student once someone is put up on video.
        await(() -> xiaohong.heard.contains("1001: {MSG_TAG:6,DATE:{}}"));
        Dialog end = ShadowDialog.getLatestDialog();
        // A second dialog, distinct from the first, opens after the video step and carries the
        // end-course hint; cancelling it keeps the class going.
        assertNotEquals(upVideo, end);
        assertEquals(room.getString(R.string.end_course_hint), texts(end.findViewById(R.id.tv_msg)).get(0));
        click(end, R.id.btn_cancel);

        // exit is recorded as action 2 on the lesson
        room.findViewById(R.id.btn_retreat).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        await(room::isFinishing);
        screen.destroy();
        Map<String, Object> action = server.classActions().get(0);
        assertEquals("3002", String.valueOf(action.get("courseScheduleId")));
        // Leaving through the retreat button is recorded against lesson 3002 with behaviour type
        // 2.
        assertEquals(2, ((Number) action.get("behaviorType")).intValue());
    }
}
