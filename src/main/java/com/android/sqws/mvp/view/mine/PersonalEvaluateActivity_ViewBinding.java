/*
 * Binds PersonalEvaluateActivity's back, title and two evaluation-row views by id, searching
 * either the window decor view or a given root. unbind nulls its own target first and then the
 * four fields, so a second call throws IllegalStateException.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PersonalEvaluateActivity_ViewBinding implements Unbinder {
  private PersonalEvaluateActivity target;

  public PersonalEvaluateActivity_ViewBinding(PersonalEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalEvaluateActivity_ViewBinding(PersonalEvaluateActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not the stated class.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_fordoctor = Utils.findRequiredViewAsType(source, R.id.lv_fordoctor, "field 'lv_fordoctor'", LinearLayout.class);
    target.lv_forme = Utils.findRequiredViewAsType(source, R.id.lv_forme, "field 'lv_forme'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.lv_fordoctor = null;
    target.lv_forme = null;
  }
}
