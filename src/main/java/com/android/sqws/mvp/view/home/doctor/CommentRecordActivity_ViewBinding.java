/*
 * Looks up CommentRecordActivity's four bound views, including the LoadListView under id
 * list_view, and assigns them to its fields; unbind() nulls them. The one-argument constructor
 * uses the decor view as its root. A missing id or a wrong view type makes the lookup throw with
 * the field's name.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

public class CommentRecordActivity_ViewBinding implements Unbinder {
  private CommentRecordActivity target;

  public CommentRecordActivity_ViewBinding(CommentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentRecordActivity_ViewBinding(CommentRecordActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    // The id list_view differs from the field name listView, and the quoted message names the
    // field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
  }

  @Override
  public void unbind() {
    CommentRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_no_record = null;
    target.listView = null;
  }
}
