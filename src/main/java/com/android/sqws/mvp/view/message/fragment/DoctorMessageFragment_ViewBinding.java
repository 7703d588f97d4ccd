/*
 * Binds the fragment's conversation_layout field to the view with id conversation_layout inside
 * source, and unbind sets it back to null. Because unbind nulls target on its first call, a second
 * call throws IllegalStateException.
 */
package com.android.sqws.mvp.view.message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.mvp.view.chat.conversation.ConversationLayoutDoctor;

public class DoctorMessageFragment_ViewBinding implements Unbinder {
  private DoctorMessageFragment target;

  public DoctorMessageFragment_ViewBinding(DoctorMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view is not a
    // ConversationLayoutDoctor.
    target.conversation_layout = Utils.findRequiredViewAsType(source, R.id.conversation_layout,
        "field 'conversation_layout'", ConversationLayoutDoctor.class);
  }

  @Override
  public void unbind() {
    DoctorMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversation_layout = null;
  }
}
