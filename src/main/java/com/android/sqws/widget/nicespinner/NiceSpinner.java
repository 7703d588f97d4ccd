/*
 * Text field that shows the selected item's name. A click opens a modal ListPopupWindow anchored
 * to it that lists every item, and picking a row calls setSelectedIndex and closes the popup. The
 * choice is read back through getItemValueId, since there is no change callback.
 */
package com.android.sqws.widget.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示选中项的文字，点击后在下方弹出全部选项，选中后收起。
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * Holds a copy, so later changes to the caller's list don't show until attachDataSource is
     * called again.
     */
    private final List<SpinnerItem> items = new ArrayList<>();
    private int selectedIndex;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.widget_nice_spinner_arrow, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /**
     * 设置选项并选中第一项
     */
    public void attachDataSource(List<SpinnerItem> dataset) {
        items.clear();
        if (dataset != null) {
            items.addAll(dataset);
        }
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0).getName());
    }

    /**
     * 选中第 position 项（从 0 开始）；超出范围时不变
     */
    public void setSelectedIndex(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        setText(items.get(position).getName());
    }

    /**
     * 选中项的 id（提交值）；没有选项时为空串
     */
    public String getItemValueId() {
        // selectedIndex stays inside the list because attachDataSource resets it to 0 and
        // setSelectedIndex rejects out-of-range values.
        return items.isEmpty() ? "" : items.get(selectedIndex).getId();
    }

    private void showDropDown() {
        // Nothing opens when there are no items or the view is disabled.
        if (items.isEmpty() || !isEnabled()) {
            return;
        }
        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        // ArrayAdapter shows each item's toString() in the rows, while the field itself shows
        // getName().
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                // The field refers to the popup built on this click, since a new one is made every
                // time.
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
        // Called after show() so the list already exists, and it scrolls to the current choice.
        popupWindow.setSelection(selectedIndex);
    }
}
