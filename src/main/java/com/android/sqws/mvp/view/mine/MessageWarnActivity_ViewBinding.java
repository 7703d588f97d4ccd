/*
 * Binds MessageWarnActivity's four view fields from a root view and nulls them again in unbind.
 * When only the activity is given, the window's decor view is searched. Each lookup throws if its
 * id is missing or the view has the wrong type, and a second unbind throws because target is
 * already null.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SettingItem;

public class MessageWarnActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MessageWarnActivity target;

  public MessageWarnActivity_ViewBinding(MessageWarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageWarnActivity_ViewBinding(MessageWarnActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSettingSound = Utils.findRequiredViewAsType(source, R.id.settings_new_msg_sound, "field 'mSettingSound'", SettingItem.class);
    target.mSettingShake = Utils.findRequiredViewAsType(source, R.id.settings_new_msg_shake, "field 'mSettingShake'", SettingItem.class);
  }

  @Override
  public void unbind() {
    MessageWarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.mSettingSound = null;
    target.mSettingShake = null;
  }
}
