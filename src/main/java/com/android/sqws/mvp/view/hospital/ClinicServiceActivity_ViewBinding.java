/*
 * Butterknife view binding for ClinicServiceActivity: it finds the four annotated views in the
 * given root and stores them in the activity's fields, and unbind sets them back to null.
 */
package com.android.sqws.mvp.view.hospital;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class ClinicServiceActivity_ViewBinding implements Unbinder {
  private ClinicServiceActivity target;

  public ClinicServiceActivity_ViewBinding(ClinicServiceActivity target) {
    // Binding from the activity alone searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClinicServiceActivity_ViewBinding(ClinicServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    ClinicServiceActivity target = this.target;
    // A second call to unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.list_view = null;
    target.tv_no_record = null;
  }
}
