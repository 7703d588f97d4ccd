/*
 * Connects the basic-physiology record fragment to its layout: the constructor looks up six views
 * in the given root and stores them in the fragment's fields, and unbind clears those fields
 * again.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.android.sqws.widget.ListView.LoadListView;

public class MonitorDataBasicPhysiologyRecordFragment_ViewBinding implements Unbinder {
    private MonitorDataBasicPhysiologyRecordFragment target;

    /**
     * Each lookup throws an exception that names the field when the id is missing or the view has
     * another type, so the layout must contain all six views.
     */
    public MonitorDataBasicPhysiologyRecordFragment_ViewBinding(MonitorDataBasicPhysiologyRecordFragment target, View source) {
        this.target = target;

        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind throws instead of running again;
        // afterwards every view field is null, and fragment code must check for that before use.
        MonitorDataBasicPhysiologyRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_start_time = null;
        target.tv_start_time = null;
        target.lv_end_time = null;
        target.tv_end_time = null;
        target.tv_no_record = null;
        target.listView = null;
    }
}
