/*
 * Fills the view fields of a PrepareLessonsActivity from its layout, then clears them again. The
 * constructor looks up every required view by id in a source view and writes it straight into the
 * activity's fields. The source view defaults to the activity window's decor view. unbind later
 * sets the same fields to null and drops the held activity, and it can run only once per binding.
 * Fields are written and cleared in the same order, so a field added to one list must also be
 * added to the other.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrerix.teacher.main.R;

public class PrepareLessonsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written. It becomes null once unbind has run, which is how a
     * second unbind call is detected.
     */
    private PrepareLessonsActivity target;

    @UiThread
    public PrepareLessonsActivity_ViewBinding(PrepareLessonsActivity target) {
        // Searches the whole window, so every id below only has to exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrepareLessonsActivity_ViewBinding(PrepareLessonsActivity target, View source) {
        // Stored before the lookups so unbind can find the activity later. If any lookup throws,
        // construction fails and no binding object is returned.
        this.target = target;

        // Each lookup throws if its id is missing from the source view or the view is not of the
        // given class, and the quoted text names the field in that error. The title field is taken
        // from the id middleMainView, not from an id matching its own name.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.middleMainView, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_courseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tv_courseName'", TextView.class);
        target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
        target.tv_studentName = Utils.findRequiredViewAsType(source, R.id.tv_studentName, "field 'tv_studentName'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_hisComment = Utils.findRequiredViewAsType(source, R.id.tv_hisComment, "field 'tv_hisComment'", TextView.class);
        target.iv_teacherAssistant = Utils.findRequiredViewAsType(source, R.id.iv_teacherAssistant, "field 'iv_teacherAssistant'", ImageView.class);
        target.tv_teacherAssistantName = Utils.findRequiredViewAsType(source, R.id.tv_teacherAssistantName, "field 'tv_teacherAssistantName'", TextView.class);
        target.tv_AssistantCount = Utils.findRequiredViewAsType(source, R.id.tv_assistantCount, "field 'tv_AssistantCount'", TextView.class);
        target.tv_switchTeacherAssistant = Utils.findRequiredViewAsType(source, R.id.tv_switchTeacherAssistant, "field 'tv_switchTeacherAssistant'", TextView.class);
        target.tv_teacherAssistantDetail = Utils.findRequiredViewAsType(source, R.id.tv_teacherAssistantDetail, "field 'tv_teacherAssistantDetail'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.tv_addCourseScore = Utils.findRequiredViewAsType(source, R.id.tv_addCourseScore, "field 'tv_addCourseScore'", TextView.class);
        target.rl_teacherMainVoiceRequirement = Utils.findRequiredViewAsType(source, R.id.rl_teacherMainVoiceRequirement, "field 'rl_teacherMainVoiceRequirement'", RelativeLayout.class);
        target.tv_teacherMainRequirement = Utils.findRequiredViewAsType(source, R.id.tv_teacherMainRequirement, "field 'tv_teacherMainRequirement'", TextView.class);
        target.tv_teacherMainVoiceRequired = Utils.findRequiredViewAsType(source, R.id.tv_teacherMainVoiceRequired, "field 'tv_teacherMainVoiceRequired'", TextView.class);
        // This field and the next are filled from the ids tv_teacherMainRequiredEdit and
        // tv_imp_teacherMainRequired, so their assistant names do not match the views they hold.
        target.tv_assistantRequiredEdit = Utils.findRequiredViewAsType(source, R.id.tv_teacherMainRequiredEdit, "field 'tv_assistantRequiredEdit'", TextView.class);
        target.tv_imp_assistantRequired = Utils.findRequiredViewAsType(source, R.id.tv_imp_teacherMainRequired, "field 'tv_imp_assistantRequired'", TextView.class);
        target.rl_studentVoiceRequirement = Utils.findRequiredViewAsType(source, R.id.rl_studentVoiceRequirement, "field 'rl_studentVoiceRequirement'", RelativeLayout.class);
        target.tv_studentRequirement = Utils.findRequiredViewAsType(source, R.id.tv_studentRequirement, "field 'tv_studentRequirement'", TextView.class);
        target.tv_studentVoiceRequired = Utils.findRequiredViewAsType(source, R.id.tv_studentVoiceRequired, "field 'tv_studentVoiceRequired'", TextView.class);
        target.rl_assistantVoiceRequirement = Utils.findRequiredViewAsType(source, R.id.rl_assistantVoiceRequirement, "field 'rl_assistantVoiceRequirement'", RelativeLayout.class);
        target.tv_assistantRequirement = Utils.findRequiredViewAsType(source, R.id.tv_assistantRequirement, "field 'tv_assistantRequirement'", TextView.class);
        target.tv_assistantVoiceRequirement = Utils.findRequiredViewAsType(source, R.id.tv_assistantVoiceRequirement, "field 'tv_assistantVoiceRequirement'", TextView.class);
        target.tv_cancelCourse = Utils.findRequiredViewAsType(source, R.id.tv_cancelCourse, "field 'tv_cancelCourse'", TextView.class);
    }

    /**
     * Per the CallSuper annotation, subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        PrepareLessonsActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the activity while the local
        // copy is still used below.
        this.target = null;

        // Every view reference is nulled, so any code that touches these fields after unbind sees
        // null rather than a detached view.
        target.tv_title = null;
        target.refreshLayout = null;
        target.iv_head = null;
        target.tv_courseName = null;
        target.tv_times = null;
        target.tv_studentName = null;
        target.tv_sex = null;
        target.tv_age = null;
        target.tv_hisComment = null;
        target.iv_teacherAssistant = null;
        target.tv_teacherAssistantName = null;
        target.tv_AssistantCount = null;
        target.tv_switchTeacherAssistant = null;
        target.tv_teacherAssistantDetail = null;
        target.rv_list = null;
        target.tv_addCourseScore = null;
        target.rl_teacherMainVoiceRequirement = null;
        target.tv_teacherMainRequirement = null;
        target.tv_teacherMainVoiceRequired = null;
        target.tv_assistantRequiredEdit = null;
        target.tv_imp_assistantRequired = null;
        target.rl_studentVoiceRequirement = null;
        target.tv_studentRequirement = null;
        target.tv_studentVoiceRequired = null;
        target.rl_assistantVoiceRequirement = null;
        target.tv_assistantRequirement = null;
        target.tv_assistantVoiceRequirement = null;
        target.tv_cancelCourse = null;
    }
}
