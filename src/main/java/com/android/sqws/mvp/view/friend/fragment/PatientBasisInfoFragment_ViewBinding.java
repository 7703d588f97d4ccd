/*
 * Binds the four read-only text views of PatientBasisInfoFragment (ID number, birthday, phone,
 * address) and nulls them on unbind.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PatientBasisInfoFragment_ViewBinding implements Unbinder {
  private PatientBasisInfoFragment target;

  /**
   * There is no window-based constructor, so the caller must pass the fragment's inflated root as
   * the source view.
   */
  public PatientBasisInfoFragment_ViewBinding(PatientBasisInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView.
    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientBasisInfoFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id_num = null;
    target.tv_birthday = null;
    target.tv_phone = null;
    target.tv_address = null;
  }
}
