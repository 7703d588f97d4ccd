/*
 * Binds the views of HealthMonitorDataECGReportActivity to its fields and later releases them. A
 * binding object is built with the activity, finds each view by id under a root view, and stores
 * it in the matching field on the activity. Once those fields are filled, the activity can use
 * them directly. unbind() then clears every field it set and detaches the binding from the
 * activity, so it can run only once per instance.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ecg.ECGViewDetail;

public class HealthMonitorDataECGReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; it is set to null by unbind(), and that null is
   * how a second unbind() call is detected.
   */
  private HealthMonitorDataECGReportActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the required-view lookups fail.
   */
  public HealthMonitorDataECGReportActivity_ViewBinding(HealthMonitorDataECGReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which finds the view by id under source
   * and casts it to the given class. It throws an IllegalStateException naming the field in quotes
   * if the id is absent, so a layout without any one of these ids fails at bind time rather than
   * later with a null field.
   */
  public HealthMonitorDataECGReportActivity_ViewBinding(HealthMonitorDataECGReportActivity target,
      View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
    target.ecgviewreport = Utils.findRequiredViewAsType(source, R.id.ecgviewreport, "field 'ecgviewreport'", ECGViewDetail.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_heart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tv_heart'", TextView.class);
    target.tv_result_detail = Utils.findRequiredViewAsType(source, R.id.tv_result_detail, "field 'tv_result_detail'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tv_blood_pressure'", TextView.class);
    target.layout_ecg = Utils.findRequiredViewAsType(source, R.id.layout_ecg, "field 'layout_ecg'", RelativeLayout.class);
    target.layout_save = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'layout_save'", RelativeLayout.class);
    target.layout_fangchan = Utils.findRequiredViewAsType(source, R.id.layout_fangchan, "field 'layout_fangchan'", LinearLayout.class);
    target.layout_pudong = Utils.findRequiredViewAsType(source, R.id.layout_pudong, "field 'layout_pudong'", LinearLayout.class);
    target.layout_fxyb = Utils.findRequiredViewAsType(source, R.id.layout_fxyb, "field 'layout_fxyb'", LinearLayout.class);
    target.layout_fxzb = Utils.findRequiredViewAsType(source, R.id.layout_fxzb, "field 'layout_fxzb'", LinearLayout.class);
    target.layout_sxzb = Utils.findRequiredViewAsType(source, R.id.layout_sxzb, "field 'layout_sxzb'", LinearLayout.class);
    target.layout_sxyb = Utils.findRequiredViewAsType(source, R.id.layout_sxyb, "field 'layout_sxyb'", LinearLayout.class);
    target.layout_jjxzb = Utils.findRequiredViewAsType(source, R.id.layout_jjxzb, "field 'layout_jjxzb'", LinearLayout.class);
    target.layout_jjxyb = Utils.findRequiredViewAsType(source, R.id.layout_jjxyb, "field 'layout_jjxyb'", LinearLayout.class);
    target.layout_zszcdzz = Utils.findRequiredViewAsType(source, R.id.layout_zszcdzz, "field 'layout_zszcdzz'", LinearLayout.class);
    target.layout_yszcdzz = Utils.findRequiredViewAsType(source, R.id.layout_yszcdzz, "field 'layout_yszcdzz'", LinearLayout.class);
  }

  /**
   * Detaches from the activity before nulling the fields, so a second call finds target null and
   * throws instead of touching the views again.
   */
  @Override
  public void unbind() {
    HealthMonitorDataECGReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.ecgviewreport = null;
    target.tv_result = null;
    target.tv_heart = null;
    target.tv_result_detail = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_blood_pressure = null;
    target.layout_ecg = null;
    target.layout_save = null;
    target.layout_fangchan = null;
    target.layout_pudong = null;
    target.layout_fxyb = null;
    target.layout_fxzb = null;
    target.layout_sxzb = null;
    target.layout_sxyb = null;
    target.layout_jjxzb = null;
    target.layout_jjxyb = null;
    target.layout_zszcdzz = null;
    target.layout_yszcdzz = null;
  }
}
