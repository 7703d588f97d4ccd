/*
 * Finds MembershipCardActivity's back button, title and list by id and assigns them to its fields;
 * unbind sets them back to null. The one-argument constructor searches the window's decor view. A
 * second unbind throws, because the first one clears target.
 */
package com.android.sqws.mvp.view.mlzh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MembershipCardActivity_ViewBinding implements Unbinder {
  private MembershipCardActivity target;

  public MembershipCardActivity_ViewBinding(MembershipCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipCardActivity_ViewBinding(MembershipCardActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The id is list_view but the field is listView; any failure message names the field as quoted
    // here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MembershipCardActivity target = this.target;
    // Clearing target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.listView = null;
  }
}
