/*
 * Binds the six views of the sleep trend layout into the fragment: the end date row and text, the
 * deep and light legend texts, the line chart and the empty-record text. unbind nulls them again,
 * and the fragment's chart_sleep null check relies on that after teardown.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MonitorDataSleepChartFragment_ViewBinding implements Unbinder {
  private MonitorDataSleepChartFragment target;

  public MonitorDataSleepChartFragment_ViewBinding(MonitorDataSleepChartFragment target, View source) {
    this.target = target;

    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_legent_deep = Utils.findRequiredViewAsType(source, R.id.tv_legent_deep, "field 'tv_legent_deep'", TextView.class);
    target.tv_legent_light = Utils.findRequiredViewAsType(source, R.id.tv_legent_light, "field 'tv_legent_light'", TextView.class);
    // The chart is bound as the plain hellocharts LineChartView, which matches the field type the
    // fragment declares.
    target.chart_sleep = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'chart_sleep'", LineChartView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataSleepChartFragment target = this.target;
    // Only one unbind per binding: the first call clears target, and a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_end_time = null;
    target.tv_end_time = null;
    target.tv_legent_deep = null;
    target.tv_legent_light = null;
    target.chart_sleep = null;
    target.tv_no_record = null;
  }
}
