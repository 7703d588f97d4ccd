/*
 * Binds the seven views of WarningMeFragment from the given root view and clears them again in
 * unbind, so the fragment keeps no view references after unbinding.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WarningMeFragment_ViewBinding implements Unbinder {
	private WarningMeFragment target;

	/**
	 * Takes the root view explicitly. Each lookup throws if its id is missing or the view has
	 * another type, so the layout must contain both list sections and the segmented group.
	 */
	public WarningMeFragment_ViewBinding(WarningMeFragment target, View source) {
		this.target = target;

		target.layout_warning_red = Utils.findRequiredViewAsType(source, R.id.layout_warning_red, "field 'layout_warning_red'", LinearLayout.class);
		target.tv_no_record_red = Utils.findRequiredViewAsType(source, R.id.tv_no_record_red, "field 'tv_no_record_red'", TextView.class);
		target.list_view_red = Utils.findRequiredViewAsType(source, R.id.list_view_red, "field 'list_view_red'", LoadListView.class);

		target.layout_warning_orange = Utils.findRequiredViewAsType(source, R.id.layout_warning_orange, "field 'layout_warning_orange'", LinearLayout.class);
		target.tv_no_record_orange = Utils.findRequiredViewAsType(source, R.id.tv_no_record_orange, "field 'tv_no_record_orange'", TextView.class);
		target.list_view_orange = Utils.findRequiredViewAsType(source, R.id.list_view_orange, "field 'list_view_orange'", LoadListView.class);

		target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
	}

	@Override
	public void unbind() {
		WarningMeFragment target = this.target;
		// A second call throws, because the first one clears target before nulling the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout_warning_red = null;
		target.tv_no_record_red = null;
		target.list_view_red = null;

		target.layout_warning_orange = null;
		target.tv_no_record_orange = null;
		target.list_view_orange = null;

		target.radio_group = null;
	}
}
