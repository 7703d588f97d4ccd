/*
 * Connects MonitorDietActivity's annotated view fields to the views with the same ids. The
 * constructor looks up each view under the activity's decor view or a given root and assigns it,
 * and unbind sets them all back to null. A lookup that fails or finds a view of the wrong class
 * throws during construction, and unbind may run only once.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

public class MonitorDietActivity_ViewBinding implements Unbinder {
  private MonitorDietActivity target;

  public MonitorDietActivity_ViewBinding(MonitorDietActivity target) {
    // Without an explicit root, the activity window's decor view is searched, and it holds
    // everything the activity's layout put on screen.
    this(target, target.getWindow().getDecorView());
  }

  public MonitorDietActivity_ViewBinding(MonitorDietActivity target, View source) {
    this.target = target;

    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.diet_list = Utils.findRequiredViewAsType(source, R.id.diet_list, "field 'diet_list'", LoadListView.class);
  }

  @Override
  public void unbind() {
    MonitorDietActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail with IllegalStateException
    // instead of nulling the fields twice.
    this.target = null;

    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.iv_more = null;
    target.layout_right = null;
    target.iv_right_icon = null;
    target.tv_no_record = null;
    target.diet_list = null;
  }
}
