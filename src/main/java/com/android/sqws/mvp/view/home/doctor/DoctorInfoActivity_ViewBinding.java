/*
 * ButterKnife view binding for DoctorInfoActivity. The constructor looks up each view by its id
 * under a root view and stores it in the matching activity field. unbind sets those fields back to
 * null and marks the binding as spent, so it can be undone only once.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.textView.CollapsibleTextView;
import com.android.sqws.widget.titleBar.SubTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind sets it to null, and a second unbind call
     * uses that to detect the binding is already cleared.
     */
    private DoctorInfoActivity target;

    /**
     * Uses the window's decor view as the root, so views anywhere in the activity layout can be
     * found.
     */
    public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the id to exist under source and to have the given type; otherwise
     * ButterKnife throws and names the field from the description string. If any lookup fails, the
     * activity does not finish binding.
     */
    public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target, View source) {
        this.target = target;

        target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.btn_focus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btn_focus'", Button.class);
        target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
        target.btn_consult = Utils.findRequiredViewAsType(source, R.id.btn_consult, "field 'btn_consult'", Button.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
        target.btn_on_duty = Utils.findRequiredViewAsType(source, R.id.btn_on_duty, "field 'btn_on_duty'", Button.class);
        target.btn_make_an_appointment = Utils.findRequiredViewAsType(source, R.id.btn_make_an_appointment, "field 'btn_make_an_appointment'", Button.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Field names do not always match the ids: signNum comes from sign_num, listView from
        // list_comments and myScrollView from scrollView.
        target.signNum = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'signNum'", TextView.class);
        target.consultNum = Utils.findRequiredViewAsType(source, R.id.consultNum, "field 'consultNum'", TextView.class);
        target.attentionNum = Utils.findRequiredViewAsType(source, R.id.attentionNum, "field 'attentionNum'", TextView.class);
        target.goodComment = Utils.findRequiredViewAsType(source, R.id.goodComment, "field 'goodComment'", TextView.class);
        // Bound by its own widget class, so the layout must use CollapsibleTextView for this id; a
        // plain TextView there would fail the type check.
        target.collapsibletextview = Utils.findRequiredViewAsType(source, R.id.collapsibletextview, "field 'collapsibletextview'", CollapsibleTextView.class);
        target.all_comments = Utils.findRequiredViewAsType(source, R.id.all_comments, "field 'all_comments'", SubTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listView'", ListView.class);
        // Bound as a plain ScrollView, so the view with the scrollView id must be a ScrollView or
        // a subclass of it.
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'myScrollView'", ScrollView.class);
        target.layout_duty = Utils.findRequiredViewAsType(source, R.id.layout_duty, "field 'layout_duty'", LinearLayout.class);
        target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
        target.layout_consult = Utils.findRequiredViewAsType(source, R.id.layout_consult, "field 'layout_consult'", LinearLayout.class);
        target.layout_registration = Utils.findRequiredViewAsType(source, R.id.layout_registration, "field 'layout_registration'", LinearLayout.class);
        target.layout_btn_im = Utils.findRequiredViewAsType(source, R.id.layout_btn_im, "field 'layout_btn_im'", LinearLayout.class);
        target.layout_btn_agree = Utils.findRequiredViewAsType(source, R.id.layout_btn_agree, "field 'layout_btn_agree'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local variable before clearing the field, so the check and the
        // nulling below act on the same activity.
        DoctorInfoActivity target = this.target;
        // A second call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled here, so the activity stops holding view
        // references once it is unbound.
        target.rv_title = null;
        target.iv_back = null;
        target.iv_share = null;
        target.btn_focus = null;
        target.btn_sign = null;
        target.btn_consult = null;
        target.btn_register = null;
        target.btn_on_duty = null;
        target.btn_make_an_appointment = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_office = null;
        target.tv_title = null;
        target.signNum = null;
        target.consultNum = null;
        target.attentionNum = null;
        target.goodComment = null;
        target.collapsibletextview = null;
        target.all_comments = null;
        target.listView = null;
        target.myScrollView = null;
        target.layout_duty = null;
        target.layout_sign = null;
        target.layout_consult = null;
        target.layout_registration = null;
        target.layout_btn_im = null;
        target.layout_btn_agree = null;
    }
}
