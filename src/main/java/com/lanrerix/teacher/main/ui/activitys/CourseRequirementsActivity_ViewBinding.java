/*
 * Binds the six views of CourseRequirementsActivity to its fields and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup goes through
 * findRequiredViewAsType, which fails when the id is missing or the view has another type and
 * names the field in its message. unbind sets the fields to null and can run only once, because a
 * second call finds target null and throws.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.common.v1.widget.bubbleSeekBar.BubbleSeekBar;
import com.lanrerix.teacher.main.R;

public class CourseRequirementsActivity_ViewBinding implements Unbinder {
    private CourseRequirementsActivity target;

    @UiThread
    public CourseRequirementsActivity_ViewBinding(CourseRequirementsActivity target) {
        // Searches the whole window, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseRequirementsActivity_ViewBinding(CourseRequirementsActivity target, View source) {
        this.target = target;

        target.et_courseRequired = Utils.findRequiredViewAsType(source, R.id.et_courseRequired, "field 'et_courseRequired'", EditText.class);
        target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
        target.bsb_voiceComment = Utils.findRequiredViewAsType(source, R.id.bsb_voiceComment, "field 'bsb_voiceComment'", BubbleSeekBar.class);
        target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.tv_sumbitComment = Utils.findRequiredViewAsType(source, R.id.tv_sumbitComment, "field 'tv_sumbitComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseRequirementsActivity target = this.target;
        // target also serves as the bound flag: non-null means bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_courseRequired = null;
        target.tv_startTime = null;
        target.bsb_voiceComment = null;
        target.tv_endTime = null;
        target.tv_start = null;
        target.tv_sumbitComment = null;
    }
}
