/*
 * Connects the heart-rate alarm activity's eight annotated view fields to views looked up by id
 * under a root view: the back and confirm rows, the title, both limit rows with their value
 * labels, and the switch. unbind later sets each of those fields back to null. unbind can run only
 * once per binding.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingWXXLGJActivity_ViewBinding implements Unbinder {
    private WatchSettingWXXLGJActivity target;

    public WatchSettingWXXLGJActivity_ViewBinding(WatchSettingWXXLGJActivity target) {
        // With no root given, the activity window's decor view is used, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WatchSettingWXXLGJActivity_ViewBinding(WatchSettingWXXLGJActivity target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated type under that id. The quoted field name
        // labels the lookup if it fails.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // The upper-limit row and its label are bound here, and the lower-limit pair follows.
        target.layout_wxxlz = Utils.findRequiredViewAsType(source, R.id.layout_wxxlz, "field 'layout_wxxlz'", LinearLayout.class);
        target.tv_value_wxxlz = Utils.findRequiredViewAsType(source, R.id.tv_value_wxxlz, "field 'tv_value_wxxlz'", TextView.class);

        target.layout_wxxlz_l = Utils.findRequiredViewAsType(source, R.id.layout_wxxlz_l, "field 'layout_wxxlz_l'", LinearLayout.class);
        target.tv_value_wxxlz_l = Utils.findRequiredViewAsType(source, R.id.tv_value_wxxlz_l, "field 'tv_value_wxxlz_l'", TextView.class);
        target.service_switch = Utils.findRequiredViewAsType(source, R.id.service_switch, "field 'service_switch'", SlideSwitchView.class);

    }

    @Override
    public void unbind() {
        WatchSettingWXXLGJActivity target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any repeated call fails at the check above.
        this.target = null;

        target.btn_back = null;
        target.layout_right = null;
        target.tv_title = null;
        target.layout_wxxlz = null;
        target.tv_value_wxxlz = null;
        target.layout_wxxlz_l = null;
        target.tv_value_wxxlz_l = null;
        target.service_switch = null;

    }
}
