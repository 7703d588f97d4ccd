/*
 * Binds the views of the diet-record screen's layout into MonitorDataAddDietActivity's fields,
 * then releases them. Construction finds each view by its layout id under a root view and stores
 * it on the target activity. unbind then drops the activity reference and nulls every field it
 * set, so the activity no longer holds those views. The activity's fields must stay non-private,
 * because this class assigns them directly from outside the activity.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.nicespinner.NiceSpinner;

public class MonitorDataAddDietActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here means the bindings were already
   * cleared.
   */
  private MonitorDataAddDietActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public MonitorDataAddDietActivity_ViewBinding(MonitorDataAddDietActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the given class;
   * the quoted field text only labels that error. In two places the field name and the id differ:
   * mRecyclerView comes from recycler, and layout_select_time comes from selectTime.
   */
  public MonitorDataAddDietActivity_ViewBinding(MonitorDataAddDietActivity target, View source) {
    this.target = target;

    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.type_group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'type_group'", NiceSpinner.class);
    target.type_frequency_unit = Utils.findRequiredViewAsType(source, R.id.type_frequency_unit, "field 'type_frequency_unit'", NiceSpinner.class);
    target.type_measure_unit = Utils.findRequiredViewAsType(source, R.id.type_measure_unit, "field 'type_measure_unit'", NiceSpinner.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
    target.et_checkName = Utils.findRequiredViewAsType(source, R.id.et_checkName, "field 'et_checkName'", EditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    target.layout_check_name = Utils.findRequiredViewAsType(source, R.id.layout_check_name, "field 'layout_check_name'", LinearLayout.class);
    target.layout_medicine_name = Utils.findRequiredViewAsType(source, R.id.layout_medicine_name, "field 'layout_medicine_name'", LinearLayout.class);
    target.et_medication_name = Utils.findRequiredViewAsType(source, R.id.et_medication_name, "field 'et_medication_name'", EditText.class);
    target.type_measure = Utils.findRequiredViewAsType(source, R.id.type_measure, "field 'type_measure'", TextView.class);
    target.type_frequency = Utils.findRequiredViewAsType(source, R.id.type_frequency, "field 'type_frequency'", TextView.class);
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataAddDietActivity target = this.target;
    // A second unbind fails here instead of passing silently, because the first call already
    // nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above catches any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so any view added above needs a matching
    // line in this method.
    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.mRecyclerView = null;
    target.tv_prompt = null;
    target.btn_save = null;
    target.type_group = null;
    target.type_frequency_unit = null;
    target.type_measure_unit = null;
    target.text_select = null;
    target.et_checkName = null;
    target.et_remarks = null;
    target.layout_check_name = null;
    target.layout_medicine_name = null;
    target.et_medication_name = null;
    target.type_measure = null;
    target.type_frequency = null;
    target.layout_select_time = null;
    target.tv_record_time = null;
  }
}
