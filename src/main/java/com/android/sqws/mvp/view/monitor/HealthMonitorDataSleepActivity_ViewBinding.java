/*
 * Connects the views of HealthMonitorDataSleepActivity to twelve of its fields: the back and
 * day-navigation controls, the date picker row and date text, the line chart, six value text views
 * and the list. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each id under that root and assigns the view to the field
 * named in the error text, and Utils.findRequiredViewAsType raises an error if a view is absent or
 * of the wrong type. unbind nulls the same twelve fields and drops its target, so a second call
 * throws.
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

public class HealthMonitorDataSleepActivity_ViewBinding implements Unbinder {
    private HealthMonitorDataSleepActivity target;

    public HealthMonitorDataSleepActivity_ViewBinding(HealthMonitorDataSleepActivity target) {
        // Lookups start from the decor view, so this must run after the activity's layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataSleepActivity_ViewBinding(HealthMonitorDataSleepActivity target, View source) {
        this.target = target;

        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);

        target.layout_last_day = Utils.findRequiredViewAsType(source, R.id.layout_last_day, "field 'layout_last_day'", RelativeLayout.class);
        target.layout_next_day = Utils.findRequiredViewAsType(source, R.id.layout_next_day, "field 'layout_next_day'", RelativeLayout.class);
        target.layout_select_date = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layout_select_date'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.chart_monitor_data = Utils.findRequiredViewAsType(source, R.id.chart_monitor_data, "field 'chart_monitor_data'", LineChartView.class);

        // Six value text views, bound in id order from tv_value1 to tv_value6; each id must exist
        // in the layout or binding fails.
        target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
        target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
        target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
        target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
        target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
        target.tv_value6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tv_value6'", TextView.class);

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    }

    @Override
    public void unbind() {
        HealthMonitorDataSleepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.layout_back = null;

        target.layout_last_day = null;
        target.layout_next_day = null;
        target.layout_select_date = null;
        target.tv_date = null;
        target.chart_monitor_data = null;

        // Nulls the six value views in the same order they were bound.
        target.tv_value1 = null;
        target.tv_value2 = null;
        target.tv_value3 = null;
        target.tv_value4 = null;
        target.tv_value5 = null;
        target.tv_value6 = null;

        target.listView = null;
    }
}
