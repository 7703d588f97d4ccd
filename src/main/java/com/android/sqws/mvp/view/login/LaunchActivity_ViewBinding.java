/*
 * Looks up the launch screen's about text, version hint and hint image by id under a source view
 * and assigns them to the LaunchActivity fields; unbind clears them. The one-argument constructor
 * uses the window's decor view as the root. A second unbind call throws IllegalStateException
 * because the first call nulls target.
 */
package com.android.sqws.mvp.view.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.textView.SecretTextView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.aboutText = Utils.findRequiredViewAsType(source, R.id.aboutText, "field 'aboutText'", SecretTextView.class);
    target.hintText_version = Utils.findRequiredViewAsType(source, R.id.hintText_version, "field 'hintText_version'", SecretTextView.class);
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hintImage, "field 'hintImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutText = null;
    target.hintText_version = null;
    target.hintImage = null;
  }
}
