/*
 * Butter Knife binding for HealthMonitorDataHeartRateActivity. The constructor finds each
 * @BindView view by id under a root view and stores it in the activity's field, and unbind()
 * clears those fields again. unbind may be called only once per binding.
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

public class HealthMonitorDataHeartRateActivity_ViewBinding implements Unbinder {
  private HealthMonitorDataHeartRateActivity target;

  public HealthMonitorDataHeartRateActivity_ViewBinding(HealthMonitorDataHeartRateActivity target) {
    // Uses the activity window's decor view as the root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataHeartRateActivity_ViewBinding(HealthMonitorDataHeartRateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // quoted field name goes into that error message.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.layout_last_day = Utils.findRequiredViewAsType(source, R.id.layout_last_day, "field 'layout_last_day'", RelativeLayout.class);
    target.layout_next_day = Utils.findRequiredViewAsType(source, R.id.layout_next_day, "field 'layout_next_day'", RelativeLayout.class);
    target.layout_select_date = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layout_select_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.chart_monitor_data = Utils.findRequiredViewAsType(source, R.id.chart_monitor_data, "field 'chart_monitor_data'", LineChartView.class);
  }

  @Override
  public void unbind() {
    HealthMonitorDataHeartRateActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.layout_back = null;
    target.rl_right = null;
    target.layout_last_day = null;
    target.layout_next_day = null;
    target.layout_select_date = null;
    target.tv_date = null;
    target.listView = null;
    target.tv_no_record = null;
    target.chart_monitor_data = null;
  }
}
