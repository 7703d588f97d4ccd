/*
 * Connects the views of HealthMonitorDataRespiratoryRateActivity to its bound fields and later
 * clears them. The two-argument constructor looks up each id under the given root and assigns the
 * view to the matching field. Utils.findRequiredViewAsType raises an error if a view is absent or
 * not of the expected type. unbind sets all eight fields back to null and drops its target, so a
 * second call throws.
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

public class HealthMonitorDataRespiratoryRateActivity_ViewBinding implements Unbinder {
    private HealthMonitorDataRespiratoryRateActivity target;

    public HealthMonitorDataRespiratoryRateActivity_ViewBinding(HealthMonitorDataRespiratoryRateActivity target) {
        // Lookups start from the window's decor view, so binding has to run after the activity's
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataRespiratoryRateActivity_ViewBinding(HealthMonitorDataRespiratoryRateActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the error text, so a missing id reports which field could
        // not be bound.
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
        HealthMonitorDataRespiratoryRateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the check above.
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
