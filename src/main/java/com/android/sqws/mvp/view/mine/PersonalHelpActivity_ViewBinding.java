/*
 * Generated ButterKnife binder for the help screen: it binds two LinearLayouts and a title
 * TextView and clears them in unbind.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class PersonalHelpActivity_ViewBinding implements Unbinder {
  private PersonalHelpActivity target;

  public PersonalHelpActivity_ViewBinding(PersonalHelpActivity target) {
    // The root for the lookups is the decor view, which is filled only after the activity sets its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalHelpActivity_ViewBinding(PersonalHelpActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the quoted field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_use_guide = Utils.findRequiredViewAsType(source, R.id.lv_use_guide, "field 'lv_use_guide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalHelpActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.lv_use_guide = null;
  }
}
