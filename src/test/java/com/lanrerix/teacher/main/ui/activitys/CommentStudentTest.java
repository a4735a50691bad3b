/*
 * Checks the student-comment screen, whose tabs each host a `CommentDetailFragment` for one level
 * code: All, Good, Median or Bad. `open` waits for the first page of All, lets the opening refresh
 * run, and waits for the tab counts. The tests then check counts and paging, that a tab visited
 * again starts over at its first page, and that each tab lists only its own level. Fragments and
 * their lists are looked up afresh on every check, because a tab's views can be rebuilt.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.lanrerix.teacher.main.ui.fragments.CommentDetailFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentStudentTest extends AppTestCase {

    private static String tab(CommentStudentActivity activity, int index) {
        ViewGroup tabs = activity.findViewById(R.id.ll_tab);
        // Each tab is a group whose first child holds the level name and count, separated by a
        // newline.
        return ((TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    /** The tab that asks for the given level code. */
    private static CommentDetailFragment fragment(CommentStudentActivity activity, String code) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are told apart by their "type" argument; null is returned until a fragment
            // with that code has been added.
            if (fragment instanceof CommentDetailFragment && code.equals(fragment.getArguments().getString("type"))) {
                return (CommentDetailFragment) fragment;
            }
        }
        return null;
    }

    /** The list of the tab that asks for the given level code. */
    private static RecyclerView list(CommentStudentActivity activity, String code) {
        CommentDetailFragment fragment = fragment(activity, code);
        // Returns null both before the fragment exists and before its view is created, so polling
        // callers can wait on it safely.
        return fragment != null && fragment.getView() != null ? fragment.getView().findViewById(R.id.rv_commentList) : null;
    }

    /** The level names of the rows loaded in the list. */
    private static List<String> levels(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows bound as child views are read, which can be fewer than the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_satisfaction)).getText().toString());
        }
        return names;
    }

    /**
     * Opens the screen; the first tab loads its page at once, and the opening refresh starts 400 ms
     * after the screen shows, which the answer of the local stand-in comes well within.
     */
    private static CommentStudentActivity open() {
        signIn();
        CommentStudentActivity activity = Robolectric.buildActivity(CommentStudentActivity.class).setup().get();
        // The first tab's page of ten loads without any clock advance, hence the zero wait.
        await(() -> list(activity, "All") != null && list(activity, "All").getAdapter().getItemCount() == 10, Duration.ZERO);
        // Advancing the main looper clock by 400 ms lets the delayed opening refresh start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The All tab shows 13 once counts arrive, and refresh state None shows the refresh has
        // finished.
        await(() -> tab(activity, 0).equals("全部\n13") && activity.getRefreshLayout().getState() == RefreshState.None);
        return activity;
    }

    @Test
    public void tabsCountTheLevelsAndTheListPages() {
        CommentStudentActivity activity = open();
        assertEquals("好\n10", tab(activity, 1));
        assertEquals("中\n1", tab(activity, 2));
        // The three level counts, 10 + 1 + 2, add up to the 13 shown on the All tab.
        assertEquals("差\n2", tab(activity, 3));

        RecyclerView all = list(activity, "All");
        await(() -> all.getAdapter().getItemCount() == 10 && all.getChildCount() > 0);
        // Scrolling far past the end triggers load-more; the second page adds 3 rows to the first
        // 10.
        all.scrollBy(0, 100_000);
        await(() -> all.getAdapter().getItemCount() == 13);
        CommentDetailFragment fragment = fragment(activity, "All");
        all.scrollBy(0, 100_000);
        // A second scroll after everything is loaded leaves the fragment on page 2 with the
        // refresh layout idle.
        await(() -> fragment.getCurrentPage() == 2 && activity.getRefreshLayout().getState() == RefreshState.None);

        // A tab come back to, its list built anew, starts again from the first page.
        ViewGroup tabs = activity.findViewById(R.id.ll_tab);
        // Visiting every other tab and returning to All, idling after each click, leaves All
        // showing only its first ten rows again.
        for (int i : new int[] {3, 2, 1, 0}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> list(activity, "All") != null && list(activity, "All").getAdapter().getItemCount() == 10
                && list(activity, "All").getChildCount() > 0);
    }

    @Test
    public void eachTabListsOnlyItsLevel() {
        CommentStudentActivity activity = open();
        String[] codes = {"Good", "Median", "Bad"};
        String[] names = {"好评", "中评", "差评"};
        int[] counts = {10, 1, 2};
        ViewGroup tabs = activity.findViewById(R.id.ll_tab);
        for (int i = 0; i < codes.length; i++) {
            // Tab views are offset by one because index 0 is All.
            tabs.getChildAt(i + 1).performClick();
            String code = codes[i];
            int count = counts[i];
            // Each level's list must hold exactly its tab's count, with rows laid out before their
            // labels are read.
            await(() -> list(activity, code) != null && list(activity, code).getAdapter().getItemCount() == count
                    && list(activity, code).getChildCount() > 0);
            for (String name : levels(list(activity, code))) {
                assertEquals(names[i], name);
            }
        }
        RecyclerView bad = list(activity, "Bad");
        // Rows in the Bad list show a non-empty disappointment reason.
        assertTrue(((TextView) bad.getChildAt(0).findViewById(R.id.tv_disappointReason)).getText().length() > 0);
    }
}
