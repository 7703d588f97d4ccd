/*
 * A Butter Knife binding for HealthMonitorBMIFragment: the constructor finds the title bar and the
 * WebView in the inflated view and assigns them to the fragment's fields, and unbind sets both to
 * null again.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class HealthMonitorBMIFragment_ViewBinding implements Unbinder {
    private HealthMonitorBMIFragment target;

    public HealthMonitorBMIFragment_ViewBinding(HealthMonitorBMIFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, naming the field in the message.
        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.html = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'html'", WebView.class);
    }

    @Override
    public void unbind() {
        HealthMonitorBMIFragment target = this.target;
        // A second unbind call throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.r_layout_title = null;
        target.html = null;
    }
}
