/*
 * Sets up a LucklyRecyclerView as a top-to-bottom list with the given adapter, setting the layout
 * manager before the adapter.
 */
package com.android.sqws.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mrgao.luckrecyclerview.LucklyRecyclerView;

/**
 * 列表初始化：纵向线性布局并设置适配器
 */
public class RecyclerViewUtil {

    public static void init(Context context, LucklyRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Both settings go to the wrapped RecyclerView from getOriginalRecyclerView, not to the
        // wrapper itself.
        RecyclerView view = recyclerView.getOriginalRecyclerView();
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
    }
}
