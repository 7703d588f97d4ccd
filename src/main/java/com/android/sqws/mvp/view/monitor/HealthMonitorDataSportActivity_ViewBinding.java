/*
 * Butter Knife view binder for HealthMonitorDataSportActivity: the constructor finds each required
 * view by id under the given root and stores it in the matching activity field, and unbind clears
 * those fields again. Binding must happen before the activity touches any of these views.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

import lecho.lib.hellocharts.view.LineChartView;

public class HealthMonitorDataSportActivity_ViewBinding implements Unbinder {
  private HealthMonitorDataSportActivity target;

  public HealthMonitorDataSportActivity_ViewBinding(HealthMonitorDataSportActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataSportActivity_ViewBinding(HealthMonitorDataSportActivity target, View source) {
    this.target = target;

    // A missing view or one of another type fails here, with the field name in the message.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
    target.layout_last_day = Utils.findRequiredViewAsType(source, R.id.layout_last_day, "field 'layout_last_day'", RelativeLayout.class);
    target.layout_next_day = Utils.findRequiredViewAsType(source, R.id.layout_next_day, "field 'layout_next_day'", RelativeLayout.class);
    target.layout_select_date = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layout_select_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.tv_steps_value = Utils.findRequiredViewAsType(source, R.id.tv_steps_value, "field 'tv_steps_value'", TextView.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextView.class);
    target.tv_calorie_value = Utils.findRequiredViewAsType(source, R.id.tv_calorie_value, "field 'tv_calorie_value'", TextView.class);
    target.chart_monitor_data = Utils.findRequiredViewAsType(source, R.id.chart_monitor_data, "field 'chart_monitor_data'", LineChartView.class);
  }

  @Override
  public void unbind() {
    HealthMonitorDataSportActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.layout_back = null;
    target.layout_last_day = null;
    target.layout_next_day = null;
    target.layout_select_date = null;
    target.tv_date = null;
    target.listView = null;
    target.tv_no_record = null;
    target.tv_steps_value = null;
    target.tv_distance_value = null;
    target.tv_calorie_value = null;
    target.chart_monitor_data = null;
  }
}
