/*
 * Subclass of SegmentedGroup that adds nothing beyond two constructors passing straight to the
 * library class.
 */
package com.android.sqws.widget.radiogroup;

import android.content.Context;
import android.util.AttributeSet;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 分段选择的 RadioGroup：即 android-segmented 的 SegmentedGroup
 */
public class SegmentedRadioGroup extends SegmentedGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
