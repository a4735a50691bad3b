/*
 * Connects InClassFragment's bound fields to its layout: the constructor looks up refreshLayout
 * and rv_List in the given view and fails if either is missing or of another type, and unbind
 * clears them.
 */
package com.lanrerix.teacher.main.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanrerix.teacher.main.R;

public class InClassFragment_ViewBinding implements Unbinder {
  private InClassFragment target;

  @UiThread
  public InClassFragment_ViewBinding(InClassFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_List = Utils.findRequiredViewAsType(source, R.id.rv_List, "field 'rv_List'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InClassFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_List = null;
  }
}
