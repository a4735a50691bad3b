/*
 * Covers the score screens: adding a score from Prepare lesson through the editor, uploading from
 * the selection list after an edit was abandoned, renaming from the viewer, the rule that only the
 * teacher's own scores can be edited, returning checked scores, submit validation, and parcelling
 * and serializing score beans. Images come from picture() and are handed straight to
 * ImageSelectCallback, standing in for the gallery's answer. Results are checked on the server
 * through the detail API, and lesson 3003 starts with two scores, 小星星 and 欢乐颂.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.OkHttpManager;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CommentReportBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScoresTest extends AppTestCase {

    private PrepareLessonsActivity prepare() {
        signIn();
        CourseScheduleBean.DataBean lesson = todaysLesson(3003);
        PrepareLessonsActivity activity = Robolectric.buildActivity(PrepareLessonsActivity.class,
                new Intent().putExtra("courseSchedule", lesson)).setup().get();
        // Exactly two rows, the scores lesson 3003 starts with.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        return activity;
    }

    private List<CourseScheduleDetailBean.UserPerms> scoresOnServer() {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", 3003);
        return ServiceFactory.getCourseScheduleApi().getCourseScheduleDetail(JsonBodyFactory.toRequestBody(body))
                .blockingFirst().getData().getUserPerms();
    }

    /** The picture the device's gallery hands back. */
    private static LocalMedia picture() throws Exception {
        // A three-byte file, so the uploaded copy can be compared exactly.
        File file = File.createTempFile("score", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    @Test
    public void addingAScoreStoresItAndPrepareLessonListsIt() throws Exception {
        PrepareLessonsActivity prepare = prepare();
        prepare.findViewById(R.id.tv_addCourseScore).performClick();
        ScoreEditorActivity editor = follow(prepare, ScoreEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_trackTitle)).setText("新曲谱");
        RecyclerView images = editor.findViewById(R.id.rv_trackList);
        // the adapter wraps its footer in a container
        ((android.view.ViewGroup) images.getChildAt(images.getChildCount() - 1)).getChildAt(0).performClick();
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture"));
        // Calling onResult directly stands in for the gallery returning one picture.
        new ImageSelectCallback(editor).onResult(Collections.singletonList(picture()));

        editor.findViewById(R.id.tv_sumbit).performClick();
        await(editor::isFinishing);
        // The new score is appended third, at index 2.
        CourseScheduleDetailBean.UserPerms saved = scoresOnServer().get(2);
        assertEquals("新曲谱", saved.getOpermName());
        // the page is read back from the storage that took it
        String url = saved.getPermImageUrls().get(0);
        // The image key carries lesson 3003 after C.
        assertTrue(url.startsWith(server.url() + "IMAGES/ASSISTANT/ANDROID/USERPERMS/C3003_O0_"));
        // The page is fetched with the app's own OkHttp client and must match the three bytes
        // written.
        try (Response page = OkHttpManager.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, page.body().bytes());
        }
        RecyclerView list = prepare.findViewById(R.id.rv_list);
        // Prepare lesson's list grows to three without being reopened.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void uploadingAfterAnAbandonedEditAddsANewScore() throws Exception {
        signIn();
        // The selection screen takes the lesson as a long course_id.
        ScoreSelectionActivity selection = Robolectric.buildActivity(ScoreSelectionActivity.class,
                new Intent().putExtra("course_id", 3003L)).setup().get();
        RecyclerView list = selection.findViewById(R.id.rv_trackList);
        await(() -> row(list, "小星星") != null);
        row(list, "小星星").findViewById(R.id.tv_editScore).performClick();
        ScoreEditorActivity abandoned = follow(selection, ScoreEditorActivity.class);
        assertEquals("小星星", ((EditText) abandoned.findViewById(R.id.et_trackTitle)).getText().toString());
        // The edit is abandoned by finishing the editor without submitting.
        abandoned.finish();

        selection.findViewById(R.id.tv_uploadScore).performClick();
        ScoreEditorActivity editor = follow(selection, ScoreEditorActivity.class);
        EditText title = editor.findViewById(R.id.et_trackTitle);
        // Upload opens a blank editor; nothing of the abandoned edit carries over.
        assertEquals("", title.getText().toString());
        title.setText("车尔尼599第12条");
        new ImageSelectCallback(editor).onResult(Collections.singletonList(picture()));
        editor.findViewById(R.id.tv_sumbit).performClick();
        await(editor::isFinishing);
        List<String> names = new ArrayList<>();
        scoresOnServer().forEach(score -> names.add(score.getOpermName()));
        // Existing scores keep their order and the new one is added at the end, rather than
        // replacing 小星星.
        assertEquals(Arrays.asList("小星星", "欢乐颂", "车尔尼599第12条"), names);
    }

    @Test
    public void editingATitlePosts1002AndTheViewerShowsIt() {
        PrepareLessonsActivity prepare = prepare();
        row(prepare.findViewById(R.id.rv_list), "小星星").performClick();
        CatalogDetailsActivity viewer = follow(prepare, CatalogDetailsActivity.class);
        assertEquals("小星星", ((TextView) viewer.findViewById(R.id.middleMainView)).getText().toString());
        // rightLayout on the viewer opens the editor for the score shown.
        viewer.findViewById(R.id.rightLayout).performClick();
        ScoreEditorActivity editor = follow(viewer, ScoreEditorActivity.class);
        EditText title = editor.findViewById(R.id.et_trackTitle);
        assertEquals("小星星", title.getText().toString());
        title.setText("小星星变奏曲");
        editor.findViewById(R.id.tv_sumbit).performClick();
        await(editor::isFinishing);
        // The viewer, still open, shows the new title without being reopened.
        assertEquals("小星星变奏曲", ((TextView) viewer.findViewById(R.id.middleMainView)).getText().toString());
        assertEquals("小星星变奏曲", scoresOnServer().get(0).getOpermName());
    }

    @Test
    public void onlyOwnScoresOpenInTheEditor() {
        PrepareLessonsActivity prepare = prepare();
        row(prepare.findViewById(R.id.rv_list), "欢乐颂").performClick();
        CatalogDetailsActivity viewer = follow(prepare, CatalogDetailsActivity.class);
        // For the assistant's score, the viewer hides its edit control.
        assertFalse(viewer.findViewById(R.id.rightLayout).isShown());

        ScoreSelectionActivity selection = Robolectric.buildActivity(ScoreSelectionActivity.class,
                new Intent().putExtra("course_id", 3003L)).setup().get();
        RecyclerView list = selection.findViewById(R.id.rv_trackList);
        await(() -> row(list, "欢乐颂") != null);
        row(list, "欢乐颂").findViewById(R.id.tv_editScore).performClick();
        // The selection list refuses to edit another's score with a toast and starts nothing.
        assertEquals("您只能编辑自己上传的曲谱", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void selectionReturnsTheCheckedScores() {
        signIn();
        ScoreSelectionActivity selection = Robolectric.buildActivity(ScoreSelectionActivity.class,
                new Intent().putExtra("course_id", 3003L)).setup().get();
        RecyclerView list = selection.findViewById(R.id.rv_trackList);
        // the screen loads the list at once, and its opening refresh 400 ms after it shows loads it again
        await(() -> row(list, "欢乐颂") != null, Duration.ZERO);
        // Advancing the main looper by 400 ms fires the delayed opening refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RefreshLayout refresh = selection.findViewById(R.id.refreshLayout);
        // Waiting until the refresh has ended keeps a reload from rebinding the rows after the
        // checkbox is set.
        await(() -> row(list, "欢乐颂") != null && refresh.getState() == RefreshState.None);
        selection.findViewById(R.id.tv_sumbitScore).performClick();
        // Submitting with nothing checked is refused.
        assertEquals("请选择至少一首乐谱", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(list, "欢乐颂").findViewById(R.id.cb_select)).setChecked(true);
        // The hint uses non-breaking spaces, which are turned into plain spaces before matching.
        await(() -> ((TextView) selection.findViewById(R.id.tv_scoreSelectedHint)).getText().toString().replace('\u00a0', ' ').contains("已选择 1 个"));
        selection.findViewById(R.id.tv_sumbitScore).performClick();
        // Submitting finishes at once, handing back the checked scores under "userPerms".
        assertTrue(selection.isFinishing());
        ArrayList<CourseScheduleDetailBean.UserPerms> chosen = shadowOf(selection).getResultIntent().getParcelableArrayListExtra("userPerms");
        assertEquals(1, chosen.size());
        assertEquals("欢乐颂", chosen.get(0).getOpermName());
    }

    @Test
    public void submitNeedsATitleAndAnImage() throws Exception {
        PrepareLessonsActivity prepare = prepare();
        prepare.findViewById(R.id.tv_addCourseScore).performClick();
        ScoreEditorActivity editor = follow(prepare, ScoreEditorActivity.class);
        // An image but no title is refused with a title toast.
        new ImageSelectCallback(editor).onResult(Collections.singletonList(picture()));
        editor.findViewById(R.id.tv_sumbit).performClick();
        assertEquals("请输入曲谱名称", ShadowToast.getTextOfLatestToast());

        // An editor built directly with an empty data list has no images, so the image check is
        // reached.
        ScoreEditorActivity empty = Robolectric.buildActivity(ScoreEditorActivity.class,
                new Intent().putExtra("courseScheduleId", 3003L).putStringArrayListExtra("data", new ArrayList<>())).setup().get();
        ((EditText) empty.findViewById(R.id.et_trackTitle)).setText("空曲谱");
        empty.findViewById(R.id.tv_sumbit).performClick();
        assertEquals("请选择至少一张曲谱", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing() || empty.isFinishing());
        // Neither refused submit reached the server, which still has two scores.
        assertEquals(2, scoresOnServer().size());
    }

    /**
     * Round-trips a value through a Parcel; rewinding to position 0 is needed, or reading would
     * start past the written data.
     */
    private static <T extends Parcelable> T parcelled(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(value.getClass().getClassLoader());
    }

    @Test
    public void aScoreKeepsItsLessonLinkThroughAParcelAndTheDetailSerializes() throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", 3003);
        CourseScheduleDetailBean.DetailData detail = ServiceFactory.getCourseScheduleApi()
                .getCourseScheduleDetail(JsonBodyFactory.toRequestBody(body)).blockingFirst().getData();
        CommentReportBean.UserPerms reported = ServiceFactory.getCourseScheduleApi()
                .getCourseScheduleSummary(JsonBodyFactory.toRequestBody(body)).blockingFirst().getData().getTeacherEvaluation().getUserPerms().get(0);
        // The link id must be present to start with, or the parcel checks below would compare
        // nulls.
        Long link = detail.getUserPerms().get(0).getCourseScheduleUserOpermId();
        assertNotNull(link);
        assertEquals(link, parcelled(detail.getUserPerms().get(0)).getCourseScheduleUserOpermId());
        // The summary's score bean, a different class, must keep the same link through a parcel.
        assertEquals(link, parcelled(reported).getCourseScheduleUserOpermId());
        // the whole detail, its assistant, requirements and scores too, can travel as a Serializable
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }
}
