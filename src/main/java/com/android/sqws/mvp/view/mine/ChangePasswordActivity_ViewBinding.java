/*
 * Connects each view field of ChangePasswordActivity to its view by id, and clears the fields
 * again in unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Every lookup is required, so a missing id or a view of
 * another type throws. unbind nulls target first, so a second call throws IllegalStateException;
 * it then sets all twelve fields to null.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the window's top-level view, so every view of the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_newpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'et_newpwd'", EditText.class);
    target.et_repwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'et_repwd'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.btn_send_auth_code = Utils.findRequiredViewAsType(source, R.id.btn_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    target.btn_changepwd = Utils.findRequiredViewAsType(source, R.id.btn_changepwd, "field 'btn_changepwd'", Button.class);
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.layout_right = null;
    target.iv_more = null;
    target.et_phone = null;
    target.et_newpwd = null;
    target.et_repwd = null;
    target.et_card = null;
    target.btn_send_auth_code = null;
    target.btn_changepwd = null;
    target.iv_verify = null;
    target.et_verify = null;
  }
}
