/*
 * Fills the Activity's @BindView fields with views looked up by id from a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the root;
 * unbind nulls the fields and can run only once.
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

public class HealthMonitorDataAnimalHeatActivity_ViewBinding implements Unbinder {
  private HealthMonitorDataAnimalHeatActivity target;

  public HealthMonitorDataAnimalHeatActivity_ViewBinding(
      HealthMonitorDataAnimalHeatActivity target) {
    // The whole window is searched, so every id below must exist in the Activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataAnimalHeatActivity_ViewBinding(
      HealthMonitorDataAnimalHeatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that each view exists and has the declared type; the quoted
    // field name is used in its error message.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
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
    HealthMonitorDataAnimalHeatActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.layout_last_day = null;
    target.layout_next_day = null;
    target.layout_select_date = null;
    target.tv_date = null;
    target.listView = null;
    target.tv_no_record = null;
    target.chart_monitor_data = null;
  }
}
