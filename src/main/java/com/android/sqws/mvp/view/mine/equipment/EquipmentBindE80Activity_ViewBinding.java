/*
 * Binds the views of the E80 equipment binding screen into the activity's fields, and clears them
 * again later. Each constructor looks up every view by resource id under a root view and casts it
 * to the field's type. unbind then nulls those same fields. Construction must come after the
 * activity's layout is set, because the one-argument constructor searches the window's decor view.
 * unbind can succeed only once for each instance.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.MyListView;

public class EquipmentBindE80Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set at construction and nulled by unbind, which is
   * how a repeated unbind is detected.
   */
  private EquipmentBindE80Activity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity layout. If the layout has not been set yet, the first required lookup fails and
   * throws.
   */
  public EquipmentBindE80Activity_ViewBinding(EquipmentBindE80Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is stored before the lookups. Each lookup throws IllegalStateException if the id is
   * absent under source or the view is not of the given class, and the quoted field name appears
   * in the message. A failure stops binding partway, and fields assigned before it stay set.
   */
  public EquipmentBindE80Activity_ViewBinding(EquipmentBindE80Activity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sacn = Utils.findRequiredViewAsType(source, R.id.iv_sacn, "field 'iv_sacn'", ImageView.class);
    target.tv_guide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);

    target.layout_blue = Utils.findRequiredViewAsType(source, R.id.layout_blue, "field 'layout_blue'", RelativeLayout.class);
    target.btn_get_data = Utils.findRequiredViewAsType(source, R.id.btn_get_data, "field 'btn_get_data'", Button.class);
    target.btn_update_storage = Utils.findRequiredViewAsType(source, R.id.btn_update_storage, "field 'btn_update_storage'", Button.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.tv_equip_name = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tv_equip_name'", TextView.class);
    // The EditText field is found under the id tv_equip_code, so the layout view that carries this
    // id must be an EditText, or the type check throws.
    target.et_equip_code = Utils.findRequiredViewAsType(source, R.id.tv_equip_code, "field 'et_equip_code'", EditText.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
    target.btn_disconnect = Utils.findRequiredViewAsType(source, R.id.btn_disconnect, "field 'btn_disconnect'", Button.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
    // The list is looked up as the project's MyListView, so the view with id list_view_bluetooth
    // must be that class or a subclass, not a plain ListView.
    target.listview_bluetooth = Utils.findRequiredViewAsType(source, R.id.list_view_bluetooth, "field 'listview_bluetooth'", MyListView.class);

    // These column fields are typed LinearLayout despite their tv_ prefix, so each of these ids
    // must name a LinearLayout (or subclass) in the layout.
    target.tv_personal_column1 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column1, "field 'tv_personal_column1'", LinearLayout.class);
    target.tv_personal_column2 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column2, "field 'tv_personal_column2'", LinearLayout.class);
    target.tv_personal_column3 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column3, "field 'tv_personal_column3'", LinearLayout.class);
    target.tv_personal_column4 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column4, "field 'tv_personal_column4'", LinearLayout.class);
    target.tv_personal_column5 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column5, "field 'tv_personal_column5'", LinearLayout.class);
    target.tv_personal_column6 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column6, "field 'tv_personal_column6'", LinearLayout.class);
    target.tv_personal_column7 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column7, "field 'tv_personal_column7'", LinearLayout.class);
    target.tv_personal_column8 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column8, "field 'tv_personal_column8'", LinearLayout.class);
    target.tv_personal_column9 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column9, "field 'tv_personal_column9'", LinearLayout.class);
    target.tv_personal_column10 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column10, "field 'tv_personal_column10'", LinearLayout.class);
    target.tv_personal_column11 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column11, "field 'tv_personal_column11'", LinearLayout.class);
    target.tv_personal_column12 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column12, "field 'tv_personal_column12'", LinearLayout.class);
    target.tv_personal_column13 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column13, "field 'tv_personal_column13'", LinearLayout.class);
    // Column 15 follows column 13 directly. No column14 id is looked up, so this binding neither
    // sets nor clears such a field.
    target.tv_personal_column15 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column15, "field 'tv_personal_column15'", LinearLayout.class);

    // The value labels are plain TextViews. Like every field above, each is looked up once and
    // reassigned on every new binding.
    target.tv_value_jkjc = Utils.findRequiredViewAsType(source, R.id.tv_value_jkjc, "field 'tv_value_jkjc'", TextView.class);
    target.tv_value_twlp = Utils.findRequiredViewAsType(source, R.id.tv_value_twlp, "field 'tv_value_twlp'", TextView.class);
    target.tv_value_pdwz = Utils.findRequiredViewAsType(source, R.id.tv_value_pdwz, "field 'tv_value_pdwz'", TextView.class);
    target.tv_value_pmld = Utils.findRequiredViewAsType(source, R.id.tv_value_pmld, "field 'tv_value_pmld'", TextView.class);
    target.tv_value_txtz = Utils.findRequiredViewAsType(source, R.id.tv_value_txtz, "field 'tv_value_txtz'", TextView.class);
    target.tv_value_wdyj = Utils.findRequiredViewAsType(source, R.id.tv_value_wdyj, "field 'tv_value_wdyj'", TextView.class);
    target.tv_value_wxxlyj = Utils.findRequiredViewAsType(source, R.id.tv_value_wxxlyj, "field 'tv_value_wxxlyj'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentBindE80Activity target = this.target;
    // A second call finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above trips on any later call, while the
    // local copy is still used below.
    this.target = null;

    // Nulls each field the constructor set, so the activity no longer references these views once
    // unbound. Every field bound above is listed here once.
    target.iv_back = null;
    target.iv_sacn = null;
    target.tv_guide = null;

    target.layout_blue = null;
    target.btn_get_data = null;
    target.btn_update_storage = null;
    target.btn_scan = null;
    target.tv_equip_name = null;
    target.et_equip_code = null;
    target.btn_bind = null;
    target.btn_disconnect = null;
    target.btn_upload = null;
    target.img_loading = null;
    target.listview_bluetooth = null;

    target.tv_personal_column1 = null;
    target.tv_personal_column2 = null;
    target.tv_personal_column3 = null;
    target.tv_personal_column4 = null;
    target.tv_personal_column5 = null;
    target.tv_personal_column6 = null;
    target.tv_personal_column7 = null;
    target.tv_personal_column8 = null;
    target.tv_personal_column9 = null;
    target.tv_personal_column10 = null;
    target.tv_personal_column11 = null;
    target.tv_personal_column12 = null;
    target.tv_personal_column13 = null;
    target.tv_personal_column15 = null;

    target.tv_value_jkjc = null;
    target.tv_value_twlp = null;
    target.tv_value_pdwz = null;
    target.tv_value_pmld = null;
    target.tv_value_txtz = null;
    target.tv_value_wdyj = null;
    target.tv_value_wxxlyj = null;
  }
}
