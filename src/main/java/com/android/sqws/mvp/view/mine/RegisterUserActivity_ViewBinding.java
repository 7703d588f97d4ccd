/*
 * Connects each annotated view field of RegisterUserActivity to the view with the matching id
 * under a source view, and clears them on unbind. The one-argument constructor searches the
 * activity's decor view. The two-argument constructor does the lookups immediately, so the layout
 * must already be set. unbind nulls every field and may run only once.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SlideImageView;
import com.android.sqws.widget.titleBar.TitleBar;

public class RegisterUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; nulling it marks the binding as cleared.
   */
  private RegisterUserActivity target;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content layout can be
   * found.
   */
  public RegisterUserActivity_ViewBinding(RegisterUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The message strings name the target field, so a missing or mistyped view produces an error
   * that says which field it was.
   */
  public RegisterUserActivity_ViewBinding(RegisterUserActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is absent under source or the view is
    // not the requested class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.layout_verify_graph = Utils.findRequiredViewAsType(source, R.id.layout_verify_graph, "field 'layout_verify_graph'", ConstraintLayout.class);
    target.btn_send_auth_code = Utils.findRequiredViewAsType(source, R.id.btn_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.layout_phone_number = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layout_phone_number'", LinearLayout.class);
    // The divider lines and flash view are declared as plain View, so they need no type check.
    target.v_diviler_line1 = Utils.findRequiredView(source, R.id.v_diviler_line1, "field 'v_diviler_line1'");
    target.v_diviler_line2 = Utils.findRequiredView(source, R.id.v_diviler_line2, "field 'v_diviler_line2'");
    target.layout_phone_auth_code = Utils.findRequiredViewAsType(source, R.id.layout_phone_auth_code, "field 'layout_phone_auth_code'", RelativeLayout.class);
    target.layout_new_pwd = Utils.findRequiredViewAsType(source, R.id.layout_new_pwd, "field 'layout_new_pwd'", LinearLayout.class);
    target.layout_pwd_success = Utils.findRequiredViewAsType(source, R.id.layout_pwd_success, "field 'layout_pwd_success'", LinearLayout.class);
    // The seekBar1 layout id maps to the field named seekBar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar'", SeekBar.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slide_image_view, "field 'slideImageView'", SlideImageView.class);
    target.flashView = Utils.findRequiredView(source, R.id.flash_view, "field 'flashView'");
    target.resultText = Utils.findRequiredViewAsType(source, R.id.show_result, "field 'resultText'", TextView.class);
  }

  /**
   * Releases view references so the activity does not keep them after unbinding.
   */
  @Override
  public void unbind() {
    RegisterUserActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a new binding must update both
    // lists.
    target.titleBar = null;
    target.iv_close = null;
    target.layout_verify_graph = null;
    target.btn_send_auth_code = null;
    target.et_phone = null;
    target.et_auth_code = null;
    target.et_password = null;
    target.btn_next = null;
    target.layout_phone_number = null;
    target.v_diviler_line1 = null;
    target.v_diviler_line2 = null;
    target.layout_phone_auth_code = null;
    target.layout_new_pwd = null;
    target.layout_pwd_success = null;
    target.seekBar = null;
    target.button1 = null;
    target.slideImageView = null;
    target.flashView = null;
    target.resultText = null;
  }
}
