/*
 * Butter Knife binding for MonitorTJDAActivity. It assigns the back button and both menu entries
 * from a root view, and unbind() nulls them once.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MonitorTJDAActivity_ViewBinding implements Unbinder {
    private MonitorTJDAActivity target;

    /**
     * Searches the whole window through the decor view.
     */
    public MonitorTJDAActivity_ViewBinding(MonitorTJDAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing or mistyped id makes the lookup throw.
     */
    public MonitorTJDAActivity_ViewBinding(MonitorTJDAActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.layout_model = Utils.findRequiredViewAsType(source, R.id.layout_model, "field 'layout_model'", LinearLayout.class);
        target.layout_model1 = Utils.findRequiredViewAsType(source, R.id.layout_model1, "field 'layout_model1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MonitorTJDAActivity target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.layout_model = null;
        target.layout_model1 = null;
    }
}
