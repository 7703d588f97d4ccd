/*
 * Binds the title, disease list and empty hint of PatientPreviousHistoryFragment from the given
 * root view and clears them on unbind.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PatientPreviousHistoryFragment_ViewBinding implements Unbinder {
  private PatientPreviousHistoryFragment target;

  /**
   * The source must be the fragment's inflated view, and each lookup throws if its id is missing
   * or the view is of another type.
   */
  public PatientPreviousHistoryFragment_ViewBinding(PatientPreviousHistoryFragment target, View source) {
    this.target = target;

    target.tv_history_title = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tv_history_title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientPreviousHistoryFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing tv_no_record here is what the fragment's callbacks check before they touch any
    // views.
    target.tv_history_title = null;
    target.list_view = null;
    target.tv_no_record = null;
  }
}
