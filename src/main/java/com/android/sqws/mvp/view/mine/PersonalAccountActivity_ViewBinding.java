/*
 * Connects PersonalAccountActivity's six view fields to views looked up by id, and later clears
 * them. The one-argument constructor searches the activity's window decor view, while the
 * two-argument form searches any given root. Each lookup goes through findRequiredViewAsType,
 * which takes the field name for its error text and the expected view class.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PersonalAccountActivity_ViewBinding implements Unbinder {
  private PersonalAccountActivity target;

  public PersonalAccountActivity_ViewBinding(PersonalAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every annotated field of target; a missing id or a view of the wrong class makes the
   * lookup fail instead of leaving the field null.
   */
  public PersonalAccountActivity_ViewBinding(PersonalAccountActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_health_card = Utils.findRequiredViewAsType(source, R.id.lv_health_card, "field 'lv_health_card'", LinearLayout.class);
    target.lv_personal_recharge = Utils.findRequiredViewAsType(source, R.id.lv_personal_recharge, "field 'lv_personal_recharge'", LinearLayout.class);
    target.lv_personal_payment = Utils.findRequiredViewAsType(source, R.id.lv_personal_payment, "field 'lv_personal_payment'", LinearLayout.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalAccountActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be freed after unbinding.
    target.btn_back = null;
    target.tv_title = null;
    target.lv_health_card = null;
    target.lv_personal_recharge = null;
    target.lv_personal_payment = null;
    target.tv_card_num = null;
  }
}
