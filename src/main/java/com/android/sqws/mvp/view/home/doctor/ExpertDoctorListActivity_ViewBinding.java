package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.widget.ListView.LoadListView;

/**
 * Finds ExpertDoctorListActivity's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class ExpertDoctorListActivity_ViewBinding implements Unbinder {
    private ExpertDoctorListActivity target;

    public ExpertDoctorListActivity_ViewBinding(ExpertDoctorListActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ExpertDoctorListActivity_ViewBinding(ExpertDoctorListActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    public void unbind() {
        ExpertDoctorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_back = null;
        target.listView = null;
        target.mDropDownMenu = null;
    }
}
