/*
 * Assigns SportMapActivity's seven views from a root view, which defaults to the decor view: the
 * back and stop controls and the title, time, heart-rate, distance and route labels. unbind()
 * nulls them again and throws if it is called twice.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class SportMapActivity_ViewBinding implements Unbinder {
  private SportMapActivity target;

  public SportMapActivity_ViewBinding(SportMapActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SportMapActivity_ViewBinding(SportMapActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view's class
    // differs.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sport_time = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tv_sport_time'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tv_route'", TextView.class);
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", Button.class);
  }

  @Override
  public void unbind() {
    SportMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind() fail at the check above.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_sport_time = null;
    target.tv_heart_rate = null;
    target.tv_distance = null;
    target.tv_route = null;
    target.btn_stop = null;
  }
}
