/*
 * Binds the views of the add-family form to AddFamilyActivity's fields by id and clears them again
 * on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws an
 * exception naming the field when the id is missing from the layout or the view has another type.
 * The binding holds the activity until unbind, and unbind may run only once.
 */
package com.android.sqws.mvp.view.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.nicespinner.NiceSpinner;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is held until unbind.
   */
  private AddFamilyActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this binding is created.
   */
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id below. The lookups run in this order, and the first
   * missing or wrongly typed view stops the constructor, leaving the fields before it set.
   */
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.sex_choice = Utils.findRequiredViewAsType(source, R.id.sex_choice, "field 'sex_choice'", RadioGroup.class);
    target.layout_start_date = Utils.findRequiredViewAsType(source, R.id.layout_start_date, "field 'layout_start_date'", LinearLayout.class);
    target.patient_start_time = Utils.findRequiredViewAsType(source, R.id.patient_start_time, "field 'patient_start_time'", TextView.class);
    target.layout_rondom = Utils.findRequiredViewAsType(source, R.id.layout_rondom, "field 'layout_rondom'", LinearLayout.class);
    target.layout_scan_card = Utils.findRequiredViewAsType(source, R.id.layout_scan_card, "field 'layout_scan_card'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.btn_getRondom = Utils.findRequiredViewAsType(source, R.id.btn_getRondom, "field 'btn_getRondom'", Button.class);
    // The two sex radio buttons are bound from the ids man and woman while the fields carry an r_
    // prefix, so a change to those ids must be made on these lines too.
    target.r_man = Utils.findRequiredViewAsType(source, R.id.man, "field 'r_man'", RadioButton.class);
    target.r_woman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'r_woman'", RadioButton.class);
    target.patient_name = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patient_name'", EditText.class);
    // patient_age is bound as a TextView, unlike the editable fields around it, so the view under
    // this id must be a TextView or a subclass of it.
    target.patient_age = Utils.findRequiredViewAsType(source, R.id.patient_age, "field 'patient_age'", TextView.class);
    target.patient_addr = Utils.findRequiredViewAsType(source, R.id.patient_addr, "field 'patient_addr'", EditText.class);
    target.patient_device_number = Utils.findRequiredViewAsType(source, R.id.patient_device_number, "field 'patient_device_number'", EditText.class);
    target.patient_device_number2 = Utils.findRequiredViewAsType(source, R.id.patient_device_number2, "field 'patient_device_number2'", EditText.class);
    target.patient_device_number3 = Utils.findRequiredViewAsType(source, R.id.patient_device_number3, "field 'patient_device_number3'", EditText.class);
    target.layout_scan = Utils.findRequiredViewAsType(source, R.id.layout_scan, "field 'layout_scan'", LinearLayout.class);
    target.patient_id_number = Utils.findRequiredViewAsType(source, R.id.patient_id_number, "field 'patient_id_number'", EditText.class);
    target.patient_phone_number = Utils.findRequiredViewAsType(source, R.id.patient_phone_number, "field 'patient_phone_number'", EditText.class);
    target.health_card_number = Utils.findRequiredViewAsType(source, R.id.health_card_number, "field 'health_card_number'", EditText.class);
    target.et_setRondom = Utils.findRequiredViewAsType(source, R.id.et_setRondom, "field 'et_setRondom'", EditText.class);
    target.patient_qinshu_name = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_name, "field 'patient_qinshu_name'", EditText.class);
    target.patient_qinshu_phone_number = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_phone_number, "field 'patient_qinshu_phone_number'", EditText.class);
    // The relation picker is a NiceSpinner, so this id must point to that widget in the layout.
    target.patient_qinshu_rela = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_rela, "field 'patient_qinshu_rela'", NiceSpinner.class);
    target.layout_qinshu = Utils.findRequiredViewAsType(source, R.id.layout_qinshu, "field 'layout_qinshu'", LinearLayout.class);
    target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddFamilyActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind sees null.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbind.
    target.iv_back = null;
    target.sex_choice = null;
    target.layout_start_date = null;
    target.patient_start_time = null;
    target.layout_rondom = null;
    target.layout_scan_card = null;
    target.btn_save = null;
    target.btn_getRondom = null;
    target.r_man = null;
    target.r_woman = null;
    target.patient_name = null;
    target.patient_age = null;
    target.patient_addr = null;
    target.patient_device_number = null;
    target.patient_device_number2 = null;
    target.patient_device_number3 = null;
    target.layout_scan = null;
    target.patient_id_number = null;
    target.patient_phone_number = null;
    target.health_card_number = null;
    target.et_setRondom = null;
    target.patient_qinshu_name = null;
    target.patient_qinshu_phone_number = null;
    target.patient_qinshu_rela = null;
    target.layout_qinshu = null;
    target.layout_sign = null;
    target.et_verify = null;
    target.iv_verify = null;
  }
}
