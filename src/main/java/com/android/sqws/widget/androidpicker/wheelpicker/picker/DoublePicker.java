/*
 * Two wheels side by side, built on WheelPickerDialog. The setters store the data, labels and
 * start positions, addWheels builds both wheels when the dialog is shown, and onSubmit reports
 * their values on confirm. Setters therefore have to be called before show to take effect.
 */
package com.android.sqws.widget.androidpicker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 双列滚轮选择器, e.g. hour + minute or systolic + diastolic. Each wheel has an optional label
 * before it and after it; the listener gets the two picked positions.
 */
public class DoublePicker extends WheelPickerDialog {
    private final List<String> firstData;
    private final List<String> secondData;
    private String firstPrefix, firstSuffix, secondPrefix, secondSuffix;
    /**
     * Start positions, 0 by default; newWheel clamps them into each list, so an index that is too
     * large opens at the last entry.
     */
    private int firstIndex, secondIndex;
    private NumberPicker firstWheel, secondWheel;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setFirstLabel(String prefix, String suffix) {
        this.firstPrefix = prefix;
        this.firstSuffix = suffix;
    }

    public void setSecondLabel(String prefix, String suffix) {
        this.secondPrefix = prefix;
        this.secondSuffix = suffix;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout content) {
        // The row's order is prefix, first wheel, suffix, then the same for the second wheel;
        // addLabel skips null or empty labels.
        addLabel(content, firstPrefix);
        firstWheel = newWheel(context, firstData.toArray(new String[0]), firstIndex, false);
        content.addView(firstWheel);
        addLabel(content, firstSuffix);
        addLabel(content, secondPrefix);
        secondWheel = newWheel(context, secondData.toArray(new String[0]), secondIndex, false);
        content.addView(secondWheel);
        addLabel(content, secondSuffix);
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null) {
            // The wheels run from 0 to size - 1, so their values are positions in firstData and
            // secondData.
            onPickListener.onPicked(firstWheel.getValue(), secondWheel.getValue());
        }
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
