/*
 * Connects the blood-glucose record fragment to its layout: the constructor copies seven views,
 * from the list to lv_more_condition, out of the root view into the fragment's fields, and unbind
 * returns those fields to null.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.android.sqws.widget.ListView.LoadListView;

public class MonitorDataBloodGlucoseRecordFragment_ViewBinding implements Unbinder {
    private MonitorDataBloodGlucoseRecordFragment target;

    /**
     * Each view is required and must be of the stated class; a missing id or a wrong type throws
     * an exception naming the field, which stops the binding at that view.
     */
    public MonitorDataBloodGlucoseRecordFragment_ViewBinding(MonitorDataBloodGlucoseRecordFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
        target.lv_more_condition = Utils.findRequiredViewAsType(source, R.id.lv_more_condition, "field 'lv_more_condition'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared before the fields are nulled, so calling unbind twice
        // throws IllegalStateException; after unbinding, fragment code must treat every view field
        // as possibly null.
        MonitorDataBloodGlucoseRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.lv_start_time = null;
        target.lv_end_time = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_no_record = null;
        target.lv_more_condition = null;
    }
}
