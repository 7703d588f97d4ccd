/*
 * Generated ButterKnife binder for the order-record screen: four views are found by id and
 * assigned to the activity, and unbind releases them along with the target.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

public class OrderRecordActivity_ViewBinding implements Unbinder {
  private OrderRecordActivity target;

  public OrderRecordActivity_ViewBinding(OrderRecordActivity target) {
    // Delegates with the window's decor view as the root, which requires setContentView to have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public OrderRecordActivity_ViewBinding(OrderRecordActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // listView comes from the id list_view and is cast to LoadListView; a view of another class
    // fails the required lookup with IllegalStateException.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes any repeated call fail at the check above.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.listView = null;
    target.tv_no_record = null;
  }
}
