/*
 * Connects RegisterActivationCodeActivity's back button, title, code input and activate button
 * fields to views by id, and releases them on unbind.
 */
package com.android.sqws.mvp.view.mlzh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class RegisterActivationCodeActivity_ViewBinding implements Unbinder {
  private RegisterActivationCodeActivity target;

  public RegisterActivationCodeActivity_ViewBinding(RegisterActivationCodeActivity target) {
    // With no root given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivationCodeActivity_ViewBinding(RegisterActivationCodeActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_activation_code = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'et_activation_code'", EditText.class);
    target.btn_active = Utils.findRequiredViewAsType(source, R.id.btn_active, "field 'btn_active'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.et_activation_code = null;
    target.btn_active = null;
  }
}
