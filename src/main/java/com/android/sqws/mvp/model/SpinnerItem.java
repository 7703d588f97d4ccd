package com.android.sqws.mvp.model;

/**
 * 下拉框的一项：id 为提交的值，name 为显示文字。
 *
 * toString gives the name, so a spinner that shows items by their text shows the name.
 */
public class SpinnerItem {

    private String id;    // 提交值
    private String name;    // 显示文字

    public SpinnerItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
