/*
 * Covers twelve views of the consult-service screen: the doctor's avatar, name, title and office,
 * the total amount and the application text. It also binds two payment-method checkboxes, the
 * agreement checkbox and text, and the back and pay controls. The constructor fills each field.
 * unbind() may run once, and afterwards the activity holds no references to these views.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Finds ConsultServiceActivity's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class ConsultServiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), which uses its null state to detect a
     * repeated call.
     */
    private ConsultServiceActivity target;

    public ConsultServiceActivity_ViewBinding(ConsultServiceActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ConsultServiceActivity_ViewBinding(ConsultServiceActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The avatar is a CircleImageView from the hdodenhof library, so the layout must declare
        // that class, or a subclass, at this id.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
        target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
        target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
        target.et_consult_apply_content = Utils.findRequiredViewAsType(source, R.id.et_consult_apply_content, "field 'et_consult_apply_content'", EditText.class);
        // The two payment checkboxes are bound independently, and nothing here links their checked
        // states.
        target.ckb_weixin = Utils.findRequiredViewAsType(source, R.id.ckb_weixin, "field 'ckb_weixin'", CheckBox.class);
        target.ckb_zhifubao = Utils.findRequiredViewAsType(source, R.id.ckb_zhifubao, "field 'ckb_zhifubao'", CheckBox.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    }

    @Override
    public void unbind() {
        ConsultServiceActivity target = this.target;
        // A second unbind() throws, because the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With every field nulled, the views can be collected even while the activity object is
        // still referenced.
        target.iv_back = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_title = null;
        target.tv_office = null;
        target.total_money = null;
        target.checkbox_agreement = null;
        target.et_consult_apply_content = null;
        target.ckb_weixin = null;
        target.ckb_zhifubao = null;
        target.tv_agreement = null;
        target.btn_pay = null;
    }
}
