/*
 * Connects ForgetPasswordActivity's annotated view fields to the views of its layout, and clears
 * them again later. The constructor looks up each id under a root view and assigns the result to
 * the matching field. unbind sets every field and the held target to null, and may be called only
 * once.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.titleBar.SubTitleBar;
import com.android.sqws.widget.titleBar.TitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent from source
    // or, for typed lookups, when the view has another type. A layout change that drops or retypes
    // a view therefore fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.layout_phone_number = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layout_phone_number'", LinearLayout.class);
    // The two divider lines are plain Views, so their lookups check no type.
    target.v_diviler_line1 = Utils.findRequiredView(source, R.id.v_diviler_line1, "field 'v_diviler_line1'");
    target.v_diviler_line2 = Utils.findRequiredView(source, R.id.v_diviler_line2, "field 'v_diviler_line2'");
    target.layout_pwd_success = Utils.findRequiredViewAsType(source, R.id.layout_pwd_success, "field 'layout_pwd_success'", LinearLayout.class);
    target.layout_phone_auth_code = Utils.findRequiredViewAsType(source, R.id.layout_phone_auth_code, "field 'layout_phone_auth_code'", RelativeLayout.class);
    target.layout_new_pwd = Utils.findRequiredViewAsType(source, R.id.layout_new_pwd, "field 'layout_new_pwd'", LinearLayout.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title_forget_pwd, "field 'sub_title'", SubTitleBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_send_auth_code = Utils.findRequiredViewAsType(source, R.id.btn_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
    target.layout_verify = Utils.findRequiredViewAsType(source, R.id.layout_verify, "field 'layout_verify'", LinearLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    // target is read into a local so the field can be cleared before the view fields are; a second
    // call then finds null and throws.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there needs a
    // matching line here.
    target.titleBar = null;
    target.layout_phone_number = null;
    target.v_diviler_line1 = null;
    target.v_diviler_line2 = null;
    target.layout_pwd_success = null;
    target.layout_phone_auth_code = null;
    target.layout_new_pwd = null;
    target.sub_title = null;
    target.et_phone = null;
    target.et_auth_code = null;
    target.et_password = null;
    target.btn_send_auth_code = null;
    target.iv_verify = null;
    target.et_verify = null;
    target.layout_verify = null;
    target.btn_next = null;
  }
}
