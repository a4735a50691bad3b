/*
 * Binds the refresh layout and the track list by id into the activity's fields. With no source
 * view given, it searches the window's decor view. A missing or wrongly typed view fails at once
 * with the field name in the message. unbind clears both fields and may be called only once.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrerix.teacher.main.R;

public class ScoreSelectionActivity_ViewBinding implements Unbinder {
  private ScoreSelectionActivity target;

  @UiThread
  public ScoreSelectionActivity_ViewBinding(ScoreSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreSelectionActivity_ViewBinding(ScoreSelectionActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_trackList = Utils.findRequiredViewAsType(source, R.id.rv_trackList, "field 'rv_trackList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreSelectionActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_trackList = null;
  }
}
