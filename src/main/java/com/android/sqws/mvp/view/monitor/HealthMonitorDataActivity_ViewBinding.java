/*
 * Connects the view fields of HealthMonitorDataActivity to views in its layout, and later releases
 * them. The constructor looks up each id under a source view and casts it to the field's type;
 * this includes the pager and tab strip that initWidget wires together. unbind sets the same
 * fields back to null, so every field assigned in the constructor must also be cleared there.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqws.widget.TabViewPager;

public class HealthMonitorDataActivity_ViewBinding implements Unbinder {
  private HealthMonitorDataActivity target;

  public HealthMonitorDataActivity_ViewBinding(HealthMonitorDataActivity target) {
    // The decor view is the search root, so the content view must be set before this runs or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataActivity_ViewBinding(HealthMonitorDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class; the
    // quoted text names the field in that error.
    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", TabViewPager.class);
  }

  @Override
  public void unbind() {
    HealthMonitorDataActivity target = this.target;
    // The first unbind sets target to null, so calling it again throws here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.layout_right = null;
    target.iv_more = null;
    target.iv_right_icon = null;
    target.tv_rule = null;
    target.tabs = null;
    target.pager = null;
  }
}
