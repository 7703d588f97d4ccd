/*
 * Wires each view field of EquipmentBindDetailActivity to the layout view with the matching id,
 * and clears those fields again on unbind. Construction does all the lookups at once, and unbind
 * nulls every field so the activity no longer holds its views.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.MyListView;

public class EquipmentBindDetailActivity_ViewBinding implements Unbinder {
	private EquipmentBindDetailActivity target;

	/**
	 * Uses the window's decor view as the root, so the lookups search the whole activity layout.
	 */
	public EquipmentBindDetailActivity_ViewBinding(EquipmentBindDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup is required and typed: a missing id or a view of the wrong class throws at bind
	 * time, and the quoted text names the field in that error.
	 */
	public EquipmentBindDetailActivity_ViewBinding(EquipmentBindDetailActivity target, View source) {
		this.target = target;

		target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
		target.iv_sacn = Utils.findRequiredViewAsType(source, R.id.iv_sacn, "field 'iv_sacn'", ImageView.class);
		target.layout_blue = Utils.findRequiredViewAsType(source, R.id.layout_blue, "field 'layout_blue'", RelativeLayout.class);
		target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
		target.btn_update_storage = Utils.findRequiredViewAsType(source, R.id.btn_update_storage, "field 'btn_update_storage'", Button.class);
		target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
		target.tv_equip_name = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tv_equip_name'", TextView.class);
		// The EditText field et_equip_code is bound to the id tv_equip_code, so a change to that
		// layout id must follow this name.
		target.et_equip_code = Utils.findRequiredViewAsType(source, R.id.tv_equip_code, "field 'et_equip_code'", EditText.class);
		target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
		target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
		target.listview_bluetooth = Utils.findRequiredViewAsType(source, R.id.list_view_bluetooth, "field 'listview_bluetooth'", MyListView.class);
		target.tv_receive_data = Utils.findRequiredViewAsType(source, R.id.tv_receive_data, "field 'tv_receive_data'", TextView.class);
	}

	/**
	 * Can run only once: the first call clears target, so a second call throws
	 * IllegalStateException.
	 */
	@Override
	public void unbind() {
		// The target is copied to a local before the field is cleared, so the views below can
		// still be released.
		EquipmentBindDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_back = null;
		target.iv_sacn = null;
		target.layout_blue = null;
		target.btn_update = null;
		target.btn_update_storage = null;
		target.btn_scan = null;
		target.tv_equip_name = null;
		target.et_equip_code = null;
		target.btn_bind = null;
		target.img_loading = null;
		target.listview_bluetooth = null;
		target.tv_receive_data = null;
	}
}
