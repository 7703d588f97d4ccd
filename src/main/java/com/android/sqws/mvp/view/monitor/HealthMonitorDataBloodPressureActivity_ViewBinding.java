/*
 * Binds sixteen views from a layout to fields of the blood-pressure monitor activity, and later
 * releases them. The constructors look up each view by id under a root view and assign it, cast to
 * the expected widget class, to the matching activity field. The unbind method nulls every one of
 * those fields and clears its own target, so it can succeed only once per binding.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

import lecho.lib.hellocharts.view.LineChartView;

public class HealthMonitorDataBloodPressureActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value here marks the bindings as
   * already cleared.
   */
  private HealthMonitorDataBloodPressureActivity target;

  public HealthMonitorDataBloodPressureActivity_ViewBinding(
      HealthMonitorDataBloodPressureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataBloodPressureActivity_ViewBinding(
      HealthMonitorDataBloodPressureActivity target, View source) {
    this.target = target;

    // Each lookup searches under source by id and throws if the id is absent or the view is not of
    // the given class, naming the quoted field in the error.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.layout_last_day = Utils.findRequiredViewAsType(source, R.id.layout_last_day, "field 'layout_last_day'", RelativeLayout.class);
    target.layout_next_day = Utils.findRequiredViewAsType(source, R.id.layout_next_day, "field 'layout_next_day'", RelativeLayout.class);
    target.layout_select_date = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layout_select_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The layout id list_view is bound to the field listView, so the id and field name differ
    // here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.btn_check = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btn_check'", Button.class);
    target.btn_level = Utils.findRequiredViewAsType(source, R.id.btn_level, "field 'btn_level'", Button.class);
    target.btn_skin = Utils.findRequiredViewAsType(source, R.id.btn_skin, "field 'btn_skin'", Button.class);
    target.chart_monitor_data = Utils.findRequiredViewAsType(source, R.id.chart_monitor_data, "field 'chart_monitor_data'", LineChartView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the field be nulled before the views, so a second call hits
    // the check below and throws.
    HealthMonitorDataBloodPressureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null and must not be used until bound again.
    target.layout_back = null;
    target.rl_right = null;
    target.layout_last_day = null;
    target.layout_next_day = null;
    target.layout_select_date = null;
    target.tv_date = null;
    target.listView = null;
    target.tv_no_record = null;
    target.btn_check = null;
    target.btn_level = null;
    target.btn_skin = null;
    target.chart_monitor_data = null;
    target.tv_value = null;
    target.tv_time1 = null;
    target.tv_value2 = null;
    target.tv_time2 = null;
  }
}
