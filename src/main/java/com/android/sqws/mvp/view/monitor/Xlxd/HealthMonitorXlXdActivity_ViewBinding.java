/*
 * Binds the six annotated view fields of HealthMonitorXlXdActivity by looking each id up under a
 * root view, and sets them back to null on unbind. Utils.findRequiredViewAsType throws when an id
 * is absent or its view has another type, so the layout must contain all six.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class HealthMonitorXlXdActivity_ViewBinding implements Unbinder {
  private HealthMonitorXlXdActivity target;

  public HealthMonitorXlXdActivity_ViewBinding(HealthMonitorXlXdActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorXlXdActivity_ViewBinding(HealthMonitorXlXdActivity target, View source) {
    this.target = target;

    target.re_back = Utils.findRequiredViewAsType(source, R.id.re_back, "field 're_back'", RelativeLayout.class);
    target.tvSportMile = Utils.findRequiredViewAsType(source, R.id.tv_sport_mile, "field 'tvSportMile'", TextView.class);
    target.tvSportCount = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tvSportCount'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", Button.class);
    target.re_record = Utils.findRequiredViewAsType(source, R.id.re_record, "field 're_record'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthMonitorXlXdActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_back = null;
    target.tvSportMile = null;
    target.tvSportCount = null;
    target.tvSportTime = null;
    target.btStart = null;
    target.re_record = null;
  }
}
