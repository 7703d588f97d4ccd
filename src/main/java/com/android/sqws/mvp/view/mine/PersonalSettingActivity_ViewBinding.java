/*
 * Fills the activity's view fields from its layout and later clears them. The one-argument
 * constructor searches the window's decor view. Each lookup uses Butter Knife's
 * findRequiredViewAsType, which fails if the id is absent or the view has another type. unbind
 * nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings as already cleared.
   */
  private PersonalSettingActivity target;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // The decor view covers the whole window, so the content layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_cpassworld = Utils.findRequiredViewAsType(source, R.id.lv_cpassworld, "field 'lv_cpassworld'", LinearLayout.class);
    target.lv_update = Utils.findRequiredViewAsType(source, R.id.lv_update, "field 'lv_update'", LinearLayout.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.lv_update_wrist_band = Utils.findRequiredViewAsType(source, R.id.lv_update_wrist_band, "field 'lv_update_wrist_band'", LinearLayout.class);
    target.lv_xieyi = Utils.findRequiredViewAsType(source, R.id.lv_xieyi, "field 'lv_xieyi'", LinearLayout.class);
    target.lv_tixing = Utils.findRequiredViewAsType(source, R.id.lv_tixing, "field 'lv_tixing'", LinearLayout.class);
    target.lv_yuyan = Utils.findRequiredViewAsType(source, R.id.lv_yuyan, "field 'lv_yuyan'", LinearLayout.class);
    target.lv_guanyu = Utils.findRequiredViewAsType(source, R.id.lv_guanyu, "field 'lv_guanyu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any view field added to the activity needs a matching lookup in the constructor and a reset
    // here.
    target.btn_back = null;
    target.tv_title = null;
    target.lv_cpassworld = null;
    target.lv_update = null;
    target.tv_update = null;
    target.lv_update_wrist_band = null;
    target.lv_xieyi = null;
    target.lv_tixing = null;
    target.lv_yuyan = null;
    target.lv_guanyu = null;
  }
}
