/*
 * Binds the activity's view fields to views found by id, and clears them again on unbind. Either
 * constructor looks up each id under a root view, casts the view to the field's type and assigns
 * it directly to the activity's package-visible fields. unbind sets those same fields and the
 * stored target to null, so a second call fails at once.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingJZTXActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null value marks the bindings as already
     * cleared.
     */
    private WatchSettingJZTXActivity target;

    /**
     * With no root given, searches the whole window through its decor view, so the activity's
     * content view has to be in place before this runs.
     */
    public WatchSettingJZTXActivity_ViewBinding(WatchSettingJZTXActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WatchSettingJZTXActivity_ViewBinding(WatchSettingJZTXActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the quoted field in the message, so a layout without one of these ids fails here
        // at bind time.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
        target.service_switch = Utils.findRequiredViewAsType(source, R.id.service_switch, "field 'service_switch'", SlideSwitchView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.layout_time_start1 = Utils.findRequiredViewAsType(source, R.id.layout_time_start1, "field 'layout_time_start1'", LinearLayout.class);
        target.tv_time_start1 = Utils.findRequiredViewAsType(source, R.id.tv_time_start1, "field 'tv_time_start1'", TextView.class);
        target.layout_time_start2 = Utils.findRequiredViewAsType(source, R.id.layout_time_start2, "field 'layout_time_start2'", LinearLayout.class);
        target.tv_time_start2 = Utils.findRequiredViewAsType(source, R.id.tv_time_start2, "field 'tv_time_start2'", TextView.class);
        target.layout_time_start3 = Utils.findRequiredViewAsType(source, R.id.layout_time_start3, "field 'layout_time_start3'", LinearLayout.class);
        target.tv_time_start3 = Utils.findRequiredViewAsType(source, R.id.tv_time_start3, "field 'tv_time_start3'", TextView.class);
        target.layout_time_start4 = Utils.findRequiredViewAsType(source, R.id.layout_time_start4, "field 'layout_time_start4'", LinearLayout.class);
        target.tv_time_start4 = Utils.findRequiredViewAsType(source, R.id.tv_time_start4, "field 'tv_time_start4'", TextView.class);

        target.layout_jg = Utils.findRequiredViewAsType(source, R.id.layout_jg, "field 'layout_jg'", LinearLayout.class);
        target.tv_value_jg = Utils.findRequiredViewAsType(source, R.id.tv_value_jg, "field 'tv_value_jg'", TextView.class);

        // The seven day boxes are bound as CheckBox, the type on which the activity registers its
        // onCheckedChanged listener.
        target.tv_day1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tv_day1'", CheckBox.class);
        target.tv_day2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tv_day2'", CheckBox.class);
        target.tv_day3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tv_day3'", CheckBox.class);
        target.tv_day4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tv_day4'", CheckBox.class);
        target.tv_day5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tv_day5'", CheckBox.class);
        target.tv_day6 = Utils.findRequiredViewAsType(source, R.id.tv_day6, "field 'tv_day6'", CheckBox.class);
        target.tv_day7 = Utils.findRequiredViewAsType(source, R.id.tv_day7, "field 'tv_day7'", CheckBox.class);

    }

    @Override
    public void unbind() {
        WatchSettingJZTXActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference releases the activity from this binder before its fields are
        // cleared.
        this.target = null;

        // After this, any activity code that touches these views gets null.
        target.btn_back = null;
        target.layout_right = null;
        target.service_switch = null;
        target.tv_title = null;

        target.layout_time_start1 = null;
        target.tv_time_start1 = null;
        target.layout_time_start2 = null;
        target.tv_time_start2 = null;
        target.layout_time_start3 = null;
        target.tv_time_start3 = null;
        target.layout_time_start4 = null;
        target.tv_time_start4 = null;

        target.layout_jg = null;
        target.tv_value_jg = null;

        target.tv_day1 = null;
        target.tv_day2 = null;
        target.tv_day3 = null;
        target.tv_day4 = null;
        target.tv_day5 = null;
        target.tv_day6 = null;
        target.tv_day7 = null;
    }
}
