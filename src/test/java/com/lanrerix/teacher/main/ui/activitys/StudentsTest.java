/*
 * Checks the teacher's student list, the binding code shown to a teacher with no students, and the
 * paged class-hour detail of one student. All screens load from the server fixture of AppTestCase.
 * `myStudents` builds the list screen and returns only once rows exist as child views, because
 * `row` and `texts` read laid-out views rather than adapter data.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lanrerix.common.BaseApp;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.support.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentsTest extends AppTestCase {

    private MyStudentActivity myStudents() {
        MyStudentActivity students = Robolectric.buildActivity(MyStudentActivity.class).setup().get();
        RecyclerView list = students.findViewById(R.id.rv_commentList);
        // Both conditions are needed: adapter items can exist before RecyclerView has laid out any
        // child views.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return students;
    }

    @Test
    public void myStudentsListsTheTeachersStudentsWithTheirHours() {
        signIn();
        RecyclerView list = myStudents().findViewById(R.id.rv_commentList);
        await(() -> row(list, "学生：小刚") != null);
        // The first text in the list is the header with the count of 3 students.
        assertEquals("共3名学生", texts(list).get(0));
        View xiaoming = row(list, "学生：小明");
        // Each cell shows its label and hours on two lines joined by "\n".
        assertEquals("已购买\n20课时", ((TextView) xiaoming.findViewById(R.id.tv_already_buy)).getText().toString());
        assertEquals("已消耗\n2课时", ((TextView) xiaoming.findViewById(R.id.tv_consume)).getText().toString());
        assertEquals("取消课程\n1课时", ((TextView) xiaoming.findViewById(R.id.tv_cancel_course)).getText().toString());
        assertEquals("男", ((TextView) xiaoming.findViewById(R.id.tv_sex_age)).getText().toString());
    }

    @Test
    public void aTeacherWithoutStudentsSeesTheBindingCode() {
        // Stores id 1003 and its code directly instead of calling signIn; this teacher has no
        // students, so the screen shows the code from "majorTeacherCode".
        BaseApp.spUtils.putString("id", "1003");
        BaseApp.spUtils.putString("majorTeacherCode", "T2N9R4");
        MyStudentActivity students = myStudents();
        assertEquals("绑定码：T2N9R4", ((TextView) students.findViewById(R.id.tv_bind_code)).getText().toString());
    }

    @Test
    public void classHourDetailPagesByEightAndColoursTheCount() {
        signIn();
        MyStudentActivity students = myStudents();
        RecyclerView list = students.findViewById(R.id.rv_commentList);
        await(() -> row(list, "学生：小红") != null);
        row(list, "学生：小红").findViewById(R.id.btn_buy_detail).performClick();
        Intent next = shadowOf(students).getNextStartedActivity();
        // The detail button starts the next screen with 小红's user id 4002 as an int extra.
        assertEquals(4002, next.getIntExtra("userId", 0));
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
        RecyclerView hours = detail.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) hours.getAdapter();
        // The first page has 8 entries.
        await(() -> adapter.getData().size() >= 8);
        // scrolling to the list's end brings the next page; a short page ends it
        hours.scrollToPosition(adapter.getItemCount() - 1);
        // The second page adds 2 entries (8 + 2 = 10); fewer than 8 means no further page, so
        // load-more reaches End.
        await(() -> adapter.getData().size() == 10);
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);

        // Scrolls to the end again so that the rows of the second page are bound and can be found
        // by text.
        hours.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> row(hours, "+10") != null);
        // The count label is "+" followed by the signed number, so a consumed hour reads "+-1".
        View used = row(hours, "+-1");
        View bought = row(hours, "+10");
        int green = ContextCompat.getColor(detail, R.color.green_2abc6f);
        int red = ContextCompat.getColor(detail, R.color.colorFD4622);
        // Bought hours (+10) are shown green and consumed hours red.
        assertEquals(green, ((TextView) bought.findViewById(R.id.tv_course_num)).getCurrentTextColor());
        assertEquals(red, ((TextView) used.findViewById(R.id.tv_course_num)).getCurrentTextColor());
    }
}
