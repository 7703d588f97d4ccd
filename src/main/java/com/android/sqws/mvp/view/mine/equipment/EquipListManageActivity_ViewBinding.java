package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.mrgao.luckrecyclerview.LucklyRecyclerView;

/**
 * Finds EquipListManageActivity's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class EquipListManageActivity_ViewBinding implements Unbinder {
    private EquipListManageActivity target;

    public EquipListManageActivity_ViewBinding(EquipListManageActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public EquipListManageActivity_ViewBinding(EquipListManageActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_list_data, "field 'mLRecyclerView'", LucklyRecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipListManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.mLRecyclerView = null;
    }
}
