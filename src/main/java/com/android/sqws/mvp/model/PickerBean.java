package com.android.sqws.mvp.model;

/**
 * 单选滚轮的一项：显示文字 key，设置值 value。
 *
 * toString gives the key, so a picker that shows items by their text shows the key.
 */
public class PickerBean {

    private String key;    // 显示文字
    private int value;    // 设置值

    public PickerBean(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
