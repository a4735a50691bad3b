/*
 * Tests the teacher's evaluation editor for lesson 3005, which is opened from the in-class list's
 * report link. It rates five skills, attaches a screenshot through the picture-selector callback,
 * and records voice clips whose files are overwritten with known text. It then reads the saved
 * evaluation back from the server to compare ratings and uploaded content. The pending-evaluation
 * list shows whether the submit went through, and a missing rating must stop it.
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ornolfr.ratingview.RatingView;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.utils.stack.FileUtils;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CommentReportBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.lanrerix.teacher.main.ui.fragments.InClassTest;
import com.lanrerix.teacher.main.ui.widget.RecordVoiceBottomPopup;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommentEditTest extends AppTestCase {
    /** Opens the editor from "课堂报告" on lesson 3005, which the teacher has not evaluated. */
    private CommentEditActivity open() {
        signIn();
        InClassTest.Host host = Robolectric.buildActivity(InClassTest.Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_List);
        BaseQuickAdapter<CourseScheduleInClassBean.DataBean, ?> adapter = (BaseQuickAdapter) list.getAdapter();
        // The host's first page holds ten lessons, and 3005 must be among them; the search below
        // has no bound and runs past the list's end if it is missing.
        await(() -> adapter.getData().size() == 10);
        int index = 0;
        while (adapter.getData().get(index).getId() != 3005) index++;
        // Adapter positions count header views before the data, so the data index is offset by the
        // header count both to scroll and to find the holder.
        list.scrollToPosition(index + adapter.getHeaderLayoutCount());
        int position = index + adapter.getHeaderLayoutCount();
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_lookupCommentReport).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The report link for this unevaluated lesson must lead to the editor; the intent is then
        // reused as is so the editor gets the same extras.
        assertEquals(CommentEditActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CommentEditActivity.class, next).setup().get();
    }

    private static void rate(CommentEditActivity activity, int... ids) {
        // Each named skill gets 4 stars; the first test raises hand shape to 5 afterwards to check
        // its separate description.
        for (int id : ids) {
            ((RatingView) activity.findViewById(id)).setRating(4);
        }
    }

    /** Long-presses the clip's play button, holds the record button and saves; the clip then holds the text. */
    private static RecordVoiceBottomPopup record(CommentEditActivity activity, int button, String text) throws Exception {
        // Recording needs the microphone permission before the long press opens the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(button).performLongClick();
        View decor = activity.getWindow().getDecorView();
        touch(decor.findViewById(R.id.iv_voice), MotionEvent.ACTION_DOWN);
        // The press lasts 1.3 s of real time, since `Thread.sleep` does not advance Robolectric's
        // looper clock.
        Thread.sleep(1300);
        touch(decor.findViewById(R.id.iv_voice), MotionEvent.ACTION_UP);
        decor.findViewById(R.id.tv_save).performClick();
        // `tv_start` fills the voice-comment popup and any other button fills the message popup.
        // Its file is then overwritten with `text`, so the uploaded bytes can be matched exactly.
        RecordVoiceBottomPopup popup = button == R.id.tv_start ? activity.voiceCommentPopup : activity.leaveMessagePopup;
        try (FileOutputStream out = new FileOutputStream(popup.getFilePath())) {
            out.write(text.getBytes());
        }
        return popup;
    }

    /**
     * Reads lesson 3005's summary from the server and returns only the teacher's evaluation part.
     */
    private CommentReportBean.DataBean.TeacherEvaluationBean saved() {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", 3005);
        return ServiceFactory.getCourseScheduleApi().getCourseScheduleSummary(JsonBodyFactory.toRequestBody(body))
                .blockingFirst().getData().getTeacherEvaluation();
    }

    /**
     * Lists the ids of lessons still waiting for teacher 1001's evaluation; 3005 leaves this list
     * once a submit succeeds.
     */
    private static List<Long> pending() {
        Map<String, Object> body = new HashMap<>();
        body.put("majorTeacherId", "1001");
        List<Long> ids = new ArrayList<>();
        for (CommentListBean.DataBean row : ServiceFactory.getCourseScheduleApi()
                .getPendingEvaluation(JsonBodyFactory.toRequestBody(body)).blockingFirst().getData()) {
            ids.add(row.getId());
        }
        return ids;
    }

    /**
     * The URL must point under the server's base address; the rest is the path used to read back
     * the stored bytes, decoded with the platform charset.
     */
    private String stored(String url) {
        assertTrue(url, url.startsWith(server.url()));
        return new String(server.file(url.substring(server.url().length())));
    }

    @Test
    public void ratingsScreenshotAndVoiceCommentAreUploadedAndSaved() throws Exception {
        CommentEditActivity activity = open();
        assertEquals("姓名：小红", ((TextView) activity.findViewById(R.id.tv_studentName)).getText().toString());
        rate(activity, R.id.rb_classPerformance, R.id.rb_noteAccuracy, R.id.rb_rhythmAccuracy, R.id.rb_coheren, R.id.rb_handShape);
        ((RatingView) activity.findViewById(R.id.rb_handShape)).setRating(5);
        assertEquals("非常棒", ((TextView) activity.findViewById(R.id.tv_handShapeDesc)).getText().toString());

        // the strip holds only its footer, which opens the picture selector
        ((ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv_courseScreensho)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File picture = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("picture".getBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // The result goes straight into the editor's picture callback instead of passing through
        // the selector activity.
        new PictureSelectCallback(activity).onResult(Collections.singletonList(media));
        RecordVoiceBottomPopup clip = record(activity, R.id.tv_start, "comment");
        // The clip is stored in the voice folder for lesson 3005.
        assertEquals(new File(FileUtils.getVoiceDir("3005")), new File(clip.getFilePath()).getParentFile());
        assertTrue(pending().contains(3005L));

        // The submit must report an event with code 1005.
        assertTrue(clickUntilFinished(activity, R.id.tv_sumbitComment).events.stream().anyMatch(e -> e.getCode() == 1005));
        // The local clip file is deleted once the submit finishes.
        assertFalse(new File(clip.getFilePath()).exists());
        CommentReportBean.DataBean.TeacherEvaluationBean evaluation = saved();
        assertEquals(4, (int) evaluation.getEvaluationOverallLevel());
        assertEquals(5, (int) evaluation.getEvaluationHandTypeLevel());
        assertEquals("picture", stored(evaluation.getScreenshotUrls().get(0)));
        assertEquals("comment", stored(evaluation.getEvaluationAudioUrl()));
        // No second clip was recorded, so the message to the main teacher is saved as an empty
        // URL.
        assertEquals("", evaluation.getToMajorTeacherAudioUrl());
        assertFalse(pending().contains(3005L));

        CommentReportActivity report = report(3005L);
        await(() -> "非常棒".equals(((TextView) report.findViewById(R.id.tv_handShape)).getText().toString()));
        // The report screen for the lesson lists the same screenshot URLs that were saved.
        assertEquals(evaluation.getScreenshotUrls(),
                ((BaseQuickAdapter<?, ?>) ((RecyclerView) report.findViewById(R.id.rv_courseScreensho)).getAdapter()).getData());
    }

    @Test
    public void theMessageToTheMainTeacherIsTheSecondClip() throws Exception {
        CommentEditActivity activity = open();
        rate(activity, R.id.rb_classPerformance, R.id.rb_noteAccuracy, R.id.rb_rhythmAccuracy, R.id.rb_coheren, R.id.rb_handShape);
        record(activity, R.id.tv_start1, "message");
        clickUntilFinished(activity, R.id.tv_sumbitComment);
        CommentReportBean.DataBean.TeacherEvaluationBean evaluation = saved();
        // Only the second clip was recorded, so it lands in the main-teacher field and the comment
        // audio stays empty.
        assertEquals("", evaluation.getEvaluationAudioUrl());
        assertEquals("message", stored(evaluation.getToMajorTeacherAudioUrl()));
        assertTrue(evaluation.getScreenshotUrls().isEmpty());
    }

    @Test
    public void aMissingRatingStopsTheSubmit() {
        CommentEditActivity activity = open();
        rate(activity, R.id.rb_classPerformance, R.id.rb_noteAccuracy, R.id.rb_coheren, R.id.rb_handShape);
        activity.findViewById(R.id.tv_sumbitComment).performClick();
        // Rhythm accuracy was left unrated, and the toast names that missing score.
        assertEquals("请打分节奏准确率", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The lesson is still pending, so nothing was sent.
        assertTrue(pending().contains(3005L));
    }
}
