/*
 * One wheel listing the items by String.valueOf, built in addWheels when the dialog is shown.
 * onSubmit maps the wheel's value back to the item at that position and passes both to the
 * listener.
 */
package com.android.sqws.widget.androidpicker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单项滚轮选择器。Each item is shown by its toString(); the listener gets the picked position and
 * item.
 */
public class SinglePicker<T> extends WheelPickerDialog {
    private final List<T> items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    /** An index outside the list opens the wheel at its nearest end. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout content) {
        // An empty list gives a wheel with one blank row through setItems, and onSubmit then
        // reports nothing.
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel = newWheel(context, texts, selectedIndex, false);
        content.addView(wheel);
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            int index = wheel.getValue();
            // The wheel's range is 0 to size - 1, so its value indexes items directly; picking the
            // third row passes index 2 and items.get(2).
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
