/*
 * Fills the ECG record list screen's widget fields from its layout by resource id and clears them
 * again on unbind. Construction must come before any use of the fields. unbind may be called only
 * once, after which the fields and the stored target are null.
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

public class HealthMonitorDataECGRecordActivity_ViewBinding implements Unbinder {
    private HealthMonitorDataECGRecordActivity target;

    public HealthMonitorDataECGRecordActivity_ViewBinding(HealthMonitorDataECGRecordActivity target) {
        // Uses the window's decor view, so the record layout has to be inflated into the window
        // beforehand.
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataECGRecordActivity_ViewBinding(HealthMonitorDataECGRecordActivity target, View source) {
        this.target = target;

        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
        target.layout_last_day = Utils.findRequiredViewAsType(source, R.id.layout_last_day, "field 'layout_last_day'", RelativeLayout.class);
        target.layout_next_day = Utils.findRequiredViewAsType(source, R.id.layout_next_day, "field 'layout_next_day'", RelativeLayout.class);

        target.layout_select_date = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layout_select_date'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'",  TextView.class);
        // The field is typed as LoadListView, so the view at list_view must be that class or a
        // subclass, or binding fails.
        target.listView= Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'",  LoadListView.class);

        target.tv_no_record= Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'",  TextView.class);

    }

    @Override
    public void unbind() {
        HealthMonitorDataECGRecordActivity target = this.target;
        // Guards against a double unbind by throwing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Keep this list matched with the constructor's assignments.
        target.layout_back = null;
        target.layout_last_day = null;
        target.layout_next_day = null;

        target.layout_select_date = null;
        target.tv_date = null;
        target.listView= null;
        target.tv_no_record= null;

    }
}
