/*
 * Binds the one view GeneralSettingsActivity uses, the logout text view, into its field and clears
 * it again on unbind.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.teacher.main.R;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
  private GeneralSettingsActivity target;

  @UiThread
  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target) {
    // The one-argument form searches the window's decor view, so it needs the activity's content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView.
    target.btn_loginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'btn_loginout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSettingsActivity target = this.target;
    // A second unbind() call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_loginout = null;
  }
}
