package com.android.sqws.widget.androidpicker.wheelpicker.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 底部弹出的滚轮选择框：顶部为 取消 / 标题 / 确定，下方横排放置各个滚轮。
 * Subclasses add their wheels in {@link #addWheels} and read them back in {@link #onSubmit},
 * which runs only when 确定 is tapped.
 */
public abstract class WheelPickerDialog {
    protected final Context context;
    private String title;

    protected WheelPickerDialog(Context context) {
        this.context = context;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    /** Adds the wheels (and their labels) to the horizontal content row. */
    protected abstract void addWheels(LinearLayout content);

    protected abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(context, R.style.SqwsDialogTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.picker_dialog, null);
        ((TextView) root.findViewById(R.id.picker_title)).setText(title);
        addWheels((LinearLayout) root.findViewById(R.id.picker_content));
        root.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** A wheel over the given texts, opened at {@code selected} (clamped into the list). */
    protected static NumberPicker newWheel(Context context, String[] items, int selected, boolean loop) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setItems(wheel, items, selected, loop);
        return wheel;
    }

    protected static void setItems(NumberPicker wheel, String[] items, int selected, boolean loop) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
        wheel.setWrapSelectorWheel(loop);
    }

    /** A plain text label beside a wheel; empty labels add nothing. */
    protected static void addLabel(LinearLayout content, String label) {
        if (label == null || label.length() == 0) {
            return;
        }
        TextView tv = new TextView(content.getContext());
        tv.setText(label);
        tv.setPadding(12, 0, 12, 0);
        content.addView(tv);
    }
}
