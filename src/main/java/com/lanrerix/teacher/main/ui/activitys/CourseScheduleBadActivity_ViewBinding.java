/*
 * Binds refreshLayout and rv_List of CourseScheduleBadActivity and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. unbind can run only once: a second call finds target null and throws IllegalStateException.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanrerix.teacher.main.R;

/**
 * Both views are required, and refreshLayout must be of type RefreshLayout; otherwise construction fails.
 */
public class CourseScheduleBadActivity_ViewBinding implements Unbinder {
    private CourseScheduleBadActivity target;

    @UiThread
    public CourseScheduleBadActivity_ViewBinding(CourseScheduleBadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseScheduleBadActivity_ViewBinding(CourseScheduleBadActivity target, View source) {
        this.target = target;

        // The lookup casts to the RefreshLayout interface, so any view class implementing it is
        // accepted.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.rv_List = Utils.findRequiredViewAsType(source, R.id.rv_List, "field 'rv_List'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseScheduleBadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_List = null;
    }
}
