/*
 * Butter Knife binder for DoctorLibraryFragment: the constructor finds the drop-down menu and the
 * load list view in the root view and assigns them to the fragment's fields, failing when a view
 * is missing or of another type, and unbind nulls them.
 */
package com.android.sqws.mvp.view.home.doctor.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.widget.ListView.LoadListView;

public class DoctorLibraryFragment_ViewBinding implements Unbinder {
  private DoctorLibraryFragment target;

  public DoctorLibraryFragment_ViewBinding(DoctorLibraryFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
  }

  @Override
  public void unbind() {
    DoctorLibraryFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.listView = null;
  }
}
