/*
 * Binds PromptHintActivity's four view fields, including a RatioRelativeLayout, to views looked up
 * by id in a given root or in the window's decor view. unbind clears them again.
 */
package com.android.sqws.mvp.view.mlzh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.RatioRelativeLayout;

public class PromptHintActivity_ViewBinding implements Unbinder {
  private PromptHintActivity target;

  public PromptHintActivity_ViewBinding(PromptHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromptHintActivity_ViewBinding(PromptHintActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the layout
    // must contain all four views.
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    target.image_background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", RatioRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PromptHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws "Bindings already cleared." rather than
    // clearing twice; afterwards the activity no longer holds these views.
    this.target = null;

    target.layout_bg = null;
    target.image_background = null;
    target.btn_close = null;
    target.layout_register = null;
  }
}
