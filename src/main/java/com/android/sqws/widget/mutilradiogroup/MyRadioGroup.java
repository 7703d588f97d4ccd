/*
 * Keeps a single selection across RadioButtons nested at any depth. Each added child is searched,
 * and every button found gets one shared listener. That listener unchecks the button recorded in
 * checkedId, records the new one and tells the group's listener.
 */
package com.android.sqws.widget.mutilradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可多行排列的单选组：RadioButton 可以放在子布局里（例如每行一个 LinearLayout），组内仍只能选中一个。
 */
public class MyRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    /**
     * True only while the previous button is being unchecked, so the callback that unchecking
     * triggers is ignored.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events carry no new selection, so only a button becoming checked changes the
            // group.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            // Uncheck the previous button without re-entering this listener.
            protectFromCheckedChange = true;
            if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                // findViewById searches all descendants, so the previous button is found even
                // inside a nested row.
                View previous = findViewById(checkedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            checkedId = buttonView.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, checkedId);
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewGroup's other addView overloads and layout inflation all end in this one, so every child
     * passes through here. Buttons added to a nested layout after that layout joined the group are
     * not hooked.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        attachRadioButtons(child);
    }

    /**
     * 找出子视图（含嵌套布局）中的 RadioButton 并接管它们的选中事件
     */
    private void attachRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A real id is needed because the group finds the previous button by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // An initially checked button becomes the selection without calling the group's
            // listener.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            // This replaces any listener the button already had.
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachRadioButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
