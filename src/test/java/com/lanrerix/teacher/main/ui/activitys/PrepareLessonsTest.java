/*
 * Tests Prepare lesson for today's lesson 3003: the student, assistant and requirement fields and
 * the score list, the rule that only the teacher's own scores can be detached, the way taps do
 * nothing while the detail failed to load, and the reload triggered by event 1003. open() waits
 * for the score list to fill, which marks the detail request as done before any assertion runs.
 * scoresOnServer() reads the scores through the API, so a removal is checked on the server, not
 * just on screen.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.support.AppTestCase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrepareLessonsTest extends AppTestCase {

    /** Opens Prepare lesson for one of today's lessons, as the Home row's "备课" does. */
    private PrepareLessonsActivity open(long scheduleId) {
        signIn();
        Intent intent = new Intent().putExtra("courseSchedule", todaysLesson(scheduleId));
        PrepareLessonsActivity activity = Robolectric.buildActivity(PrepareLessonsActivity.class, intent).setup().get();
        // A non-empty score list is the sign that the detail request has finished.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String text(PrepareLessonsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<CourseScheduleDetailBean.UserPerms> scoresOnServer(long scheduleId) {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", scheduleId);
        return ServiceFactory.getCourseScheduleApi().getCourseScheduleDetail(JsonBodyFactory.toRequestBody(body))
                .blockingFirst().getData().getUserPerms();
    }

    @Test
    public void showsTheLessonsStudentAssistantScoresAndRequirements() {
        PrepareLessonsActivity activity = open(3003);
        assertEquals("姓名：小刚", text(activity, R.id.tv_studentName));
        assertEquals("性别：男", text(activity, R.id.tv_sex));
        assertEquals("30分钟固定课", text(activity, R.id.tv_courseName));
        assertEquals("陈助教", text(activity, R.id.tv_teacherAssistantName));
        // Labels are formatted around server values, e.g. a count of 1 shows as 对该学生教学1次, and a
        // voice requirement of 8 as 8秒.
        assertEquals("对该学生教学1次", text(activity, R.id.tv_assistantCount));
        assertEquals("复习《小星星》右手。", text(activity, R.id.tv_teacherMainRequirement));
        assertEquals("注意手型。", text(activity, R.id.tv_assistantRequirement));
        assertEquals("8秒", text(activity, R.id.tv_assistantVoiceRequirement));
        // With no student requirement, a fixed placeholder is shown.
        assertEquals("学生暂时没有课程要求", text(activity, R.id.tv_studentRequirement));
        List<String> scores = texts(activity.findViewById(R.id.rv_list));
        // Each score row shows the score's name and whose upload it is.
        assertTrue(scores.contains("小星星") && scores.contains("主课老师曲谱"));
        assertTrue(scores.contains("欢乐颂") && scores.contains("助教老师曲谱"));
    }

    @Test
    public void onlyOwnScoresCanBeDetachedAndDetachingRemovesIt() {
        PrepareLessonsActivity activity = open(3003);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View own = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Own rows are those labelled 主课老师曲谱, and the detach link is visible on exactly those
            // rows.
            boolean mine = texts(row).contains("主课老师曲谱");
            assertEquals(mine, row.findViewById(R.id.tv_detach).getVisibility() == View.VISIBLE);
            if (mine) own = row;
        }
        own.findViewById(R.id.tv_detach).performClick();
        // Detaching asks for confirmation first, so the dialog's confirm button must be clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(texts(list).contains("小星星"));
        // The server keeps only the assistant's score 欢乐颂.
        assertEquals(1, scoresOnServer(3003).size());
        assertEquals("欢乐颂", scoresOnServer(3003).get(0).getOpermName());
    }

    @Test
    public void tapsBeforeTheLessonHasLoadedDoNothing() {
        signIn();
        Intent intent = new Intent().putExtra("courseSchedule", todaysLesson(3003));
        // The server stops after the lesson is read but before the screen starts, so the detail
        // request fails with the connection error toast.
        server.stop();
        PrepareLessonsActivity activity = Robolectric.buildActivity(PrepareLessonsActivity.class, intent).setup().get();
        await(() -> "连接错误,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Each of these taps needs the loaded detail; none starts a screen or closes this one.
        for (int id : new int[]{R.id.rl_teacherMainVoiceRequirement, R.id.rl_studentVoiceRequirement,
                R.id.rl_assistantVoiceRequirement, R.id.tv_teacherMainRequiredEdit, R.id.tv_switchTeacherAssistant}) {
            activity.findViewById(id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void event1003Reloads() {
        PrepareLessonsActivity activity = open(3003);
        // The new requirement is saved straight through the API, bypassing the screen, so only the
        // event can make the screen show it.
        Map<String, Object> requirement = new HashMap<>();
        requirement.put("courseScheduleId", 3003);
        requirement.put("userId", 1001);
        requirement.put("requirementInfo", "先练音阶");
        Map<String, Object> body = new HashMap<>();
        body.put("majorTeacherRequirement", requirement);
        ServiceFactory.getCourseScheduleApi().saveCourseScheduleRequirement(JsonBodyFactory.toRequestBody(body)).blockingFirst();

        // Event 1003 is the one the requirement editor sends after a save.
        EventBus2.post(Event.create(1003));
        await(() -> "先练音阶".equals(text(activity, R.id.tv_teacherMainRequirement)));
    }
}
