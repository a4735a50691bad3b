/*
 * Connects a CommentsHistoryActivity's refresh layout and comment list to their views, and later
 * clears them. Lookups run in the decor view or in a given source view, and unbind works once,
 * nulling both fields.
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

public class CommentsHistoryActivity_ViewBinding implements Unbinder {
	private CommentsHistoryActivity target;

	@UiThread
	public CommentsHistoryActivity_ViewBinding(CommentsHistoryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommentsHistoryActivity_ViewBinding(CommentsHistoryActivity target, View source) {
		this.target = target;

		// Any view that implements RefreshLayout is accepted here, because the lookup casts to the
		// interface.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_load, "field 'refreshLayout'", RefreshLayout.class);
		target.rv_commentList = Utils.findRequiredViewAsType(source, R.id.rv_commentList, "field 'rv_commentList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommentsHistoryActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshLayout = null;
		target.rv_commentList = null;
	}
}
