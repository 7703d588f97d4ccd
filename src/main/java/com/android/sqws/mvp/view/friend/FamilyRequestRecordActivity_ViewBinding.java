/*
 * Binds the back button, title, record list and empty hint of FamilyRequestRecordActivity by id
 * through ButterKnife, and nulls them on unbind.
 */
package com.android.sqws.mvp.view.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

public class FamilyRequestRecordActivity_ViewBinding implements Unbinder {
  private FamilyRequestRecordActivity target;

  /**
   * Searches the window's decor view, so the content view must be set first.
   */
  public FamilyRequestRecordActivity_ViewBinding(FamilyRequestRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRequestRecordActivity_ViewBinding(FamilyRequestRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view there has another type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyRequestRecordActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.listView = null;
    target.tv_no_record = null;
  }
}
