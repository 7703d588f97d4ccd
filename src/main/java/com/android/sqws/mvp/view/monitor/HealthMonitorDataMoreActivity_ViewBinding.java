/*
 * Finds HealthMonitorDataMoreActivity's back button, input text and recycler view by id and
 * assigns them to its fields. unbind sets all three back to null. The one-argument constructor
 * uses the window's decor view as the root. A second unbind throws, because the first one nulls
 * target.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class HealthMonitorDataMoreActivity_ViewBinding implements Unbinder {
    private HealthMonitorDataMoreActivity target;

    public HealthMonitorDataMoreActivity_ViewBinding(HealthMonitorDataMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataMoreActivity_ViewBinding(HealthMonitorDataMoreActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
        // The AndroidX RecyclerView type is required here; a view of any other class at this id
        // makes binding fail.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthMonitorDataMoreActivity target = this.target;
        // Rejects a repeated unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_input = null;
        target.recycler_view = null;
    }
}
