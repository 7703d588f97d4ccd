/*
 * Finds WatchSettingWRActivity's eight annotated views by id, covering the header, the switch and
 * both time rows, and assigns them to its fields. unbind sets all of them back to null. The
 * one-argument constructor uses the window's decor view as the search root, and the other
 * constructor accepts any view. After the first unbind, target is null, so any later call throws.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingWRActivity_ViewBinding implements Unbinder {
  private WatchSettingWRActivity target;

  public WatchSettingWRActivity_ViewBinding(WatchSettingWRActivity target) {
    // Searching the decor view covers everything in the window, including the content view the
    // activity set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchSettingWRActivity_ViewBinding(WatchSettingWRActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing under source or
    // the view has a different type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The switch is looked up as the app's own SlideSwitchView, so the layout must use that class
    // at this id.
    target.service_switch = Utils.findRequiredViewAsType(source, R.id.service_switch, "field 'service_switch'", SlideSwitchView.class);
    target.layout_time_start = Utils.findRequiredViewAsType(source, R.id.layout_time_start, "field 'layout_time_start'", LinearLayout.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.layout_time_end = Utils.findRequiredViewAsType(source, R.id.layout_time_end, "field 'layout_time_end'", LinearLayout.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchSettingWRActivity target = this.target;
    // A second unbind throws here rather than silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views once bindings are
    // cleared.
    target.btn_back = null;
    target.layout_right = null;
    target.tv_title = null;
    target.service_switch = null;
    target.layout_time_start = null;
    target.tv_time_start = null;
    target.layout_time_end = null;
    target.tv_time_end = null;
  }
}
