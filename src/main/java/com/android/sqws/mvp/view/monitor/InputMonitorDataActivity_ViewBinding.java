/*
 * Binds views from the activity's layout to fields of an InputMonitorDataActivity and later
 * releases them. The constructor looks up each view by resource id under a source view and assigns
 * it to the matching field on the target, and unbind sets all those fields back to null. The two
 * steps must run in that order, and unbind works only once. Lookup starts from the given view, so
 * the layout must already be inflated when a binding is created.
 */
package com.android.sqws.mvp.view.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.RulerView.RulerView;
import com.android.sqws.widget.mutilradiogroup.MyRadioGroup;
import com.android.sqws.widget.nicespinner.NiceSpinner;
import com.android.sqws.widget.titleBar.TitleBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class InputMonitorDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. A null value marks the bindings as already
   * cleared, which unbind checks before doing anything.
   */
  private InputMonitorDataActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below is looked for across the
   * whole window. The activity's content view must already be set, or the required lookups fail.
   */
  public InputMonitorDataActivity_ViewBinding(InputMonitorDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all these ids. Each lookup is required, so a missing
   * id or a view of a different class throws and no binding object is returned. The quoted string
   * names the field in that error message.
   */
  public InputMonitorDataActivity_ViewBinding(InputMonitorDataActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleBar'", TitleBar.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
    target.button_0 = Utils.findRequiredViewAsType(source, R.id.button_0, "field 'button_0'", RadioButton.class);
    target.layout_blood_glucose = Utils.findRequiredViewAsType(source, R.id.layout_blood_glucose, "field 'layout_blood_glucose'", LinearLayout.class);
    target.layout_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure, "field 'layout_blood_pressure'", LinearLayout.class);
    target.layout_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.layout_blood_uric_acid, "field 'layout_blood_uric_acid'", LinearLayout.class);
    target.layout_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.layout_blood_oxygen, "field 'layout_blood_oxygen'", LinearLayout.class);
    target.layout_blood_fat = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat, "field 'layout_blood_fat'", LinearLayout.class);
    // The field name and the id differ here: the view with id selectTime is stored in
    // layout_select_time.
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.spinner_blood_glucose_type = Utils.findRequiredViewAsType(source, R.id.spinner_blood_glucose_type, "field 'spinner_blood_glucose_type'", NiceSpinner.class);
    target.radio_group_blood_glucose = Utils.findRequiredViewAsType(source, R.id.radio_group_blood_glucose, "field 'radio_group_blood_glucose'", MyRadioGroup.class);
    target.scale_blood_glucose = Utils.findRequiredViewAsType(source, R.id.scale_blood_glucose, "field 'scale_blood_glucose'", RulerView.class);
    target.ruler_systolic_pressure = Utils.findRequiredViewAsType(source, R.id.ruler_systolic_pressure, "field 'ruler_systolic_pressure'", RulerView.class);
    target.ruler_diastolic_blood_pressure = Utils.findRequiredViewAsType(source, R.id.ruler_diastolic_blood_pressure, "field 'ruler_diastolic_blood_pressure'", RulerView.class);
    target.et_heart_rate = Utils.findRequiredViewAsType(source, R.id.et_heart_rate, "field 'et_heart_rate'", EditText.class);
    target.ruler_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.ruler_blood_uric_acid, "field 'ruler_blood_uric_acid'", RulerView.class);
    // The four blood-fat entries come as matching pairs, a row layout and a text view for each,
    // numbered 1 to 4 in the same order.
    target.layout_blood_fat1 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat1, "field 'layout_blood_fat1'", LinearLayout.class);
    target.layout_blood_fat2 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat2, "field 'layout_blood_fat2'", LinearLayout.class);
    target.layout_blood_fat3 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat3, "field 'layout_blood_fat3'", LinearLayout.class);
    target.layout_blood_fat4 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat4, "field 'layout_blood_fat4'", LinearLayout.class);
    target.tv_blood_fat1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat1, "field 'tv_blood_fat1'", TextView.class);
    target.tv_blood_fat2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat2, "field 'tv_blood_fat2'", TextView.class);
    target.tv_blood_fat3 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat3, "field 'tv_blood_fat3'", TextView.class);
    target.tv_blood_fat4 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat4, "field 'tv_blood_fat4'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and the field is cleared first. A repeated call then
    // finds null and throws instead of clearing the fields a second time.
    InputMonitorDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity reads null. Any code that touches these
    // views after unbind must check for that.
    target.titleBar = null;
    target.radio_group = null;
    target.button_0 = null;
    target.layout_blood_glucose = null;
    target.layout_blood_pressure = null;
    target.layout_blood_uric_acid = null;
    target.layout_blood_oxygen = null;
    target.layout_blood_fat = null;
    target.layout_select_time = null;
    target.tv_record_time = null;
    target.spinner_blood_glucose_type = null;
    target.radio_group_blood_glucose = null;
    target.scale_blood_glucose = null;
    target.ruler_systolic_pressure = null;
    target.ruler_diastolic_blood_pressure = null;
    target.et_heart_rate = null;
    target.ruler_blood_uric_acid = null;
    target.layout_blood_fat1 = null;
    target.layout_blood_fat2 = null;
    target.layout_blood_fat3 = null;
    target.layout_blood_fat4 = null;
    target.tv_blood_fat1 = null;
    target.tv_blood_fat2 = null;
    target.tv_blood_fat3 = null;
    target.tv_blood_fat4 = null;
    target.btn_save = null;
  }
}
