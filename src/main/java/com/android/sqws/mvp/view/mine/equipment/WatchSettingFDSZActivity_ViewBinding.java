/*
 * Copies the four views of the watch settings screen into the activity's @BindView fields, and
 * nulls them again on unbind. The one-argument constructor searches the activity's decor view,
 * while the two-argument one accepts any root. Each lookup throws if its id is missing or its view
 * has the wrong type.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingFDSZActivity_ViewBinding implements Unbinder {
  private WatchSettingFDSZActivity target;

  public WatchSettingFDSZActivity_ViewBinding(WatchSettingFDSZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is stored first so unbind can tell whether this binding is still live. If a lookup
   * throws, the fields assigned before it stay set.
   */
  public WatchSettingFDSZActivity_ViewBinding(WatchSettingFDSZActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.service_switch = Utils.findRequiredViewAsType(source, R.id.service_switch, "field 'service_switch'", SlideSwitchView.class);
  }

  @Override
  public void unbind() {
    WatchSettingFDSZActivity target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.layout_right = null;
    target.tv_title = null;
    target.service_switch = null;
  }
}
