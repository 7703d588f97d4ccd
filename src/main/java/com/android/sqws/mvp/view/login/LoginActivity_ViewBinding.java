/*
 * Butterknife view binding for LoginActivity. The constructor looks up each required view by id in
 * the given root and assigns it to the matching activity field. These are the agreement controls,
 * phone, password and code inputs, the login buttons, and the slide-verification widgets. unbind
 * clears every one of those fields and can run only once per binding.
 */
package com.android.sqws.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding from the activity alone searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so each of these ids must exist in the activity's layout with the type
    // shown.
    target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
    target.btn_agreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btn_agreement'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.btn_send_auth_code = Utils.findRequiredViewAsType(source, R.id.btn_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.layout_verify_graph = Utils.findRequiredViewAsType(source, R.id.layout_verify_graph, "field 'layout_verify_graph'", ConstraintLayout.class);
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", LinearLayout.class);
    // The field names slideImageView, resultText and seekBar differ from their ids
    // (slide_image_view, show_result, seekBar1); renaming either side means changing the other
    // here too.
    target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slide_image_view, "field 'slideImageView'", SlideImageView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.show_result, "field 'resultText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar'", SeekBar.class);
    // flashView is bound as a plain View, so only the id must exist and any view type is accepted.
    target.flashView = Utils.findRequiredView(source, R.id.flash_view, "field 'flashView'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added there needs a
    // matching line in this list.
    target.checkbox_agreement = null;
    target.btn_agreement = null;
    target.btn_register = null;
    target.btn_login = null;
    target.btn_send_auth_code = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_verify = null;
    target.iv_verify = null;
    target.iv_close = null;
    target.layout_verify_graph = null;
    target.layout_login = null;
    target.slideImageView = null;
    target.resultText = null;
    target.seekBar = null;
    target.flashView = null;
    target.button1 = null;
  }
}
