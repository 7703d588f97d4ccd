package com.android.sqws.widget.androidpicker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮选择器. An int range gives Integer items; a decimal range gives Double items that are
 * exact to the step's decimals (2.5, 2.6, ... not 2.6000000000000001), so item.floatValue() prints
 * back as the shown text.
 */
public class NumberPicker extends WheelPickerDialog {
    private final List<Number> numbers = new ArrayList<>();
    private double selectedValue = Double.NaN;
    private int itemWidth;
    private int offset = 3;
    private boolean cycleDisable = true;
    private String label;
    private android.widget.NumberPicker wheel;
    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Width of the wheel in dp. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** false lets the wheel run round from the last number to the first. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Rows shown on each side of the selected one; sets the wheel's height. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** Unit shown after the wheel. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setRange(int start, int end, int step) {
        numbers.clear();
        for (int i = start; i <= end; i += step) {
            numbers.add(i);
        }
    }

    public void setRange(double start, double end, double step) {
        numbers.clear();
        BigDecimal last = BigDecimal.valueOf(end);
        BigDecimal inc = BigDecimal.valueOf(step);
        for (BigDecimal v = BigDecimal.valueOf(start); v.compareTo(last) <= 0; v = v.add(inc)) {
            numbers.add(v.doubleValue());
        }
    }

    /** Selects the number nearest to the given value. */
    public void setSelectedItem(int item) {
        this.selectedValue = item;
    }

    public void setSelectedItem(double item) {
        this.selectedValue = item;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.onNumberPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout content) {
        String[] texts = new String[numbers.size()];
        int selected = 0;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(numbers.get(i));
            if (!Double.isNaN(selectedValue) && Math.abs(numbers.get(i).doubleValue() - selectedValue)
                    < Math.abs(numbers.get(selected).doubleValue() - selectedValue)) {
                selected = i;
            }
        }
        wheel = newWheel(context, texts, selected, !cycleDisable);
        float density = context.getResources().getDisplayMetrics().density;
        int width = itemWidth > 0 ? (int) (itemWidth * density) : LinearLayout.LayoutParams.WRAP_CONTENT;
        content.addView(wheel, new LinearLayout.LayoutParams(width, (int) ((offset * 2 + 1) * 36 * density)));
        addLabel(content, label);
    }

    @Override
    protected void onSubmit() {
        if (onNumberPickListener != null && !numbers.isEmpty()) {
            int index = wheel.getValue();
            onNumberPickListener.onNumberPicked(index, numbers.get(index));
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
