/*
 * Attaches CodeInfoActivity's four view fields to views found by id, and detaches them again. One
 * constructor searches the window's decor view; the other accepts any root view. Each binding can
 * be unbound once.
 */
package com.android.sqws.mvp.view.mlzh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class CodeInfoActivity_ViewBinding implements Unbinder {
  private CodeInfoActivity target;

  public CodeInfoActivity_ViewBinding(CodeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeInfoActivity_ViewBinding(CodeInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the stated type, naming
    // the field in the message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_card_barcode = Utils.findRequiredViewAsType(source, R.id.iv_card_barcode, "field 'iv_card_barcode'", ImageView.class);
    target.tv_membership_no = Utils.findRequiredViewAsType(source, R.id.tv_membership_no, "field 'tv_membership_no'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above instead of
    // repeating the work.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.iv_card_barcode = null;
    target.tv_membership_no = null;
  }
}
