/*
 * Fills the view fields of SignServicePayActivity from a view tree and clears them again in
 * unbind. The one-argument constructor searches the activity's decor view; each lookup finds a
 * view by id and casts it to the field's type, and findRequiredViewAsType throws with the field
 * name in the message if the view is missing or of another type. unbind works once: it drops the
 * activity reference and nulls every bound field.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class SignServicePayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private SignServicePayActivity target;

  public SignServicePayActivity_ViewBinding(SignServicePayActivity target) {
    // The window's decor view is used as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SignServicePayActivity_ViewBinding(SignServicePayActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.ckb_weixin = Utils.findRequiredViewAsType(source, R.id.ckb_weixin, "field 'ckb_weixin'", CheckBox.class);
    target.ckb_zhifubao = Utils.findRequiredViewAsType(source, R.id.ckb_zhifubao, "field 'ckb_zhifubao'", CheckBox.class);
    target.ckb_card = Utils.findRequiredViewAsType(source, R.id.ckb_card, "field 'ckb_card'", CheckBox.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sign_service_price = Utils.findRequiredViewAsType(source, R.id.sign_service_price, "field 'sign_service_price'", TextView.class);
    target.need_pay = Utils.findRequiredViewAsType(source, R.id.need_pay, "field 'need_pay'", TextView.class);
    target.et_card_no = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'et_card_no'", EditText.class);
  }

  @Override
  public void unbind() {
    SignServicePayActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on these views.
    target.iv_back = null;
    target.btn_pay = null;
    target.ckb_weixin = null;
    target.ckb_zhifubao = null;
    target.ckb_card = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_office = null;
    target.tv_title = null;
    target.sign_service_price = null;
    target.need_pay = null;
    target.et_card_no = null;
  }
}
