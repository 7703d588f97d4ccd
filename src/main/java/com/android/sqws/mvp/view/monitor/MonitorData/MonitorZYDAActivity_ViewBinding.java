/*
 * Binds the seven views of MonitorZYDAActivity. The constructors look up each id in a root view
 * and assign it to the matching field. unbind clears those fields and the target, so the
 * activity's views are not held after unbinding.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MonitorZYDAActivity_ViewBinding implements Unbinder {
	private MonitorZYDAActivity target;

	/**
	 * Uses the window's decor view as the root, so every id is searched across the whole activity
	 * window.
	 */
	public MonitorZYDAActivity_ViewBinding(MonitorZYDAActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup is required: an id that is missing from source, or that is not a LinearLayout,
	 * makes Utils throw instead of leaving the field null.
	 */
	public MonitorZYDAActivity_ViewBinding(MonitorZYDAActivity target, View source) {
		this.target = target;

		target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
		target.layout_model1 = Utils.findRequiredViewAsType(source, R.id.layout_model1, "field 'layout_model1'", LinearLayout.class);
		target.layout_model2 = Utils.findRequiredViewAsType(source, R.id.layout_model2, "field 'layout_model2'", LinearLayout.class);
		target.layout_model3 = Utils.findRequiredViewAsType(source, R.id.layout_model3, "field 'layout_model3'", LinearLayout.class);
		target.layout_model4 = Utils.findRequiredViewAsType(source, R.id.layout_model4, "field 'layout_model4'", LinearLayout.class);
		target.layout_model5 = Utils.findRequiredViewAsType(source, R.id.layout_model5, "field 'layout_model5'", LinearLayout.class);
		target.layout_model6 = Utils.findRequiredViewAsType(source, R.id.layout_model6, "field 'layout_model6'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		MonitorZYDAActivity target = this.target;
		// A second unbind is rejected, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btn_back = null;
		target.layout_model1 = null;
		target.layout_model2 = null;
		target.layout_model3 = null;
		target.layout_model4 = null;
		target.layout_model5 = null;
		target.layout_model6 = null;
	}
}
