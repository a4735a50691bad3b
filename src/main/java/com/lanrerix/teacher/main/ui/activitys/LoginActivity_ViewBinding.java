/*
 * Binds LoginActivity's seven views, the phone and code inputs, send-code and login buttons, the
 * register link and the two policy links, into its @BindView fields, and nulls them all again on
 * unbind. The id and field pairs must match the layout exactly: findRequiredViewAsType throws when
 * a view is missing or has a different type, so a mismatch fails at bind time rather than later.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.common.v1.widget.ClearSpaceEditText;
import com.lanrerix.teacher.main.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the window's decor view, so it needs the activity's content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The phone field must be a ClearSpaceEditText, because LoginActivity calls getRealText and
    // setTextChangeListener on it.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearSpaceEditText.class);
    target.et_smsCode = Utils.findRequiredViewAsType(source, R.id.et_smsCode, "field 'et_smsCode'", EditText.class);
    target.tv_sendSms = Utils.findRequiredViewAsType(source, R.id.tv_sendSms, "field 'tv_sendSms'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tvServerAgreement = Utils.findRequiredViewAsType(source, R.id.tv_server_agreement, "field 'tvServerAgreement'", TextView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any LoginActivity code that touches these fields will hit null.
    target.et_phone = null;
    target.et_smsCode = null;
    target.tv_sendSms = null;
    target.btn_login = null;
    target.tv_register = null;
    target.tvServerAgreement = null;
    target.tvPrivatePolicy = null;
  }
}
