/*
 * Finds PersonalScoreActivity's five annotated views by id, assigns them to its fields, and clears
 * them again on unbind. The one-argument constructor searches the whole window's decor view, while
 * the two-argument one accepts any root view. unbind works once per instance: a second call
 * throws, because the first one sets target to null.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PersonalScoreActivity_ViewBinding implements Unbinder {
  private PersonalScoreActivity target;

  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when source has no view with this id
    // or the view is of another type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalScoreActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null the fields of an activity this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_score_total = null;
    target.list_view = null;
    target.tv_no_record = null;
  }
}
