/*
 * Drives the main teacher's requirement editor in Robolectric, reached the way a user reaches it:
 * from Prepare lesson for lesson 3003, then its edit link. hold() records a voice clip by
 * long-clicking to bring up the recording views and then holding the record button for real
 * wall-clock time. After submitting, each test reads the saved requirement back through the course
 * schedule detail API rather than trusting the screen. Other cases check the toast for an empty
 * submit, the rejection of a recording under one second, and that the upload manager reports a PUT
 * refused for unknown credentials.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.v1.upload.alibabaoss.AbstractUploadListener;
import com.lanrerix.common.v1.upload.alibabaoss.UploadManager;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.support.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CourseRequirementsTest extends AppTestCase {

    /** Opens the editor from Prepare lesson's "编辑" on lesson 3003. */
    private CourseRequirementsActivity open() {
        signIn();
        CourseScheduleBean.DataBean lesson = todaysLesson(3003);
        PrepareLessonsActivity prepare = Robolectric.buildActivity(PrepareLessonsActivity.class,
                new Intent().putExtra("courseSchedule", lesson)).setup().get();
        // The edit link only starts an activity once the lesson detail has loaded, as
        // PrepareLessonsTest's tap-before-load case shows, so without this wait the started intent
        // below could be null.
        await(() -> ((TextView) prepare.findViewById(R.id.tv_teacherMainRequirement)).getText().length() > 0);
        prepare.findViewById(R.id.tv_teacherMainRequiredEdit).performClick();
        // The editor is built from the intent Prepare lesson actually started, so it receives
        // whatever extras that screen attaches.
        Intent next = shadowOf(prepare).getNextStartedActivity();
        return Robolectric.buildActivity(CourseRequirementsActivity.class, next).setup().get();
    }

    /** Holds the record button for the given time, as a finger would. */
    private static View hold(CourseRequirementsActivity activity, long millis) throws InterruptedException {
        // Granted before the long click so recording can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.tv_start).performLongClick();
        // The record button is looked up through the window's decor view, and that same decor is
        // returned so callers can reach tv_save and tv_speak.
        View decor = activity.getWindow().getDecorView();
        View button = decor.findViewById(R.id.iv_voice);
        touch(button, MotionEvent.ACTION_DOWN);
        // A real sleep, because the hold length is measured in wall-clock time: 1300 ms clears the
        // one-second minimum, while 300 ms does not.
        Thread.sleep(millis);
        touch(button, MotionEvent.ACTION_UP);
        return decor;
    }

    /**
     * Reads lesson 3003's detail straight from the API with a blocking call, so assertions see
     * what the server stored rather than what the screen shows.
     */
    private CourseScheduleDetailBean.DetailData detail() {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", 3003);
        return ServiceFactory.getCourseScheduleApi().getCourseScheduleDetail(JsonBodyFactory.toRequestBody(body)).blockingFirst().getData();
    }

    @Test
    public void recordedClipIsUploadedAndSavedWithTheRequirement() throws Exception {
        CourseRequirementsActivity activity = open();
        View decor = hold(activity, 1300);
        decor.findViewById(R.id.tv_save).performClick();
        // The clip path comes from the popup; the file must exist once the recording is saved.
        String clip = activity.voicePopup.getFilePath();
        assertTrue(new File(clip).exists());
        // The clip is overwritten with the five bytes "voice" so the uploaded copy can be compared
        // byte for byte at the end.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("voice".getBytes());
        }
        ((EditText) activity.findViewById(R.id.et_courseRequired)).setText("先练音阶");

        // Code 1003 is the event that makes Prepare lesson reload its detail, as event1003Reloads
        // checks.
        Listener listener = clickUntilFinished(activity, R.id.tv_sumbitComment);
        assertTrue(listener.events.stream().anyMatch(e -> e.getCode() == 1003));
        // A successful submit leaves no local clip behind.
        assertFalse(new File(clip).exists());

        CourseScheduleDetailBean.MajorTeacherRequirementBean saved = detail().getMajorTeacherRequirement();
        assertEquals("先练音阶", saved.getRequirementInfo());
        // The stored duration must be at least 1, matching a hold of 1.3 s.
        assertTrue(saved.getAudioDuration() >= 1);
        String prefix = server.url();
        // The storage key embeds the lesson id after C; the URL is passed as the message so a
        // failure shows it.
        assertTrue(saved.getAudioUrl(), saved.getAudioUrl().startsWith(prefix + "VIDEO/ASSISTANT/ANDROID/REQUIREMENT/C3003_"));
        // Stripping the server base URL leaves the storage key, and server.file returns the bytes
        // stored under it.
        assertEquals("voice", new String(server.file(saved.getAudioUrl().substring(prefix.length()))));
    }

    @Test
    public void submitNeedsTextOrAudio() {
        CourseRequirementsActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_courseRequired)).setText("  ");
        activity.findViewById(R.id.tv_sumbitComment).performClick();
        assertEquals("课程要求或语音至少提交一项", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the server still holds the original requirement text.
        assertFalse(activity.isFinishing());
        assertEquals("复习《小星星》右手。", detail().getMajorTeacherRequirement().getRequirementInfo());
    }

    @Test
    public void holdingUnderOneSecondRecordsNothing() throws Exception {
        CourseRequirementsActivity activity = open();
        // A 300 ms hold is too short: the toast appears, the label returns to its idle text and no
        // clip file is left at the popup's path.
        View decor = hold(activity, 300);
        assertEquals("时间太短，录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals("长按录音", ((TextView) decor.findViewById(R.id.tv_speak)).getText().toString());
        assertFalse(new File(activity.voicePopup.getFilePath()).exists());
    }

    @Test
    public void aRefusedPutReportsTheFailure() throws Exception {
        // Failure codes are collected from the listener's onFailed so the test can wait on them.
        List<String> failures = new ArrayList<>();
        AbstractUploadListener listener = new AbstractUploadListener() {
            @Override
            public void onFailed(OssUploadParams params, String code, String message) {
                failures.add(code);
            }
        };
        UploadManager uploads = ServiceFactory.upload(listener);
        // The upload config arrives asynchronously, so the client's credentials are replaced only
        // after it has an access key id; otherwise the arriving config could overwrite them.
        await(() -> uploads.getUploadConfig().getAccessKeyId() != null);
        // An access key id the server does not know, with a far-off expiry, so only the key is
        // wrong.
        listener.getClient().setCredentials("STS.unknown", "secret", "token", "2099-01-01T00:00:00Z");
        File file = File.createTempFile("clip", ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("voice".getBytes());
        }
        uploads.addFile(file.getAbsolutePath(), "VIDEO/test.mp3");
        uploads.startUpload();
        await(() -> !failures.isEmpty());
        // The server's refusal code reaches the listener, and nothing is stored under the
        // requested key.
        assertEquals("InvalidAccessKeyId", failures.get(0));
        assertEquals(null, server.file("VIDEO/test.mp3"));
    }
}
