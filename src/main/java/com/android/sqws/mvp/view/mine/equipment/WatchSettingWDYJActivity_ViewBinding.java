/*
 * Connects the temperature-alarm activity's six annotated view fields to views looked up by id
 * under a root view. unbind later releases them. unbind clears the fields once and refuses a
 * second call.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingWDYJActivity_ViewBinding implements Unbinder {
    private WatchSettingWDYJActivity target;

    public WatchSettingWDYJActivity_ViewBinding(WatchSettingWDYJActivity target) {
        // With no root given, the activity window's decor view is used, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public WatchSettingWDYJActivity_ViewBinding(WatchSettingWDYJActivity target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated type to exist under that id. The quoted field
        // name labels the lookup if it fails.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
        target.layout_gwbjyz = Utils.findRequiredViewAsType(source, R.id.layout_gwbjyz, "field 'layout_gwbjyz'", LinearLayout.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.service_switch = Utils.findRequiredViewAsType(source, R.id.service_switch, "field 'service_switch'", SlideSwitchView.class);
        target.tv_value_gwbjyz = Utils.findRequiredViewAsType(source, R.id.tv_value_gwbjyz, "field 'tv_value_gwbjyz'", TextView.class);

    }

    @Override
    public void unbind() {
        WatchSettingWDYJActivity target = this.target;
        // A cleared target marks an earlier unbind, so a repeated call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, which makes any later
        // unbind call fail at the check above.
        this.target = null;

        target.btn_back = null;
        target.layout_right = null;
        target.layout_gwbjyz = null;
        target.tv_title = null;

        target.service_switch = null;
        target.tv_value_gwbjyz = null;

    }
}
