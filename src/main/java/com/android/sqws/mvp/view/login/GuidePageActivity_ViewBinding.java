/*
 * Binds the guide page activity's back row, skip and next buttons and profile inputs (name, sex
 * group, birthday, waistline, height and weight) to the target activity's fields by looking up
 * view ids under a source view, and unbind clears them again. The one-argument constructor passes
 * the activity window's decor view as the root, so the activity's content view must already be
 * set. unbind works once; a second call throws IllegalStateException because the first call nulls
 * target.
 */
package com.android.sqws.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

/**
 * 引导页（完善资料）的视图绑定
 */
public class GuidePageActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private GuidePageActivity target;

  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type, so every view listed here must exist in the layout.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", Button.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.group_sex = Utils.findRequiredViewAsType(source, R.id.group_sex, "field 'group_sex'", RadioGroup.class);
    target.layout_birthday = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layout_birthday'", LinearLayout.class);
    target.et_birthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'et_birthday'", TextView.class);
    target.layout_waistline = Utils.findRequiredViewAsType(source, R.id.layout_waistline, "field 'layout_waistline'", LinearLayout.class);
    target.tv_waistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tv_waistline'", TextView.class);
    target.layout_height_weight = Utils.findRequiredViewAsType(source, R.id.layout_height_weight, "field 'layout_height_weight'", LinearLayout.class);
    target.tv_height_weight = Utils.findRequiredViewAsType(source, R.id.tv_height_weight, "field 'tv_height_weight'", TextView.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once it stops using them.
    target.layout_back = null;
    target.btn_skip = null;
    target.btn_next = null;
    target.et_name = null;
    target.group_sex = null;
    target.layout_birthday = null;
    target.et_birthday = null;
    target.layout_waistline = null;
    target.tv_waistline = null;
    target.layout_height_weight = null;
    target.tv_height_weight = null;
  }
}
