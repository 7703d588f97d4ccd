/*
 * Looks up each required view by id in source and stores it in the matching field of the target
 * chart fragment: three pie charts, a line chart, the date-range controls, the no-record text,
 * several layout sections, a segmented group and a rule-detail text. Each lookup fails at bind
 * time if its id is missing or has the wrong type. unbind nulls the same fields and drops the
 * target reference.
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

public class MonitorDataBloodUricAcidChartFragment_ViewBinding implements Unbinder{

    /**
     * Holds the bound fragment until unbind, and is null afterwards.
     */
    private MonitorDataBloodUricAcidChartFragment target;

    /**
     * All the fields must be bound here, before the fragment reads any of them.
     */
    public MonitorDataBloodUricAcidChartFragment_ViewBinding(MonitorDataBloodUricAcidChartFragment target, View source){
        this.target = target;

        // The text argument names the field in the error raised when the view is missing or of
        // another type.
        target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
        target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
        target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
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
    public void unbind(){
        MonitorDataBloodUricAcidChartFragment mTarget = target;

        // A second unbind call throws instead of clearing the fields again.
        if(mTarget == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind sees null and fails.
        target = null;

        // Nulling each view field lets the fragment outlive its view hierarchy without holding
        // those views.
        mTarget.chart_pie_monitor_times = null;
        mTarget.chart_pie_monitor_target_rate = null;
        mTarget.chart_pie_monitor_achieving_rate = null;
        mTarget.chart_blood_pressure = null;
        mTarget.lv_start_time = null;
        mTarget.tv_start_time = null;
        mTarget.lv_end_time = null;
        mTarget.tv_end_time = null;
        mTarget.tv_no_record = null;
        mTarget.layout_modules = null;
        mTarget.layout_find_doc = null;
        mTarget.layout_monthy_report = null;
        mTarget.layout_consumables = null;
        mTarget.layout_input_data = null;
        mTarget.radio_group_data = null;
        mTarget.tv_rule_detail = null;
    }
}
