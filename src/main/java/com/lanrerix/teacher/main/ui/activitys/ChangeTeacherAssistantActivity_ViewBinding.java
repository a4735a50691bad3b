/*
 * Attaches the ten views of ChangeTeacherAssistantActivity to its bound fields and detaches them
 * again. The one-argument constructor searches from the window decor view, so the content view
 * must already be set; the two-argument one accepts any root. unbind sets every field back to null
 * and clears its own target, so it can run only once per binding.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.teacher.main.R;

public class ChangeTeacherAssistantActivity_ViewBinding implements Unbinder {
    private ChangeTeacherAssistantActivity target;

    @UiThread
    public ChangeTeacherAssistantActivity_ViewBinding(ChangeTeacherAssistantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeTeacherAssistantActivity_ViewBinding(ChangeTeacherAssistantActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view has another type, and
        // the error names the field from the quoted string; a layout that lacks any of these ids
        // fails here at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_lvl = Utils.findRequiredViewAsType(source, R.id.tv_lvl, "field 'tv_lvl'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_lookup = Utils.findRequiredViewAsType(source, R.id.tv_lookup, "field 'tv_lookup'", TextView.class);
        target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeTeacherAssistantActivity target = this.target;
        // A second call reaches this throw because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no view references, and any later use of these fields
        // throws NullPointerException.
        target.refreshLayout = null;
        target.rv_list = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_lvl = null;
        target.tv_sex = null;
        target.tv_age = null;
        target.tv_address = null;
        target.tv_lookup = null;
        target.tv_switch = null;
    }
}
