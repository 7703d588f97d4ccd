/*
 * Connects the chart, date-range, legend and empty-state view fields of
 * MonitorDataBasicPhysiologyChartFragment to their views by ID, and sets them back to null on
 * unbind. There is only the two-argument constructor, so the caller must pass the fragment's own
 * inflated root view as the search root.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBasicPhysiologyChartFragment_ViewBinding implements Unbinder {
  private MonitorDataBasicPhysiologyChartFragment target;

  /**
   * The source must already contain every listed ID; binding runs once per call, and the fields
   * stay valid until unbind.
   */
  public MonitorDataBasicPhysiologyChartFragment_ViewBinding(
      MonitorDataBasicPhysiologyChartFragment target, View source) {
    this.target = target;

    // Three pie charts, one line chart, two date rows with their texts, four legend labels and a
    // no-record label are looked up; any missing or mistyped view throws at once.
    target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
    target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
    target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
    target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
    // Each time range has both a LinearLayout row and the TextView inside it, so the row and its
    // displayed text are held as separate fields.
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_legent_ssy = Utils.findRequiredViewAsType(source, R.id.tv_legent_ssy, "field 'tv_legent_ssy'", TextView.class);
    target.tv_legent_szy = Utils.findRequiredViewAsType(source, R.id.tv_legent_szy, "field 'tv_legent_szy'", TextView.class);
    target.tv_legent_xl = Utils.findRequiredViewAsType(source, R.id.tv_legent_xl, "field 'tv_legent_xl'", TextView.class);
    target.tv_legent_tw = Utils.findRequiredViewAsType(source, R.id.tv_legent_tw, "field 'tv_legent_tw'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataBasicPhysiologyChartFragment target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object itself is still
    // held, and any later use of them sees null.
    target.chart_pie_monitor_times = null;
    target.chart_pie_monitor_target_rate = null;
    target.chart_pie_monitor_achieving_rate = null;
    target.chart_blood_pressure = null;
    target.lv_start_time = null;
    target.tv_start_time = null;
    target.lv_end_time = null;
    target.tv_end_time = null;
    target.tv_legent_ssy = null;
    target.tv_legent_szy = null;
    target.tv_legent_xl = null;
    target.tv_legent_tw = null;
    target.tv_no_record = null;
  }
}
