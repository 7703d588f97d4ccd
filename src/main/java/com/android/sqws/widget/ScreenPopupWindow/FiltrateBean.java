package com.android.sqws.widget.ScreenPopupWindow;

import java.util.List;

/**
 * 筛选条件的一组：组名和可选项. ScreenPopWindow lets one option per group be selected and reports
 * the selected option's id, or "-1" when the group has none.
 */
public class FiltrateBean {
    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /** 一个可选项：显示文字 value，回传值 id。 */
    public static class Children {
        private String value;
        private String id;
        private boolean isSelected;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
