/*
 * Wires nineteen views of the blood pressure trend layout into the fragment: the date range rows
 * and texts, the segmented data switch, three pie charts, the trend line chart, the empty-record
 * text, the module entries, the rule link and three legend texts. The constructor must run on the
 * inflated root before the fragment touches any of these fields. After unbind clears them, the
 * fragment sees null in every one.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.android.sqws.widget.MyHelloCharts.GLineChartView;
import info.hoang8f.android.segmented.SegmentedGroup;
import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBloodPressureChartFragment_ViewBinding implements Unbinder {
    private MonitorDataBloodPressureChartFragment target;

    /**
     * source is the root view searched for every id below. Each required lookup throws if its id
     * is absent or its view is of another class, so the layout and these field types must change
     * together.
     */
    public MonitorDataBloodPressureChartFragment_ViewBinding(MonitorDataBloodPressureChartFragment target, View source) {
        this.target = target;

        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.layout_input_data = Utils.findRequiredViewAsType(source, R.id.layout_input_data, "field 'layout_input_data'", LinearLayout.class);
        // The data switch is bound as the SegmentedGroup widget class, so the layout element must
        // be that class or a subclass of it.
        target.radio_group_data = Utils.findRequiredViewAsType(source, R.id.radio_group_data, "field 'radio_group_data'", SegmentedGroup.class);
        target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
        target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
        target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
        // The trend line is bound as the project's GLineChartView rather than the plain chart view
        // class, so the layout must declare that widget.
        target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", GLineChartView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
        target.layout_find_doc = Utils.findRequiredViewAsType(source, R.id.layout_find_doc, "field 'layout_find_doc'", LinearLayout.class);
        target.layout_monthy_report = Utils.findRequiredViewAsType(source, R.id.layout_monthy_report, "field 'layout_monthy_report'", LinearLayout.class);
        target.layout_consumables = Utils.findRequiredViewAsType(source, R.id.layout_consumables, "field 'layout_consumables'", LinearLayout.class);
        target.layout_modules = Utils.findRequiredViewAsType(source, R.id.layout_modules, "field 'layout_modules'", LinearLayout.class);
        target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
        target.tv_legent_ssy = Utils.findRequiredViewAsType(source, R.id.tv_legent_ssy, "field 'tv_legent_ssy'", TextView.class);
        target.tv_legent_szy = Utils.findRequiredViewAsType(source, R.id.tv_legent_szy, "field 'tv_legent_szy'", TextView.class);
        target.tv_legent_xl = Utils.findRequiredViewAsType(source, R.id.tv_legent_xl, "field 'tv_legent_xl'", TextView.class);
    }

    @Override
    public void unbind() {
        MonitorDataBloodPressureChartFragment target = this.target;
        // Guards against unbinding twice. target is set to null just below, so a repeated call
        // throws instead of clearing fields on nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order they were bound. Any fragment code that runs after
        // this point must check them for null before use.
        target.lv_start_time = null;
        target.lv_end_time = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.layout_input_data = null;
        target.radio_group_data = null;
        target.chart_pie_monitor_times = null;
        target.chart_pie_monitor_target_rate = null;
        target.chart_pie_monitor_achieving_rate = null;
        target.chart_blood_pressure = null;
        target.tv_no_record = null;
        target.layout_find_doc = null;
        target.layout_monthy_report = null;
        target.layout_consumables = null;
        target.layout_modules = null;
        target.tv_rule_detail = null;
        target.tv_legent_ssy = null;
        target.tv_legent_szy = null;
        target.tv_legent_xl = null;
    }
}
