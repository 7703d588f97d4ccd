/*
 * Connects the blood-glucose chart fragment's view fields to views found by id under a source
 * view, and clears them again on unbind. The constructor fills every field at once. unbind works
 * once per instance: a second call finds target already null and throws.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBloodGlucoseChartFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses its null state to detect a repeated call.
   */
  private MonitorDataBloodGlucoseChartFragment target;

  public MonitorDataBloodGlucoseChartFragment_ViewBinding(MonitorDataBloodGlucoseChartFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is not
    // of the given type, so the layout must hold every one of these ids.
    target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
    target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
    target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
    target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.layout_modules = Utils.findRequiredViewAsType(source, R.id.layout_modules, "field 'layout_modules'", LinearLayout.class);
    target.layout_find_doc = Utils.findRequiredViewAsType(source, R.id.layout_find_doc, "field 'layout_find_doc'", LinearLayout.class);
    target.layout_monthy_report = Utils.findRequiredViewAsType(source, R.id.layout_monthy_report, "field 'layout_monthy_report'", LinearLayout.class);
    target.layout_consumables = Utils.findRequiredViewAsType(source, R.id.layout_consumables, "field 'layout_consumables'", LinearLayout.class);
    target.layout_input_data = Utils.findRequiredViewAsType(source, R.id.layout_input_data, "field 'layout_input_data'", LinearLayout.class);
    target.radio_group_data = Utils.findRequiredViewAsType(source, R.id.radio_group_data, "field 'radio_group_data'", SegmentedGroup.class);
    target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataBloodGlucoseChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // touching the fragment again.
    this.target = null;

    // Setting every view field to null leaves the fragment holding no references to these views.
    target.chart_pie_monitor_times = null;
    target.chart_pie_monitor_target_rate = null;
    target.chart_pie_monitor_achieving_rate = null;
    target.radio_group = null;
    target.chart_blood_pressure = null;
    target.lv_start_time = null;
    target.tv_start_time = null;
    target.lv_end_time = null;
    target.tv_end_time = null;
    target.tv_no_record = null;
    target.layout_modules = null;
    target.layout_find_doc = null;
    target.layout_monthy_report = null;
    target.layout_consumables = null;
    target.layout_input_data = null;
    target.radio_group_data = null;
    target.tv_rule_detail = null;
  }
}
