/*
 * Binds views by id into the fields of the blood-fat chart fragment that this class targets, and
 * releases them again. The constructor takes the fragment and the root view it inflated, looks up
 * each required view, checks its type and stores it in the matching field. unbind clears the held
 * target first and then nulls every field it set. It can only run once per binding, since a second
 * call finds the target already cleared and throws.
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

public class MonitorDataBloodFatChartFragment20210506_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been
     * released.
     */
    private MonitorDataBloodFatChartFragment20210506 target;

    /**
     * source is the inflated root. Each lookup throws if the id is missing or the view has another
     * type, and the quoted field name goes into that error message, so a layout without one of
     * these ids fails here, not later.
     */
    public MonitorDataBloodFatChartFragment20210506_ViewBinding(MonitorDataBloodFatChartFragment20210506 target, View source) {
        this.target = target;

        // The three pie charts and the line chart are all required, so the layout must define
        // every one of these ids.
        target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
        target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
        target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
        target.chart_blood = Utils.findRequiredViewAsType(source, R.id.chart_blood, "field 'chart_blood'", GLineChartView.class);
        // The start/end date rows and their text fields use the same ids as the record fragment's
        // layout.
        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        // The four legend labels are bound one by one, each to its own id.
        target.tv_legent_1 = Utils.findRequiredViewAsType(source, R.id.tv_legent_1, "field 'tv_legent_1'", TextView.class);
        target.tv_legent_2 = Utils.findRequiredViewAsType(source, R.id.tv_legent_2, "field 'tv_legent_2'", TextView.class);
        target.tv_legent_3 = Utils.findRequiredViewAsType(source, R.id.tv_legent_3, "field 'tv_legent_3'", TextView.class);
        target.tv_legent_4 = Utils.findRequiredViewAsType(source, R.id.tv_legent_4, "field 'tv_legent_4'", TextView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);

        // These containers and the two segmented groups are bound like the views above; missing
        // any of them fails construction.
        target.layout_modules = Utils.findRequiredViewAsType(source, R.id.layout_modules, "field 'layout_modules'", LinearLayout.class);
        target.layout_find_doc = Utils.findRequiredViewAsType(source, R.id.layout_find_doc, "field 'layout_find_doc'", LinearLayout.class);
        target.layout_monthy_report = Utils.findRequiredViewAsType(source, R.id.layout_monthy_report, "field 'layout_monthy_report'", LinearLayout.class);
        target.layout_consumables = Utils.findRequiredViewAsType(source, R.id.layout_consumables, "field 'layout_consumables'", LinearLayout.class);
        target.layout_input_data = Utils.findRequiredViewAsType(source, R.id.layout_input_data, "field 'layout_input_data'", LinearLayout.class);
        target.radio_group_data = Utils.findRequiredViewAsType(source, R.id.radio_group_data, "field 'radio_group_data'", SegmentedGroup.class);
        target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference, so the fields can still be cleared after the shared one is set
        // to null.
        MonitorDataBloodFatChartFragment20210506 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this before the fields is what makes a repeated unbind throw instead of running
        // again.
        this.target = null;

        // Nulling every bound field drops the fragment's references to the destroyed view tree;
        // each field set in the constructor is cleared here.
        target.chart_pie_monitor_times = null;
        target.chart_pie_monitor_target_rate = null;
        target.chart_pie_monitor_achieving_rate = null;
        target.chart_blood = null;
        target.lv_start_time = null;
        target.tv_start_time = null;
        target.lv_end_time = null;
        target.tv_end_time = null;
        target.tv_legent_1 = null;
        target.tv_legent_2 = null;
        target.tv_legent_3 = null;
        target.tv_legent_4 = null;
        target.tv_no_record = null;

        target.layout_modules = null;
        target.layout_find_doc = null;
        target.layout_monthy_report = null;
        target.layout_consumables = null;
        target.layout_input_data = null;
        target.radio_group_data = null;
        target.tv_rule_detail = null;

        target.radio_group = null;
    }
}
