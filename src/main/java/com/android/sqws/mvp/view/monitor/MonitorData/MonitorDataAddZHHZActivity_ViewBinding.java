/*
 * Connects each annotated view field of MonitorDataAddZHHZActivity to the view with the matching
 * ID under a root view, and sets all of them back to null on unbind.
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

public class MonitorDataAddZHHZActivity_ViewBinding implements Unbinder {
  private MonitorDataAddZHHZActivity target;

  public MonitorDataAddZHHZActivity_ViewBinding(MonitorDataAddZHHZActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MonitorDataAddZHHZActivity_ViewBinding(MonitorDataAddZHHZActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in the message, when the ID
    // is missing or the view has the wrong type, so a layout change fails at bind time.
    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.type_group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'type_group'", NiceSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    // The field name differs from its ID here: layout_select_time is bound to R.id.selectTime, the
    // ID the activity's onClick switches on.
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataAddZHHZActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views, so any use after unbind
    // sees null.
    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.btn_save = null;
    target.type_group = null;
    target.mRecyclerView = null;
    target.tv_prompt = null;
    target.text_select = null;
    target.et_remarks = null;
    target.layout_select_time = null;
    target.tv_record_time = null;
  }
}
