/*
 * Checks the month calendar of the schedule screen by sending raw touch events at computed cell
 * centres. A day is picked with a short press and its title appears. A blocked day raises a toast
 * and leaves the choice as it was. A long press shows date details without selecting. The switch
 * collapses the calendar to one week and expands it again. The press geometry assumes a 24 dp band
 * above 44 dp rows with seven Sunday-first columns, and the collapse check uses the same numbers.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.support.AppTestCase;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ClassScheduleCardTest extends AppTestCase {
    /**
     * Indexed by `getDayOfWeek().getValue() % 7`: Monday through Saturday give 1 to 6, and
     * Sunday's 7 wraps to 0, so the array starts on Sunday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String title(LocalDate day) {
        // Month and day are not zero-padded, so the fourth of the third month reads "3月4日"
        // followed by a space and the weekday name.
        return day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 " + WEEK[day.getDayOfWeek().getValue() % 7];
    }

    /** Presses a day of this month on the calendar, for the given time. */
    private static void press(View calendar, int dayOfMonth, Duration hold) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Gives a Sunday-first grid index. If the month starts on a Wednesday (value 3, column 3),
        // day 4 lands in cell 3 + 4 - 1 = 6, which is row 0, column 6.
        int cell = first.getDayOfWeek().getValue() % 7 + dayOfMonth - 1;
        float density = calendar.getResources().getDisplayMetrics().density;
        // Takes the centre of the cell's column: for cell 6 that is width / 7 × 6.5.
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // Skips the 24 dp band, then whole 44 dp rows, then 22 dp (half a row) to reach the row's
        // centre, converted to pixels by density.
        float y = (24 + 44 * (cell / 7) + 22) * density;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Uses the base class's await with an always-true condition only to let `hold` pass
        // between down and up; `Duration.ZERO` gives a tap and one second gives a long press.
        await(() -> true, hold);
        long up = SystemClock.uptimeMillis();
        // The up event keeps the down event's start time, so the view treats both as one gesture.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCalendarOpensOnTodayWithTheLessonsAndSelectsOtherDays() {
        signIn();
        ClassScheduleCardActivity screen = Robolectric.buildActivity(ClassScheduleCardActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        // The decor view is searched rather than one id, because the title text sits somewhere in
        // the screen outside the calendar.
        assertTrue(texts(decor).contains(title(LocalDate.now())));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Today's lessons must fill the list, found within a 100 ms wait.
        await(() -> texts(list).contains("小明"), Duration.ofMillis(100));

        View calendar = screen.findViewById(R.id.calendar);
        press(calendar, 2, Duration.ZERO);
        assertTrue(texts(decor).contains(title(LocalDate.now().withDayOfMonth(2))));

        // Turns the ISO date "yyyy-MM-dd" into "yyyyMM" by keeping the first seven characters and
        // dropping the dash, the prefix the blocked-day toast uses.
        String thisMonth = LocalDate.now().toString().substring(0, 7).replace("-", "");
        press(calendar, 3, Duration.ZERO);
        assertEquals(thisMonth + "03拦截不可点击", ShadowToast.getTextOfLatestToast());
        // A blocked day must not move the selection, so the title still names day 2.
        assertTrue(texts(decor).contains(title(LocalDate.now().withDayOfMonth(2))));

        press(calendar, 4, Duration.ofSeconds(1));
        // Only the start of the long-press text is fixed; the lunar date that follows depends on
        // the day the test runs.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("长按不选择日期\n新历" + LocalDate.now().getMonthValue() + "月4日 \n 农历"));
        assertTrue(texts(decor).contains(title(LocalDate.now().withDayOfMonth(2))));

        // shrunk to the selected week, and back
        int month = calendar.getHeight();
        screen.findViewById(R.id.scroll_switch).performClick();
        // The collapsed height is one band plus one row, 24 + 44 dp, truncated to whole pixels as
        // a View height is.
        int week = (int) ((24 + 44) * calendar.getResources().getDisplayMetrics().density);
        await(() -> calendar.getHeight() == week);
        screen.findViewById(R.id.scroll_switch).performClick();
        // The height captured before the collapse is the target, so the full month must come back
        // exactly.
        await(() -> calendar.getHeight() == month);
    }
}
