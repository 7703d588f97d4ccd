/*
 * Binds the views of MoreHealthRecordActivity for Butter Knife. The constructor looks up each id
 * under the source view and assigns the matching activity field; unbind clears the same fields.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.android.sqws.mvp.view.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MoreHealthRecordActivity_ViewBinding implements Unbinder {
    private MoreHealthRecordActivity target;

    public MoreHealthRecordActivity_ViewBinding(MoreHealthRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoreHealthRecordActivity_ViewBinding(MoreHealthRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has the
        // wrong type; the quoted field name appears in that error.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
        target.layout_questionnaire = Utils.findRequiredViewAsType(source, R.id.layout_questionnaire, "field 'layout_questionnaire'", LinearLayout.class);
        target.layout_gene = Utils.findRequiredViewAsType(source, R.id.layout_gene, "field 'layout_gene'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MoreHealthRecordActivity target = this.target;
        // A second unbind throws, because the first call clears target before it nulls the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.iv_more = null;
        target.layout_questionnaire = null;
        target.layout_gene = null;
    }
}
