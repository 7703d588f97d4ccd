/*
 * Generated ButterKnife binder for the firmware-update screen: the constructors look up seven
 * views by id and assign them to the activity's fields, and unbind clears those fields and the
 * stored target so the views can be released.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class EquipUpdateBlueToothActivity_ViewBinding implements Unbinder {
  private EquipUpdateBlueToothActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView or each
   * required lookup fails.
   */
  public EquipUpdateBlueToothActivity_ViewBinding(EquipUpdateBlueToothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipUpdateBlueToothActivity_ViewBinding(EquipUpdateBlueToothActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view isn't of the given type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.progress_update = Utils.findRequiredViewAsType(source, R.id.progress_update, "field 'progress_update'", ProgressBar.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
  }

  @Override
  public void unbind() {
    EquipUpdateBlueToothActivity target = this.target;
    // A second unbind finds target null and throws, because the binder's reference is cleared
    // before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_device_name = null;
    target.tv_file_name = null;
    target.tv_status = null;
    target.progress_update = null;
    target.btn_update = null;
  }
}
