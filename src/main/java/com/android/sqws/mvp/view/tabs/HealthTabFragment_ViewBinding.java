/*
 * Attaches HealthTabFragment's bound view fields to the views in a given layout and detaches them
 * again. The constructor finds each id with a required, typed lookup, so a missing id or a wrong
 * view class fails when binding, not later on a click. unbind sets every field back to null and
 * can be called only once per binding.
 */
package com.android.sqws.mvp.view.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class HealthTabFragment_ViewBinding implements Unbinder {
  private HealthTabFragment target;

  public HealthTabFragment_ViewBinding(HealthTabFragment target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the lookup fails, so it
    // names the field that could not be bound.
    target.layout_assess1 = Utils.findRequiredViewAsType(source, R.id.layout_assess1, "field 'layout_assess1'", LinearLayout.class);
    target.layout_assess2 = Utils.findRequiredViewAsType(source, R.id.layout_assess2, "field 'layout_assess2'", LinearLayout.class);
    target.layout_assess3 = Utils.findRequiredViewAsType(source, R.id.layout_assess3, "field 'layout_assess3'", LinearLayout.class);
    target.layout_assess4 = Utils.findRequiredViewAsType(source, R.id.layout_assess4, "field 'layout_assess4'", LinearLayout.class);
    target.layout_assess5 = Utils.findRequiredViewAsType(source, R.id.layout_assess5, "field 'layout_assess5'", LinearLayout.class);
    target.layout_assess6 = Utils.findRequiredViewAsType(source, R.id.layout_assess6, "field 'layout_assess6'", LinearLayout.class);
    target.layout_assess_record = Utils.findRequiredViewAsType(source, R.id.layout_assess_record, "field 'layout_assess_record'", LinearLayout.class);
    target.layout_basic_archives = Utils.findRequiredViewAsType(source, R.id.layout_basic_archives, "field 'layout_basic_archives'", LinearLayout.class);
    target.layout_in_hospital = Utils.findRequiredViewAsType(source, R.id.layout_in_hospital, "field 'layout_in_hospital'", LinearLayout.class);
    target.layout_outpatient_service = Utils.findRequiredViewAsType(source, R.id.layout_outpatient_service, "field 'layout_outpatient_service'", LinearLayout.class);
    target.layout_health_examination = Utils.findRequiredViewAsType(source, R.id.layout_health_examination, "field 'layout_health_examination'", LinearLayout.class);
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", ImageView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthTabFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code reaching them after unbind, such as
    // a late click or resume, gets a NullPointerException.
    target.layout_assess1 = null;
    target.layout_assess2 = null;
    target.layout_assess3 = null;
    target.layout_assess4 = null;
    target.layout_assess5 = null;
    target.layout_assess6 = null;
    target.layout_assess_record = null;
    target.layout_basic_archives = null;
    target.layout_in_hospital = null;
    target.layout_outpatient_service = null;
    target.layout_health_examination = null;
    target.tv_consult = null;
    target.tv_service = null;
  }
}
