/*
 * Binds MonitorMZDAActivity's back button and six entry layouts by id under the activity's decor
 * view or a given root. Construction fails if any view is missing or of another class. unbind
 * nulls the seven fields and refuses to run a second time.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MonitorMZDAActivity_ViewBinding implements Unbinder {
  private MonitorMZDAActivity target;

  public MonitorMZDAActivity_ViewBinding(MonitorMZDAActivity target) {
    // Uses the decor view as the search root, which holds the content set from the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MonitorMZDAActivity_ViewBinding(MonitorMZDAActivity target, View source) {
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
    MonitorMZDAActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of quietly doing nothing.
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
