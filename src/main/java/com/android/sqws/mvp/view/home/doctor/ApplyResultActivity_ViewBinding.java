/*
 * Assigns ApplyResultActivity's five bound views by id and nulls them again in unbind(). The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any root it is given. Each lookup throws with the quoted field name when the id is missing or
 * the view has another type.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  private ApplyResultActivity target;

  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyResultActivity_ViewBinding(ApplyResultActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_result_detail = Utils.findRequiredViewAsType(source, R.id.tv_result_detail, "field 'tv_result_detail'", TextView.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", Button.class);
  }

  @Override
  public void unbind() {
    ApplyResultActivity target = this.target;
    // The nulled target doubles as the cleared flag, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_result = null;
    target.tv_result_detail = null;
    target.btn_finish = null;
  }
}
