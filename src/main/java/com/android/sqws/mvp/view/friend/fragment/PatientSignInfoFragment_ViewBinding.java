/*
 * Binds the fragment's two text views from the root view it is given and nulls them on unbind.
 * There is no window-based constructor, so the caller must pass the fragment's inflated view.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PatientSignInfoFragment_ViewBinding implements Unbinder {
  private PatientSignInfoFragment target;

  public PatientSignInfoFragment_ViewBinding(PatientSignInfoFragment target, View source) {
    this.target = target;

    target.tv_org = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tv_org'", TextView.class);
    target.tv_sign_doctors = Utils.findRequiredViewAsType(source, R.id.tv_sign_doctors, "field 'tv_sign_doctors'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientSignInfoFragment target = this.target;
    // A second unbind() call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_org = null;
    target.tv_sign_doctors = null;
  }
}
