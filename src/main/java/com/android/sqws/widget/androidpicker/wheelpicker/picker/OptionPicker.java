/*
 * SinglePicker over a string array, with a listener adapter that forwards each pick to an
 * OnOptionPickListener as position and text.
 */
package com.android.sqws.widget.androidpicker.wheelpicker.picker;

import android.app.Activity;

import java.util.Arrays;

/**
 * 文字选项滚轮选择器。
 */
public class OptionPicker extends SinglePicker<String> {

    public OptionPicker(Activity activity, String[] options) {
        super(activity, Arrays.asList(options));
    }

    public void setOnOptionPickListener(final OnOptionPickListener listener) {
        // Each call replaces the earlier item listener, so only the last option listener is
        // called.
        setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                listener.onOptionPicked(index, item);
            }
        });
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String option);
    }
}
