/*
 * Butter Knife binding for MonitorSpo2ContinuousActivity. It assigns the title bar views, the tab
 * strip and the pager from the given root view into the activity's fields. unbind() releases the
 * activity and nulls those same fields, and it may run only once.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqws.widget.TabViewPager;

public class MonitorSpo2ContinuousActivity_ViewBinding implements Unbinder {
    private MonitorSpo2ContinuousActivity target;

    /**
     * Takes the activity's decor view as the search root for every id.
     */
    public MonitorSpo2ContinuousActivity_ViewBinding(MonitorSpo2ContinuousActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent from the layout or has an unexpected view type.
     */
    public MonitorSpo2ContinuousActivity_ViewBinding(MonitorSpo2ContinuousActivity target, View source) {
        this.target = target;

        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", TabViewPager.class);
    }

    @Override
    public void unbind() {
        MonitorSpo2ContinuousActivity target = this.target;
        // Calling unbind() a second time throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.r_layout_title = null;
        target.iv_back_icon = null;
        target.btn_back = null;
        target.tv_title = null;
        target.tabs = null;
        target.pager = null;
    }
}
