/*
 * Generated ButterKnife binder for the language-change screen: the constructors find eight views
 * by id and assign them into the activity's fields (a title, a radio group, three radio buttons,
 * cancel and OK buttons and an operation row), and unbind releases them by nulling those fields.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target) {
    // Uses the window's decor view as the search root, which only contains the layout after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // groupLanguage is bound from the id radioGroup; failure messages quote the field name, not
    // the id.
    target.groupLanguage = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'groupLanguage'", RadioGroup.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.layout_operate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layout_operate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    // Because target is nulled before the fields, a second call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.groupLanguage = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.btn_cancel = null;
    target.btn_ok = null;
    target.layout_operate = null;
  }
}
