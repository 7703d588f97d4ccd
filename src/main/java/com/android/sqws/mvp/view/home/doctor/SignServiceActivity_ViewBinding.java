/*
 * Wires six views of SignServiceActivity's layout, from the back image to the text input, into its
 * fields. The one-argument constructor passes the window's decor view to the two-argument one,
 * which does every lookup. The bindings hold until the first unbind(); calling it again throws.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

/**
 * Finds SignServiceActivity's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class SignServiceActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind(); null afterwards marks the bindings as cleared, which is how a repeated
     * unbind() is caught.
     */
    private SignServiceActivity target;

    public SignServiceActivity_ViewBinding(SignServiceActivity target) {
        // Searches the whole window, so the activity's content view must be set before this runs
        // or the first lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains all six ids.
     */
    public SignServiceActivity_ViewBinding(SignServiceActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        target.layout_sign_combo = Utils.findRequiredViewAsType(source, R.id.layout_sign_combo, "field 'layout_sign_combo'", LinearLayout.class);
        target.et_sign_apply_text = Utils.findRequiredViewAsType(source, R.id.et_sign_apply_text, "field 'et_sign_apply_text'", EditText.class);
    }

    @Override
    public void unbind() {
        SignServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.iv_back = null;
        target.tv_agreement = null;
        target.checkbox_agreement = null;
        target.btn_next = null;
        target.layout_sign_combo = null;
        target.et_sign_apply_text = null;
    }
}
