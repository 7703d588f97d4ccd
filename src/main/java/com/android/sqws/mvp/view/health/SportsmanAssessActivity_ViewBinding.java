/*
 * Binds the views of SportsmanAssessActivity for Butter Knife. The constructor looks up each id
 * under the source view and assigns the matching activity field; unbind nulls those fields. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.android.sqws.mvp.view.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class SportsmanAssessActivity_ViewBinding implements Unbinder {
    private SportsmanAssessActivity target;

    public SportsmanAssessActivity_ViewBinding(SportsmanAssessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SportsmanAssessActivity_ViewBinding(SportsmanAssessActivity target, View source) {
        this.target = target;

        // The field layout_back is filled from the R.id.btn_back view, and its name appears in the
        // error if that view is missing or has the wrong type.
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'layout_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_basic_info = Utils.findRequiredViewAsType(source, R.id.lv_basic_info, "field 'lv_basic_info'", LinearLayout.class);
        target.lv_assess = Utils.findRequiredViewAsType(source, R.id.lv_assess, "field 'lv_assess'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SportsmanAssessActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_back = null;
        target.tv_title = null;
        target.lv_basic_info = null;
        target.lv_assess = null;
    }
}
