package com.android.sqws.mvp.view.home.doctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.SideBarView;

import com.mrgao.luckrecyclerview.LucklyRecyclerView;

/**
 * Finds MyDoctorFragment's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class MyDoctorFragment_ViewBinding implements Unbinder {
    private MyDoctorFragment target;

    public MyDoctorFragment_ViewBinding(MyDoctorFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.layout_no_doctor = Utils.findRequiredViewAsType(source, R.id.layout_no_doctor, "field 'layout_no_doctor'", LinearLayout.class);
        target.lv_find_doctor = Utils.findRequiredViewAsType(source, R.id.lv_find_doctor, "field 'lv_find_doctor'", LinearLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", LucklyRecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
    }

    @Override
    public void unbind() {
        MyDoctorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_no_doctor = null;
        target.lv_find_doctor = null;
        target.recycler_view = null;
        target.sidebar = null;
        target.tv_letter_show = null;
    }
}
