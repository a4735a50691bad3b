/*
 * Tests the leave request form, opened either from Prepare lesson's cancel link or directly.
 * pick() drives the form's wheel pickers: it clicks a field, collects the NumberPickers of the
 * newest dialog in layout order, turns the requested ones and clicks the dialog's 确定 button. The
 * tests cover the coloured mark on a required label, filling and clearing fields, the body posted
 * to the test server, the refusal of an end before the start, and how far the date wheels reach.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.support.AppTestCase;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveTest extends AppTestCase {

    /**
     * Depth-first walk, so wheels come back in on-screen order; for a date-time picker, the values
     * year, 12, 31, 23, 59 go to year, month, day, hour and minute in that order.
     */
    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> out = new ArrayList<>();
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(LeaveActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the picker of a field, turns its wheels to the values (null leaves one) and submits. */
    private static void pick(LeaveActivity screen, int field, Integer... values) {
        screen.findViewById(field).performClick();
        // The dialog is taken as the latest one shown, so this only works when the field's click
        // opens its picker at once.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        for (int i = 0; i < values.length; i++) {
            // A null value leaves that wheel as it is, and a call with no values accepts the
            // picker's opening position.
            if (values[i] != null) {
                wheels.get(i).setValue(values[i]);
            }
        }
        // The confirm button is found by its text among the touchable views, not by id, and every
        // view with that text is clicked.
        for (View button : picker.getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && "确定".contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
    }

    @Test
    public void prepareLessonsCancelLinkOpensTheFormWhosePickersFillAndClearItsFields() {
        signIn();
        CourseScheduleBean.DataBean lesson = new CourseScheduleBean.DataBean();
        // A bare lesson with only its id set is enough to reach the cancel link.
        lesson.setId(3003L);
        PrepareLessonsActivity prepare = Robolectric.buildActivity(PrepareLessonsActivity.class,
                new Intent().putExtra("courseSchedule", lesson)).setup().get();
        prepare.findViewById(R.id.tv_cancelCourse).performClick();
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(LeaveActivity.class.getName(), next.getComponent().getClassName());

        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class, next).setup().get();
        Spanned mark = (Spanned) ((TextView) screen.findViewById(R.id.tv_leave_type)).getText();
        ForegroundColorSpan[] spans = mark.getSpans(0, mark.length(), ForegroundColorSpan.class);
        // The label carries a coloured span over its first character only, ending at offset 1.
        assertEquals(screen.getColor(R.color.colorFormMark), spans[0].getForegroundColor());
        assertEquals(1, mark.getSpanEnd(spans[0]));

        // Wheel value 1 on the type picker gives 病假.
        pick(screen, R.id.tv_leave_type_value, 1);
        assertEquals("病假", text(screen, R.id.tv_leave_type_value));
        pick(screen, R.id.tv_start_time_value);
        // Accepting the start picker as it opens gives today's date, two spaces and HH:mm, so the
        // picker opens at the current moment.
        assertTrue(text(screen, R.id.tv_start_time_value).matches(LocalDate.now() + "  \\d\\d:\\d\\d"));

        // The icons beside the fields reset them to 请选择.
        screen.findViewById(R.id.iv_leave_type).performClick();
        screen.findViewById(R.id.iv_start_time).performClick();
        assertEquals("请选择", text(screen, R.id.tv_leave_type_value));
        assertEquals("请选择", text(screen, R.id.tv_start_time_value));
    }

    @Test
    public void submitSendsTheFormAsShownAndCloses() {
        signIn();
        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        int year = LocalDate.now().getYear();
        pick(screen, R.id.tv_leave_type_value, 1);
        pick(screen, R.id.tv_start_time_value);
        // The end is set to 23:59 on 31 December of this year, the latest value the wheels offer.
        pick(screen, R.id.tv_end_time_value, year, 12, 31, 23, 59);
        ((EditText) screen.findViewById(R.id.et_cause)).setText("发烧，需要休息");
        screen.findViewById(R.id.btn_confirm).performClick();
        // Submitting is asynchronous, so the test waits for the screen to finish before checking
        // the toast and the server.
        await(screen::isFinishing);
        assertEquals("请假申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> leave = server.leaves().get(0);
        // The teacher id is sent as the string "1001", the signed-in teacher's id.
        assertEquals("1001", leave.get("majorTeacherId"));
        assertEquals("病假", leave.get("leaveType"));
        // The posted end time uses a single space before the time, while the field shows two.
        assertTrue(leave.get("endTime").toString().startsWith(year + "-12-31 "));
        assertEquals("发烧，需要休息", leave.get("reason"));
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndTheFormStays() {
        signIn();
        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        pick(screen, R.id.tv_leave_type_value, 0);
        // The end keeps its opening value, the current moment, and the start is then pushed to 31
        // December, so the end precedes the start.
        pick(screen, R.id.tv_end_time_value);
        pick(screen, R.id.tv_start_time_value, LocalDate.now().getYear(), 12, 31, 23, 59);
        screen.findViewById(R.id.btn_confirm).performClick();
        await(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Nothing reaches the server after the refusal.
        assertTrue(server.leaves().isEmpty());
    }

    @Test
    public void timesRunFromNowToTheLastOfDecember() {
        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        int year = LocalDate.now().getYear();
        // The end wheels accept the last day of December of the current year.
        pick(screen, R.id.tv_end_time_value, year, 12, 31, 23, 59);
        assertTrue(text(screen, R.id.tv_end_time_value).startsWith(year + "-12-31  "));
        // Asking for 1 January at 00:00 still gives today's date, so the wheels do not reach back
        // before today.
        pick(screen, R.id.tv_start_time_value, year, 1, 1, 0, 0);
        assertTrue(text(screen, R.id.tv_start_time_value).startsWith(LocalDate.now() + "  "));
    }
}
