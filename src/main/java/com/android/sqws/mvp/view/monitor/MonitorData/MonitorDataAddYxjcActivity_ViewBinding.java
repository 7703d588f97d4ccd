/*
 * Looks up the views of a MonitorDataAddYxjcActivity and assigns them to the @BindView fields
 * declared there, then releases them again. Calling with the activity alone searches its decor
 * view; calling with a view searches under that view. unbind nulls all thirteen fields and throws
 * if called again.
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

public class MonitorDataAddYxjcActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are active.
   */
  private MonitorDataAddYxjcActivity target;

  public MonitorDataAddYxjcActivity_ViewBinding(MonitorDataAddYxjcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws if its id is missing under source or has a different view class, so the layout
   * must contain all thirteen ids.
   */
  public MonitorDataAddYxjcActivity_ViewBinding(MonitorDataAddYxjcActivity target, View source) {
    this.target = target;

    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.type_group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'type_group'", NiceSpinner.class);
    // The layout id recycler binds the field named mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
    target.et_checkName = Utils.findRequiredViewAsType(source, R.id.et_checkName, "field 'et_checkName'", EditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    // The layout id selectTime binds layout_select_time, the row whose clicks open the date
    // picker.
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorDataAddYxjcActivity target = this.target;
    // Makes repeated unbind calls fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call hits the check above even though the fields below are nulled
    // afterwards.
    this.target = null;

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
    target.layout_select_time = null;
    target.tv_record_time = null;
  }
}
