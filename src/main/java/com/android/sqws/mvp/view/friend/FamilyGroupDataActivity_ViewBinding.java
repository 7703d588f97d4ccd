/*
 * Connects the views of the family member data screen to the fields of a FamilyGroupDataActivity,
 * and later releases them. Construction looks up each view by its resource id under a root view,
 * casts it to the field's declared type and stores it in the activity. unbind sets the same fields
 * back to null. Binding has to run once the layout is in place, and unbind runs once, after which
 * the activity's view fields are null and must not be touched.
 */
package com.android.sqws.mvp.view.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.titleBar.SubTitleBar;

/**
 * Implements Unbinder so the owner can hold this object and release every binding with one unbind
 * call.
 */
public class FamilyGroupDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it also records whether bindings are live, since unbind sets it to
   * null and refuses to run when it already is.
   */
  private FamilyGroupDataActivity target;

  /**
   * Activity form: it searches the whole window, so it only works after the activity has set its
   * content view, otherwise the required lookups below fail.
   */
  public FamilyGroupDataActivity_ViewBinding(FamilyGroupDataActivity target) {
    // The decor view is the root of the window's hierarchy, so every id placed by the content
    // layout lies somewhere beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every field is required, so one absent id or a view of
   * another class stops binding with an exception instead of leaving a null field.
   */
  public FamilyGroupDataActivity_ViewBinding(FamilyGroupDataActivity target, View source) {
    this.target = target;

    // Each lookup finds the view with that id under source and casts it to the given class; the
    // quoted text names the field in the error raised when the view is missing or has the wrong
    // type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_btn_im = Utils.findRequiredViewAsType(source, R.id.layout_btn_im, "field 'layout_btn_im'", LinearLayout.class);
    target.layout_btn_agree = Utils.findRequiredViewAsType(source, R.id.layout_btn_agree, "field 'layout_btn_agree'", LinearLayout.class);
    // The monitor section header is a custom SubTitleBar, so its element in the layout must be
    // that widget or a subclass of it.
    target.title_monitor = Utils.findRequiredViewAsType(source, R.id.title_monitor, "field 'title_monitor'", SubTitleBar.class);
    // The tiles from here to layout_monitor_more are FrameLayouts, unlike the LinearLayout entries
    // that follow; changing a tile's container in the layout means changing both its field type
    // and the class passed here.
    target.layout_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure, "field 'layout_blood_pressure'", FrameLayout.class);
    target.layout_blood_sugar = Utils.findRequiredViewAsType(source, R.id.layout_blood_sugar, "field 'layout_blood_sugar'", FrameLayout.class);
    target.layout_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.layout_blood_uric_acid, "field 'layout_blood_uric_acid'", FrameLayout.class);
    target.layout_blood_fat = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat, "field 'layout_blood_fat'", FrameLayout.class);
    target.layout_diet_jc = Utils.findRequiredViewAsType(source, R.id.layout_diet_jc, "field 'layout_diet_jc'", FrameLayout.class);
    target.layout_monitor_more = Utils.findRequiredViewAsType(source, R.id.layout_monitor_more, "field 'layout_monitor_more'", FrameLayout.class);
    target.layout_ai_sport = Utils.findRequiredViewAsType(source, R.id.layout_ai_sport, "field 'layout_ai_sport'", LinearLayout.class);
    target.layout_ai_heart_rate = Utils.findRequiredViewAsType(source, R.id.layout_ai_heart_rate, "field 'layout_ai_heart_rate'", LinearLayout.class);
    target.layout_ai_animal_heat = Utils.findRequiredViewAsType(source, R.id.layout_ai_animal_heat, "field 'layout_ai_animal_heat'", LinearLayout.class);
    target.layout_ai_blood_oxygen_single = Utils.findRequiredViewAsType(source, R.id.layout_ai_blood_oxygen_single, "field 'layout_ai_blood_oxygen_single'", LinearLayout.class);
    target.layout_ai_respiratory_rate = Utils.findRequiredViewAsType(source, R.id.layout_ai_respiratory_rate, "field 'layout_ai_respiratory_rate'", LinearLayout.class);
    target.layout_ai_sleep = Utils.findRequiredViewAsType(source, R.id.layout_ai_sleep, "field 'layout_ai_sleep'", LinearLayout.class);
    target.layout_ai_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_ai_blood_pressure, "field 'layout_ai_blood_pressure'", LinearLayout.class);
    target.layout_ai_ecg = Utils.findRequiredViewAsType(source, R.id.layout_ai_ecg, "field 'layout_ai_ecg'", LinearLayout.class);
    // Text views for the readings are bound alongside their containers, so the activity can set
    // values without further lookups.
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_animal_heat = Utils.findRequiredViewAsType(source, R.id.tv_animal_heat, "field 'tv_animal_heat'", TextView.class);
    target.tv_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tv_blood_oxygen'", TextView.class);
    target.tv_hxl = Utils.findRequiredViewAsType(source, R.id.tv_hxl, "field 'tv_hxl'", TextView.class);
    target.tv_sleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tv_sleep'", TextView.class);
    target.tv_bp = Utils.findRequiredViewAsType(source, R.id.tv_bp, "field 'tv_bp'", TextView.class);
    target.layout_assess1 = Utils.findRequiredViewAsType(source, R.id.layout_assess1, "field 'layout_assess1'", LinearLayout.class);
    target.layout_assess2 = Utils.findRequiredViewAsType(source, R.id.layout_assess2, "field 'layout_assess2'", LinearLayout.class);
    target.layout_assess3 = Utils.findRequiredViewAsType(source, R.id.layout_assess3, "field 'layout_assess3'", LinearLayout.class);
    target.layout_assess4 = Utils.findRequiredViewAsType(source, R.id.layout_assess4, "field 'layout_assess4'", LinearLayout.class);
    target.layout_assess5 = Utils.findRequiredViewAsType(source, R.id.layout_assess5, "field 'layout_assess5'", LinearLayout.class);
    target.layout_assess_record = Utils.findRequiredViewAsType(source, R.id.layout_assess_record, "field 'layout_assess_record'", LinearLayout.class);
    target.layout_basic_archives = Utils.findRequiredViewAsType(source, R.id.layout_basic_archives, "field 'layout_basic_archives'", LinearLayout.class);
    target.layout_medical_records = Utils.findRequiredViewAsType(source, R.id.layout_medical_records, "field 'layout_medical_records'", LinearLayout.class);
    target.layout_check_record = Utils.findRequiredViewAsType(source, R.id.layout_check_record, "field 'layout_check_record'", LinearLayout.class);
    target.layout_in_hospital = Utils.findRequiredViewAsType(source, R.id.layout_in_hospital, "field 'layout_in_hospital'", LinearLayout.class);
    target.layout_outpatient_service = Utils.findRequiredViewAsType(source, R.id.layout_outpatient_service, "field 'layout_outpatient_service'", LinearLayout.class);
    target.layout_health_examination = Utils.findRequiredViewAsType(source, R.id.layout_health_examination, "field 'layout_health_examination'", LinearLayout.class);
    target.layout_record_more = Utils.findRequiredViewAsType(source, R.id.layout_record_more, "field 'layout_record_more'", LinearLayout.class);
    target.layout_store = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layout_store'", LinearLayout.class);
    // The header image and the name, sex and age text views, looked up the same way as the rest.
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    target.tv_consult_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_name, "field 'tv_consult_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  /**
   * Drops the references taken in the constructor so the activity no longer points at views once
   * its window is gone; it may be called only once.
   */
  @Override
  public void unbind() {
    FamilyGroupDataActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call reaches the check above and fails.
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added to one list must be
    // added to the other, or its view stays referenced after unbind.
    target.btn_back = null;
    target.tv_title = null;
    target.layout_btn_im = null;
    target.layout_btn_agree = null;
    target.title_monitor = null;
    target.layout_blood_pressure = null;
    target.layout_blood_sugar = null;
    target.layout_blood_uric_acid = null;
    target.layout_blood_fat = null;
    target.layout_diet_jc = null;
    target.layout_monitor_more = null;
    target.layout_ai_sport = null;
    target.layout_ai_heart_rate = null;
    target.layout_ai_animal_heat = null;
    target.layout_ai_blood_oxygen_single = null;
    target.layout_ai_respiratory_rate = null;
    target.layout_ai_sleep = null;
    target.layout_ai_blood_pressure = null;
    target.layout_ai_ecg = null;
    target.tv_steps = null;
    target.tv_min = null;
    target.tv_heart_rate = null;
    target.tv_animal_heat = null;
    target.tv_blood_oxygen = null;
    target.tv_hxl = null;
    target.tv_sleep = null;
    target.tv_bp = null;
    target.layout_assess1 = null;
    target.layout_assess2 = null;
    target.layout_assess3 = null;
    target.layout_assess4 = null;
    target.layout_assess5 = null;
    target.layout_assess_record = null;
    target.layout_basic_archives = null;
    target.layout_medical_records = null;
    target.layout_check_record = null;
    target.layout_in_hospital = null;
    target.layout_outpatient_service = null;
    target.layout_health_examination = null;
    target.layout_record_more = null;
    target.layout_store = null;
    target.iv_head_portrait = null;
    target.tv_consult_name = null;
    target.tv_sex = null;
    target.tv_age = null;
  }
}
