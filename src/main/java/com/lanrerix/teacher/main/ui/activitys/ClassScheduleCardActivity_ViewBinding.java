/*
 * Connects ClassScheduleCardActivity's six view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanrerix.calendar.CalendarLayout;
import com.lanrerix.calendar.CalendarView;
import com.lanrerix.common.v1.widget.calendar.CalendarLinearLayout;
import com.lanrerix.teacher.main.R;

public class ClassScheduleCardActivity_ViewBinding implements Unbinder {
    private ClassScheduleCardActivity target;

    @UiThread
    public ClassScheduleCardActivity_ViewBinding(ClassScheduleCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassScheduleCardActivity_ViewBinding(ClassScheduleCardActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or one of the wrong class fails at once, and the
        // quoted field name identifies it in the error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.r_calendar, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", CalendarLinearLayout.class);
        target.mScrollSwitch = Utils.findRequiredViewAsType(source, R.id.scroll_switch, "field 'mScrollSwitch'", ImageView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassScheduleCardActivity target = this.target;
        // Unbinding works once: target is nulled before the fields are cleared, so a second call
        // throws; the local copy keeps the activity reachable for the clearing below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mCalendarLayout = null;
        target.mCalendar = null;
        target.ll_content = null;
        target.mScrollSwitch = null;
        target.rv_list = null;
    }
}
