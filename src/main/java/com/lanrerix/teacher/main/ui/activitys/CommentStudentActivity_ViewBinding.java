/*
 * Connects a CommentStudentActivity's four view fields to their views and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches any given
 * source view. unbind works once: it detaches the activity, then nulls all four fields.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrerix.teacher.main.R;

public class CommentStudentActivity_ViewBinding implements Unbinder {
	private CommentStudentActivity target;

	@UiThread
	public CommentStudentActivity_ViewBinding(CommentStudentActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommentStudentActivity_ViewBinding(CommentStudentActivity target, View source) {
		this.target = target;

		target.tv_title = Utils.findRequiredViewAsType(source, R.id.middleMainView, "field 'tv_title'", TextView.class);
		// The view is bound as SmartRefreshLayout because the activity calls concrete-class
		// methods on it.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_load, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
		target.vp_conent = Utils.findRequiredViewAsType(source, R.id.vp_conent, "field 'vp_conent'", ViewPager2.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommentStudentActivity target = this.target;
		// A repeated unbind throws instead of clearing an activity that has already been released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.refreshLayout = null;
		target.ll_tab = null;
		target.vp_conent = null;
	}
}
