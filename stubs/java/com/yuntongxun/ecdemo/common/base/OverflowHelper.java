// Stand-in for the Yuntongxun (Cloopen) IM demo's OverflowHelper (com.yuntongxun.ecdemo.common.base):
// the overflow (more) menu, a popup list under an anchor view that shows the items set and calls
// the item click listener with the tapped position.
package com.yuntongxun.ecdemo.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

public class OverflowHelper {

    private final OverflowAdapter adapter;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public OverflowHelper(Context context) {
        adapter = new OverflowAdapter(context, null);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOverflowItems(OverflowAdapter.OverflowItem[] items) {
        adapter.setItems(items);
    }

    public void setOnOverflowItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isOverflowShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
