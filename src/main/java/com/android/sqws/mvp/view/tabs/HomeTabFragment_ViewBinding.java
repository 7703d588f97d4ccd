/*
 * Connects a home-tab fragment to its inflated layout and later disconnects it. The constructor
 * looks up each view by resource id in the given root view, casts it to the expected widget type,
 * and stores it in the matching fragment field. unbind() reverses this by nulling the same fields.
 * The two methods must be called in that order, and unbind() only once. The binding object holds
 * the fragment between the two calls.
 */
package com.android.sqws.mvp.view.tabs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.titleBar.TitleHomeBar;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound and is set to null by unbind(). That null is how a second
   * unbind() call is detected.
   */
  private HomeTabFragment target;

  /**
   * The fragment's fields must be accessible from this package, and source must be the root that
   * contains every id looked up here. Each lookup is required, so an id missing from the layout
   * fails construction with an exception naming the field in the quoted description, rather than
   * leaving a null field.
   */
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.titleHomeBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleHomeBar'", TitleHomeBar.class);
    target.tv_monitor_ai_more = Utils.findRequiredViewAsType(source, R.id.tv_monitor_ai_more, "field 'tv_monitor_ai_more'", TextView.class);
    target.tv_monitor_more = Utils.findRequiredViewAsType(source, R.id.tv_monitor_more, "field 'tv_monitor_more'", TextView.class);
    target.tv_input_oneself = Utils.findRequiredViewAsType(source, R.id.tv_input_oneself, "field 'tv_input_oneself'", TextView.class);
    target.layout_ai_heart_rate = Utils.findRequiredViewAsType(source, R.id.layout_ai_heart_rate, "field 'layout_ai_heart_rate'", ConstraintLayout.class);
    target.layout_sleep = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'layout_sleep'", ConstraintLayout.class);
    target.layout_ai_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_ai_blood_pressure, "field 'layout_ai_blood_pressure'", ConstraintLayout.class);
    target.layout_blood_oxygen_single = Utils.findRequiredViewAsType(source, R.id.layout_blood_oxygen_single, "field 'layout_blood_oxygen_single'", ConstraintLayout.class);
    target.layout_xlxd = Utils.findRequiredViewAsType(source, R.id.layout_xlxd, "field 'layout_xlxd'", LinearLayout.class);
    target.layout_bluetooth = Utils.findRequiredViewAsType(source, R.id.layout_bluetooth, "field 'layout_bluetooth'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_first_news = Utils.findRequiredViewAsType(source, R.id.tv_first_news, "field 'tv_first_news'", TextView.class);
    target.tv_second_news = Utils.findRequiredViewAsType(source, R.id.tv_second_news, "field 'tv_second_news'", TextView.class);
    target.tv_third_news = Utils.findRequiredViewAsType(source, R.id.tv_third_news, "field 'tv_third_news'", TextView.class);

    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tv_blood_oxygen'", TextView.class);
    target.tv_sleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tv_sleep'", TextView.class);
    target.tv_bp = Utils.findRequiredViewAsType(source, R.id.tv_bp, "field 'tv_bp'", TextView.class);

    target.layout_xy = Utils.findRequiredViewAsType(source, R.id.layout_xy, "field 'layout_xy'", FrameLayout.class);
    target.layout_xt = Utils.findRequiredViewAsType(source, R.id.layout_xt, "field 'layout_xt'", FrameLayout.class);
    target.layout_xns = Utils.findRequiredViewAsType(source, R.id.layout_xns, "field 'layout_xns'", FrameLayout.class);
    target.layout_xz = Utils.findRequiredViewAsType(source, R.id.layout_xz, "field 'layout_xz'", FrameLayout.class);

    // The id layout_live is bound as a TextView, so the view in the layout at that id must be a
    // TextView or a subclass for the cast to succeed.
    target.layout_live = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layout_live'", TextView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.layout_store = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layout_store'", LinearLayout.class);
    // The id banner_view is stored in mViewPagerHorizontal, and indicator_view and
    // layout_indicator are stored in mIndicatorView and mRlIndicator. Field names and ids differ
    // here, so any rename must change both sides.
    target.mViewPagerHorizontal = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mViewPagerHorizontal'", BannerViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    target.tv_title=Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_title'", TextView.class);
    target.mRlIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mRlIndicator'", RelativeLayout.class);
  }

  /**
   * Releases the fragment's view references so the views can be garbage-collected once the
   * fragment's view is gone. After this, the fragment must not touch any of these fields.
   */
  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // The target is cleared before the fields are, so calling unbind() twice throws instead of
    // silently nulling an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHomeBar = null;
    target.tv_monitor_ai_more = null;
    target.tv_monitor_more = null;
    target.tv_input_oneself = null;
    target.layout_ai_heart_rate = null;
    target.layout_sleep = null;
    target.layout_ai_blood_pressure = null;
    target.layout_blood_oxygen_single = null;
    target.layout_xlxd = null;
    target.layout_bluetooth = null;
    target.iv_image = null;
    target.tv_first_news = null;
    target.tv_second_news = null;
    target.tv_third_news = null;

    target.tv_heart_rate = null;
    target.tv_blood_oxygen = null;
    target.tv_sleep = null;
    target.tv_bp = null;

    target.layout_xy = null;
    target.layout_xt = null;
    target.layout_xns = null;
    target.layout_xz = null;

    target.layout_live = null;
    target.tv_connect_state = null;
    target.layout_store = null;
    target.mViewPagerHorizontal = null;
    target.mIndicatorView = null;
    target.tv_title = null;
    target.mRlIndicator = null;

  }
}
