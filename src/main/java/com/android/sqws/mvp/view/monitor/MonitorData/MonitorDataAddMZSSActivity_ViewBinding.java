/*
 * Binds each annotated view field of MonitorDataAddMZSSActivity to its view in the inflated
 * layout, and releases them later. The constructors look up twelve views by id and cast each to
 * its field type. unbind clears those same fields and may run only once per binding.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MonitorDataAddMZSSActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind and set to null there; a second unbind call finds it null and throws.
     */
    private MonitorDataAddMZSSActivity target;

    @UiThread
    public MonitorDataAddMZSSActivity_ViewBinding(MonitorDataAddMZSSActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonitorDataAddMZSSActivity_ViewBinding(MonitorDataAddMZSSActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source
        // or the view has a different class, so a layout change that drops or retypes a view fails
        // here.
        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
        target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
        target.et_checkName = Utils.findRequiredViewAsType(source, R.id.et_checkName, "field 'et_checkName'", EditText.class);
        target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
        target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
        target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    }

    @Override
    public void unbind() {
        MonitorDataAddMZSSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity holds no view references
        // after unbinding.
        target.r_layout_title = null;
        target.iv_back_icon = null;
        target.btn_back = null;
        target.tv_title = null;
        target.btn_save = null;
        target.mRecyclerView = null;
        target.tv_prompt = null;
        target.text_select = null;
        target.et_checkName = null;
        target.et_remarks = null;
        target.layout_select_time = null;
        target.tv_record_time = null;
    }
}
