/*
 * Tests the "finished lessons" tab (InClassFragment), the handling of badly rated lessons, the
 * comment report and the paged comment history, all against the server fixture. The tab is placed
 * in the small Host activity, and `lessonRows` counts bound lesson rows by the comment button they
 * contain, which skips header rows. Most tests call signIn first; the two that open a report for a
 * fixed lesson go through `report`. Each await waits for network results and lays out the list
 * before views are read.
 */
package com.lanrerix.teacher.main.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.lanrerix.teacher.main.ui.activitys.CommentReportActivity;
import com.lanrerix.teacher.main.ui.activitys.CommentsHistoryActivity;
import com.lanrerix.teacher.main.ui.activitys.CourseScheduleBadActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InClassTest extends AppTestCase {

    /** Hosts the tab page, as MainActivity's navigation host does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme when they are created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            // commitNow adds the fragment synchronously, so its views exist as soon as setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InClassFragment()).commitNow();
        }
    }

    /**
     * Counts only children that RecyclerView has laid out, not all adapter items.
     */
    private static int lessonRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_lookupComment) != null) rows++;
        }
        return rows;
    }

    @Test
    public void tabListsFinishedLessonsAndTheBadCount() {
        signIn();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_List);
        // Waits for the bad-evaluation banner and at least one lesson row, since both come from
        // server responses.
        await(() -> host.findViewById(R.id.tv_bad).isShown() && lessonRows(list) > 0);
        assertEquals("已上课时", ((TextView) host.findViewById(R.id.middleMainView)).getText().toString());
        // The banner contains the count of 2 lessons with bad evaluations.
        assertEquals("有2节 异常评价课程等待您的处理 >", ((TextView) host.findViewById(R.id.tv_bad)).getText().toString());
        assertTrue(texts(list).contains("小明"));
        host.findViewById(R.id.tv_bad).performClick();
        // Tapping the banner opens the screen for handling bad evaluations.
        assertEquals(CourseScheduleBadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFilterChoiceReachesTheRequest() {
        signIn();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_List);
        // the headers share one row of the list
        await(() -> list.getAdapter().getItemCount() == 1 + 10);
        host.findViewById(R.id.tv_filterCriteria).performClick();
        View choice = null;
        // The filter options are found by their text among the touchable views of the host window;
        // if several match, the last one is used.
        for (View v : host.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "学生评价小于4星".contentEquals(((TextView) v).getText())) choice = v;
        }
        choice.performClick();
        // The header shows the chosen filter after "筛选：" and ends with ">".
        assertEquals("筛选：学生评价小于4星>", ((TextView) host.findViewById(R.id.tv_filterCriteria)).getText().toString());
        // lessons 3004, 3005 and 3006 have student ratings under four stars
        await(() -> list.getAdapter().getItemCount() == 1 + 3);
    }

    @Test
    public void handlingBadEvaluationsTakesTheLessonsOffTheList() {
        signIn();
        CourseScheduleBadActivity bad = Robolectric.buildActivity(CourseScheduleBadActivity.class).setup().get();
        RecyclerView list = bad.findViewById(R.id.rv_List);
        Dialog dialog = null;
        // Handles the two bad lessons one at a time; after each refresh the list should show one
        // row fewer (2, then 1).
        for (int left = 2; left > 0; left--) {
            // The loop counter is copied into a local for use in the lambda.
            int shown = left;
            await(() -> lessonRows(list) == shown);
            // Keeps the last laid-out child that has the "handle now" button.
            View first = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.tv_handNow) != null) first = list.getChildAt(i);
            }
            first.findViewById(R.id.tv_handNow).performClick();
            // Keeps the previous round's dialog so the wait below needs a newly opened one, with
            // its 2 options laid out.
            Dialog before = dialog;
            await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.rv_optList) != null
                    && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_optList)).getChildCount() == 2);
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_confirm).performClick();
            // Confirming with no option chosen only shows this toast and leaves the dialog open.
            assertEquals("请选择处理建议", ShadowToast.getTextOfLatestToast());
            ((RecyclerView) dialog.findViewById(R.id.rv_optList)).getChildAt(1).performClick();
            dialog.findViewById(R.id.tv_confirm).performClick();
            Dialog handled = dialog;
            // Submitting closes the dialog; the refresh then reloads the list without the handled
            // lesson.
            await(() -> !handled.isShowing());
            ((RefreshLayout) bad.findViewById(R.id.refreshLayout)).autoRefresh();
        }
        // the last one handled, a refresh empties the list and shows the empty view
        await(() -> lessonRows(list) == 0 && texts(list).contains("暂无已上课时"));
    }

    @Test
    public void reportShowsRatingsWithTheirTextsAndScores() {
        signIn();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_List);
        await(() -> row(list, "小明") != null);
        row(list, "小明").findViewById(R.id.tv_lookupCommentReport).performClick();
        // Opens the report screen from the activity that the tapped row started.
        CommentReportActivity report = follow(host, CommentReportActivity.class);
        await(() -> "两只老虎".equals(((TextView) report.findViewById(R.id.tv_songName)).getText().toString()));
        assertEquals("很棒", ((TextView) report.findViewById(R.id.tv_noteAccuracy)).getText().toString());
        assertEquals("不错哦", ((TextView) report.findViewById(R.id.tv_coheren)).getText().toString());
        assertEquals("非常棒", ((TextView) report.findViewById(R.id.tv_handShape)).getText().toString());
        // Hand shape has exactly 5 stars; the delta 0 allows no difference.
        assertEquals(5f, ((RatingBar) report.findViewById(R.id.rb_handShape)).getRating(), 0f);
    }

    @Test
    public void aLessonWithoutTeacherEvaluationReadsNotEvaluated() {
        // Lesson 3005 has no teacher evaluation, so both fields read "未评价".
        CommentReportActivity report = report(3005L);
        await(() -> "未评价".equals(((TextView) report.findViewById(R.id.tv_noteAccuracy)).getText().toString()));
        assertEquals("未评价", ((TextView) report.findViewById(R.id.tv_handShape)).getText().toString());
    }

    @Test
    public void historyPagesThroughTheEvaluatedLessons() {
        signIn();
        CommentsHistoryActivity history = Robolectric.buildActivity(CommentsHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_commentList);
        // The first page has 10 lessons.
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10_000);
        // Scrolling far down loads a second page of 1 lesson, making 11, and the screen stays
        // open.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertFalse(history.isFinishing());

        // the empty page after them stops loading at the end; a refresh starts the pages again
        RefreshLayout refresh = history.findViewById(R.id.srl_load);
        list.scrollBy(0, 10_000);
        // A third scroll gets an empty page; loading stops and the refresh layout returns to None.
        await(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // The refresh goes back to the first page of 10 lessons.
        await(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        list.scrollToPosition(0);
        // Scrolls to the top and lets the layout settle, so the next scroll starts from the top
        // and reaches the end.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 10_000);
        // Reaching 11 again shows that paging restarted after the refresh.
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aTappedScoreStaysTheChosenOne() {
        CommentReportActivity report = report(3003L);
        TextView song = report.findViewById(R.id.tv_songName);
        RecyclerView scores = report.findViewById(R.id.rv_scoreList);
        // The report lists 2 scores, and the first song is both shown and checked.
        await(() -> "小星星".equals(song.getText().toString()) && scores.getChildCount() == 2);
        assertTrue(((CheckBox) row(scores, "小星星").findViewById(R.id.ck_score)).isChecked());
        row(scores, "欢乐颂").findViewById(R.id.ck_score).performClick();
        // Runs one second of main-looper time so that delayed UI work after the tap is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("欢乐颂", song.getText().toString());
        assertTrue(((CheckBox) row(scores, "欢乐颂").findViewById(R.id.ck_score)).isChecked());
        // Only one score stays checked: the tapped one, which also becomes the song shown.
        assertFalse(((CheckBox) row(scores, "小星星").findViewById(R.id.ck_score)).isChecked());
    }
}
