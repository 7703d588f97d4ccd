/*
 * Finds HealthMonitorDataBMIActivity's tab strip, view pager and back layout by id and assigns
 * them to its fields. unbind sets all three back to null. The one-argument constructor searches
 * the window's decor view. Calling unbind a second time throws, because target is cleared on the
 * first call.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.longsh.longshlibrary.PagerSlidingTabStrip;

public class HealthMonitorDataBMIActivity_ViewBinding implements Unbinder {
    private HealthMonitorDataBMIActivity target;

    public HealthMonitorDataBMIActivity_ViewBinding(HealthMonitorDataBMIActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthMonitorDataBMIActivity_ViewBinding(HealthMonitorDataBMIActivity target, View source) {
        this.target = target;

        // The tab strip is from the PagerSlidingTabStrip library and the pager is the AndroidX
        // ViewPager; the layout must use those exact types at these ids or the lookup fails.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HealthMonitorDataBMIActivity target = this.target;
        // A repeated unbind is rejected here once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pager = null;
        target.layout_back = null;
    }
}
