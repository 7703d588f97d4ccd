/*
 * Generated ButterKnife binder for the equipment-management screen: it looks up fifteen views by
 * id under a root view and stores them in the activity's fields, and unbind nulls the same fields
 * after dropping the target.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.MyListView;

public class EquipmentManageActivity_ViewBinding implements Unbinder {
  private EquipmentManageActivity target;

  /**
   * The one-argument form searches the activity's decor view, which holds these views only after
   * the content view is set.
   */
  public EquipmentManageActivity_ViewBinding(EquipmentManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentManageActivity_ViewBinding(EquipmentManageActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class stops construction
    // with an IllegalStateException whose text carries the quoted field name.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sacn = Utils.findRequiredViewAsType(source, R.id.iv_sacn, "field 'iv_sacn'", ImageView.class);
    // The register buttons and the device-id inputs come in matching sets numbered 1, 2, 3 and 5.
    target.btnDeviceRegister1 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister1, "field 'btnDeviceRegister1'", Button.class);
    target.btnDeviceRegister2 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister2, "field 'btnDeviceRegister2'", Button.class);
    target.btnDeviceRegister3 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister3, "field 'btnDeviceRegister3'", Button.class);
    target.btnDeviceRegister5 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister5, "field 'btnDeviceRegister5'", Button.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
    target.deviceId1 = Utils.findRequiredViewAsType(source, R.id.deviceId1, "field 'deviceId1'", EditText.class);
    target.deviceId2 = Utils.findRequiredViewAsType(source, R.id.deviceId2, "field 'deviceId2'", EditText.class);
    target.deviceId3 = Utils.findRequiredViewAsType(source, R.id.deviceId3, "field 'deviceId3'", EditText.class);
    target.deviceId5 = Utils.findRequiredViewAsType(source, R.id.deviceId5, "field 'deviceId5'", EditText.class);
    target.tv_receive_data = Utils.findRequiredViewAsType(source, R.id.tv_receive_data, "field 'tv_receive_data'", TextView.class);
    // The field name and the layout id differ here (listview_bluetooth versus
    // list_view_bluetooth), and error messages use the field name.
    target.listview_bluetooth = Utils.findRequiredViewAsType(source, R.id.list_view_bluetooth, "field 'listview_bluetooth'", MyListView.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    EquipmentManageActivity target = this.target;
    // Reading target into a local and nulling the field first makes any repeated unbind throw
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen fields in the same order the constructor bound them.
    target.iv_back = null;
    target.iv_sacn = null;
    target.btnDeviceRegister1 = null;
    target.btnDeviceRegister2 = null;
    target.btnDeviceRegister3 = null;
    target.btnDeviceRegister5 = null;
    target.btn_scan = null;
    target.btn_update = null;
    target.deviceId1 = null;
    target.deviceId2 = null;
    target.deviceId3 = null;
    target.deviceId5 = null;
    target.tv_receive_data = null;
    target.listview_bluetooth = null;
    target.img_loading = null;
  }
}
