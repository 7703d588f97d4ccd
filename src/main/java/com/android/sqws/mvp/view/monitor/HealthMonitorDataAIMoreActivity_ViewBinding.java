/*
 * Connects the view fields of HealthMonitorDataAIMoreActivity to views in its layout, and later
 * releases them. A constructor looks up each view id under a source view and casts it to the
 * field's type. unbind then sets the same fields to null. The two lists must stay matched, so that
 * every field assigned is also cleared.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import lecho.lib.hellocharts.view.PieChartView;

public class HealthMonitorDataAIMoreActivity_ViewBinding implements Unbinder {
  private HealthMonitorDataAIMoreActivity target;

  public HealthMonitorDataAIMoreActivity_ViewBinding(HealthMonitorDataAIMoreActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitorDataAIMoreActivity_ViewBinding(HealthMonitorDataAIMoreActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view is not of the given class; the
    // quoted text names the field in that error.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.layout_xueya = Utils.findRequiredViewAsType(source, R.id.layout_xueya, "field 'layout_xueya'", CardView.class);
    target.layout_tiwen = Utils.findRequiredViewAsType(source, R.id.layout_tiwen, "field 'layout_tiwen'", CardView.class);
    target.tv_value_tiwen = Utils.findRequiredViewAsType(source, R.id.tv_value_tiwen, "field 'tv_value_tiwen'", TextView.class);
    target.layout_huxilv = Utils.findRequiredViewAsType(source, R.id.layout_huxilv, "field 'layout_huxilv'", CardView.class);
    target.tv_value_huxilv = Utils.findRequiredViewAsType(source, R.id.tv_value_huxilv, "field 'tv_value_huxilv'", TextView.class);
    // The field name and the id differ here: layout_sport is filled from layout_sport_main.
    target.layout_sport = Utils.findRequiredViewAsType(source, R.id.layout_sport_main, "field 'layout_sport'", ConstraintLayout.class);
    target.layout_bmi = Utils.findRequiredViewAsType(source, R.id.layout_bmi, "field 'layout_bmi'", CardView.class);
    target.tv_value_xueya = Utils.findRequiredViewAsType(source, R.id.tv_value_xueya, "field 'tv_value_xueya'", TextView.class);
    target.chart_pie_monitor_steps = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_steps, "field 'chart_pie_monitor_steps'", PieChartView.class);
  }

  @Override
  public void unbind() {
    HealthMonitorDataAIMoreActivity target = this.target;
    // The first call sets target to null, so a second call to unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.layout_xueya = null;
    target.layout_tiwen = null;
    target.tv_value_tiwen = null;
    target.layout_huxilv = null;
    target.tv_value_huxilv = null;
    target.layout_sport = null;
    target.layout_bmi = null;
    target.tv_value_xueya = null;
    target.chart_pie_monitor_steps = null;
  }
}
