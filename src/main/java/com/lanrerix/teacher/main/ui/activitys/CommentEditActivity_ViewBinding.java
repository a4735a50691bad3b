/*
 * Connects CommentEditActivity's 28 view fields to their views by id and nulls the same 28 on
 * unbind. Lookups run in this order: title, course and student header, five rating pairs, a
 * screenshot list, two groups each of a TextView, a BubbleSeekBar and two more TextViews, then the
 * submit view. A field added to one method must be added to the other.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.lanrerix.common.v1.widget.bubbleSeekBar.BubbleSeekBar;
import com.lanrerix.teacher.main.R;

public class CommentEditActivity_ViewBinding implements Unbinder {
    private CommentEditActivity target;

    @UiThread
    public CommentEditActivity_ViewBinding(CommentEditActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentEditActivity_ViewBinding(CommentEditActivity target, View source) {
        this.target = target;

        // tv_title is bound to R.id.middleMainView, an id whose name differs from the field's; a
        // layout without that id fails this lookup.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.middleMainView, "field 'tv_title'", TextView.class);
        // Each lookup is required and typed, so a missing id or a view of another class fails
        // here, named by the quoted field.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_courseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tv_courseName'", TextView.class);
        target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
        target.tv_studentName = Utils.findRequiredViewAsType(source, R.id.tv_studentName, "field 'tv_studentName'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_hisComment = Utils.findRequiredViewAsType(source, R.id.tv_hisComment, "field 'tv_hisComment'", TextView.class);
        // Five pairs follow, each a RatingView field and then a TextView whose field and id end in
        // Desc.
        target.rb_classPerformance = Utils.findRequiredViewAsType(source, R.id.rb_classPerformance, "field 'rb_classPerformance'", RatingView.class);
        target.tv_classPerformanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_classPerformanceDesc, "field 'tv_classPerformanceDesc'", TextView.class);
        target.rb_noteAccuracy = Utils.findRequiredViewAsType(source, R.id.rb_noteAccuracy, "field 'rb_noteAccuracy'", RatingView.class);
        target.tv_noteAccuracyDesc = Utils.findRequiredViewAsType(source, R.id.tv_noteAccuracyDesc, "field 'tv_noteAccuracyDesc'", TextView.class);
        target.rb_rhythmAccuracy = Utils.findRequiredViewAsType(source, R.id.rb_rhythmAccuracy, "field 'rb_rhythmAccuracy'", RatingView.class);
        target.tv_rhythmAccuracyDesc = Utils.findRequiredViewAsType(source, R.id.tv_rhythmAccuracyDesc, "field 'tv_rhythmAccuracyDesc'", TextView.class);
        target.rb_coheren = Utils.findRequiredViewAsType(source, R.id.rb_coheren, "field 'rb_coheren'", RatingView.class);
        target.tv_coherenDesc = Utils.findRequiredViewAsType(source, R.id.tv_coherenDesc, "field 'tv_coherenDesc'", TextView.class);
        target.rb_handShape = Utils.findRequiredViewAsType(source, R.id.rb_handShape, "field 'rb_handShape'", RatingView.class);
        target.tv_handShapeDesc = Utils.findRequiredViewAsType(source, R.id.tv_handShapeDesc, "field 'tv_handShapeDesc'", TextView.class);
        // Only the RecyclerView is bound here; its adapter and layout manager are left to the
        // activity.
        target.rv_courseScreensho = Utils.findRequiredViewAsType(source, R.id.rv_courseScreensho, "field 'rv_courseScreensho'", RecyclerView.class);
        // Two four-view groups: start time, seek bar, end time and start; the second group repeats
        // the ids with a 1 suffix.
        target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
        target.bsb_voiceComment = Utils.findRequiredViewAsType(source, R.id.bsb_voiceComment, "field 'bsb_voiceComment'", BubbleSeekBar.class);
        target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.tv_startTime1 = Utils.findRequiredViewAsType(source, R.id.tv_startTime1, "field 'tv_startTime1'", TextView.class);
        target.bsb_leaveMsg = Utils.findRequiredViewAsType(source, R.id.bsb_leaveMsg, "field 'bsb_leaveMsg'", BubbleSeekBar.class);
        target.tv_endTime1 = Utils.findRequiredViewAsType(source, R.id.tv_endTime1, "field 'tv_endTime1'", TextView.class);
        target.tv_start1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'tv_start1'", TextView.class);
        target.tv_sumbitComment = Utils.findRequiredViewAsType(source, R.id.tv_sumbitComment, "field 'tv_sumbitComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentEditActivity target = this.target;
        // Binding can be cleared only once: target is nulled first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, leaving the activity holding no bound views
        // after unbind.
        target.tv_title  = null;
      target.iv_head=null;
      target.tv_courseName=null;
       target.tv_times=null;
       target.tv_studentName=null;
      target.tv_sex=null;
      target.tv_age=null;
      target.tv_hisComment =null;;
      target.rb_classPerformance=null;;
      target.tv_classPerformanceDesc=null;;
        target.rb_noteAccuracy=null;;
        target.tv_noteAccuracyDesc=null;;
       target.rb_rhythmAccuracy=null;;
       target.tv_rhythmAccuracyDesc=null;;
        target.rb_coheren=null;;
        target.tv_coherenDesc=null;
       target. rb_handShape=null;;
      target. tv_handShapeDesc=null;;
      target. rv_courseScreensho=null;;
       target.tv_startTime=null;;
       target.bsb_voiceComment=null;;
      target. tv_endTime=null;;

        target.tv_start=null;;
       target.tv_startTime1=null;;
        target.bsb_leaveMsg=null;;
        target.tv_endTime1=null;;
        target.tv_start1=null;;
        target.tv_sumbitComment=null;
    }
}
