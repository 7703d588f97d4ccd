/*
 * Fills the nine annotated view fields of FriendDetailInfoActivity by finding each id under a root
 * view and casting it to the field's type, and clears them again in unbind. Binding has to happen
 * after the layout is inflated, and unbind may run only once.
 */
package com.android.sqws.mvp.view.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendDetailInfoActivity_ViewBinding implements Unbinder {
  private FriendDetailInfoActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public FriendDetailInfoActivity_ViewBinding(FriendDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailInfoActivity_ViewBinding(FriendDetailInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view has another type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image_avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'image_avatar'", CircleImageView.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.tv_contact_sex = Utils.findRequiredViewAsType(source, R.id.tv_contact_sex, "field 'tv_contact_sex'", TextView.class);
    target.qr_layout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'qr_layout'", LinearLayout.class);
    target.btn_entrance_chat = Utils.findRequiredViewAsType(source, R.id.btn_entrance_chat, "field 'btn_entrance_chat'", Button.class);
    target.btn_add_friend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btn_add_friend'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  public void unbind() {
    FriendDetailInfoActivity target = this.target;
    // Clearing target before the fields makes a second call throw instead of nulling fields of a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.image_avatar = null;
    target.et_contact_name = null;
    target.tv_contact_sex = null;
    target.qr_layout = null;
    target.btn_entrance_chat = null;
    target.btn_add_friend = null;
    target.btn_delete = null;
  }
}
