/*
 * Binds the views of the outpatient and inpatient record screen to MonitorDataAddMZActivity's
 * fields, then releases them. Construction fills each field with a view found by id under a root
 * view. unbind nulls the activity reference and then every field, and any later call throws.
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

public class MonitorDataAddMZActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind treats null as already cleared.
   */
  private MonitorDataAddMZActivity target;

  public MonitorDataAddMZActivity_ViewBinding(MonitorDataAddMZActivity target) {
    // Searches the whole window content, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent or the view is of another class. The two time rows
   * come from selectTimeJZ and selectTime, and their texts from tv_record_time_jz and
   * tv_record_time. The activity's onClick switches on those same two row ids.
   */
  public MonitorDataAddMZActivity_ViewBinding(MonitorDataAddMZActivity target, View source) {
    this.target = target;

    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.type_group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'type_group'", NiceSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
    target.et_checkName = Utils.findRequiredViewAsType(source, R.id.et_checkName, "field 'et_checkName'", EditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    target.layout_select_time_jz = Utils.findRequiredViewAsType(source, R.id.selectTimeJZ, "field 'layout_select_time_jz'", RelativeLayout.class);
    target.tv_record_time_jz = Utils.findRequiredViewAsType(source, R.id.tv_record_time_jz, "field 'tv_record_time_jz'", TextView.class);
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataAddMZActivity target = this.target;
    // Makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above stops any call after this one.
    this.target = null;

    // Every field set in the constructor is nulled here, so a view added above needs a matching
    // line.
    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.btn_save = null;
    target.type_group = null;
    target.mRecyclerView = null;
    target.tv_prompt = null;
    target.text_select = null;
    target.et_checkName = null;
    target.et_remarks = null;
    target.layout_select_time_jz = null;
    target.tv_record_time_jz = null;
    target.layout_select_time = null;
    target.tv_record_time = null;
  }
}
