/*
 * Connects the ECG measuring screen's widget fields to views in its inflated layout and later
 * releases them. The constructor fills every field by resource id before the activity can use
 * them. unbind nulls the same fields and the stored target, so it may run only once per binding.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ecg.ECGView;

public class HealthMonitorDataECGActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks this binding as spent.
     */
    private HealthMonitorDataECGActivity target;

    public HealthMonitorDataECGActivity_ViewBinding(HealthMonitorDataECGActivity target) {
        // Searches the activity's whole window, so the layout must already be set as its content
        // view, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataECGActivity_ViewBinding(HealthMonitorDataECGActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
        target.re_record = Utils.findRequiredViewAsType(source, R.id.re_record, "field 're_record'", RelativeLayout.class);

        target.layout_operate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layout_operate'", LinearLayout.class);

        target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
        target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
        target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
        target.btn_state = Utils.findRequiredViewAsType(source, R.id.btn_state, "field 'btn_state'", ImageView.class);
        target.tv_dianji_state = Utils.findRequiredViewAsType(source, R.id.tv_dianji_state, "field 'tv_dianji_state'", TextView.class);
        // The id spelling differs from the field name, so renaming either one means keeping this
        // line and the layout in step.
        target.ecgView= Utils.findRequiredViewAsType(source, R.id.ecgview, "field 'ecgView'", ECGView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        HealthMonitorDataECGActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields set in the constructor, so a new field needs a line in both
        // places.
        target.layout_back = null;
        target.re_record=null;
        target.layout_operate=null;

        target.tv_value1 = null;
        target.tv_value2 = null;
        target.tv_value3 = null;

        target.btn_state = null;
        target.tv_dianji_state = null;
        target.ecgView=null;
        target.tv_progress = null;
        target.progressbar = null;

    }
}
