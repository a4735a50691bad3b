/*
 * Connects the view fields of a CommentReportActivity to the views in its layout, and later clears
 * them. The two-argument constructor looks up each view by id inside a source view and casts it to
 * the field's type. The one-argument constructor uses the activity window's decor view as that
 * source. unbind first detaches the activity and then sets each of the 26 bound fields back to
 * null, so it works once per binding object and throws on a second call.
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

import com.github.ornolfr.ratingview.RatingView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanrerix.teacher.main.R;

/**
 * Holds the activity between construction and unbind; null afterwards, which is how unbind detects
 * a repeated call.
 */
public class CommentReportActivity_ViewBinding implements Unbinder {
	private CommentReportActivity target;

	@UiThread
	public CommentReportActivity_ViewBinding(CommentReportActivity target) {
		// The decor view is the root of the whole window, so every id below must be findable
		// anywhere in the activity's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommentReportActivity_ViewBinding(CommentReportActivity target, View source) {
		// The activity is stored before any lookup, but if a lookup throws, the constructor never
		// returns and no binding object exists to unbind.
		this.target = target;

		// Each lookup throws if the id is missing from the source or the view is not of the
		// requested type; the quoted field name appears in that error.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.middleMainView, "field 'tv_title'", TextView.class);
		// RefreshLayout is an interface, so the view with id srl_load only has to implement it,
		// whatever concrete class it is.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_load, "field 'refreshLayout'", RefreshLayout.class);
		target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
		target.tv_studentName = Utils.findRequiredViewAsType(source, R.id.tv_studentName, "field 'tv_studentName'", TextView.class);
		target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
		target.tv_practiceNum = Utils.findRequiredViewAsType(source, R.id.tv_practiceNum, "field 'tv_practiceNum'", TextView.class);
		target.tv_weekPracticeNum = Utils.findRequiredViewAsType(source, R.id.tv_weekPracticeNum, "field 'tv_weekPracticeNum'", TextView.class);
		target.tv_practiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_practiceDuration, "field 'tv_practiceDuration'", TextView.class);
		target.iv_shareScore = Utils.findRequiredViewAsType(source, R.id.iv_shareScore, "field 'iv_shareScore'", ImageView.class);
		target.rv_classPerformance = Utils.findRequiredViewAsType(source, R.id.rv_classPerformance, "field 'rv_classPerformance'", RecyclerView.class);
		// Each of the four criteria is bound as a pair: a RatingView and a TextView beside it, for
		// note accuracy, rhythm accuracy, coheren and hand shape.
		target.rb_noteAccuracy = Utils.findRequiredViewAsType(source, R.id.rb_noteAccuracy, "field 'rb_noteAccuracy'", RatingView.class);
		target.tv_noteAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_noteAccuracy, "field 'tv_noteAccuracy'", TextView.class);
		target.rb_rhythmAccuracy = Utils.findRequiredViewAsType(source, R.id.rb_rhythmAccuracy, "field 'rb_rhythmAccuracy'", RatingView.class);
		target.tv_rhythmAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_rhythmAccuracy, "field 'tv_rhythmAccuracy'", TextView.class);
		target.rb_coheren = Utils.findRequiredViewAsType(source, R.id.rb_coheren, "field 'rb_coheren'", RatingView.class);
		target.tv_coheren = Utils.findRequiredViewAsType(source, R.id.tv_coheren, "field 'tv_coheren'", TextView.class);
		target.rb_handShape = Utils.findRequiredViewAsType(source, R.id.rb_handShape, "field 'rb_handShape'", RatingView.class);
		target.tv_handShape = Utils.findRequiredViewAsType(source, R.id.tv_handShape, "field 'tv_handShape'", TextView.class);
		// Several lists in the report are RecyclerViews; these lookups only attach them, and their
		// adapters and layout managers are set up elsewhere.
		target.rv_scoreList = Utils.findRequiredViewAsType(source, R.id.rv_scoreList, "field 'rv_scoreList'", RecyclerView.class);
		target.tv_songName = Utils.findRequiredViewAsType(source, R.id.tv_songName, "field 'tv_songName'", TextView.class);
		target.rv_songImages = Utils.findRequiredViewAsType(source, R.id.rv_songImages, "field 'rv_songImages'", RecyclerView.class);
		target.rv_courseScreensho = Utils.findRequiredViewAsType(source, R.id.rv_courseScreensho, "field 'rv_courseScreensho'", RecyclerView.class);
		target.rl_voiceComment = Utils.findRequiredViewAsType(source, R.id.rl_voiceComment, "field 'rl_voiceComment'", RelativeLayout.class);
		target.tv_voiceComment = Utils.findRequiredViewAsType(source, R.id.tv_voiceComment, "field 'tv_voiceComment'", TextView.class);
		target.tv_harvestFlowersHint = Utils.findRequiredViewAsType(source, R.id.tv_harvestFlowersHint, "field 'tv_harvestFlowersHint'", TextView.class);
		// This is the last lookup; the fields cleared in unbind are the same 26 bound here.
		target.rv_harvestFlowers = Utils.findRequiredViewAsType(source, R.id.rv_harvestFlowers, "field 'rv_harvestFlowers'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommentReportActivity target = this.target;
		// A second unbind would otherwise null the fields of an activity that no longer belongs to
		// this binding, so it fails loudly instead.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is detached before the fields are cleared, so a call that reaches this point
		// can never run again on the same binding.
		this.target = null;

		// Nulling the fields lets the activity drop its references to the views once it has
		// released its binding.
		target.tv_title = null;
		target.refreshLayout = null;
		target.iv_head = null;
		target.tv_studentName = null;
		target.tv_times = null;
		target.tv_practiceNum = null;
		target.tv_weekPracticeNum = null;
		target.tv_practiceDuration = null;
		target.iv_shareScore = null;
		target.rv_classPerformance = null;
		target.rb_noteAccuracy = null;
		target.tv_noteAccuracy = null;
		target.rb_rhythmAccuracy = null;
		target.tv_rhythmAccuracy = null;
		target.rb_coheren = null;
		target.tv_coheren = null;
		target.rb_handShape = null;
		target.tv_handShape = null;
		target.rv_scoreList = null;
		target.tv_songName = null;
		target.rv_songImages = null;
		target.rv_courseScreensho = null;
		target.rl_voiceComment = null;
		target.tv_voiceComment = null;
		target.tv_harvestFlowersHint = null;
		target.rv_harvestFlowers = null;
	}
}
