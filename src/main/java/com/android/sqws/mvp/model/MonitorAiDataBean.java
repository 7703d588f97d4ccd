/*
 * Pairs a type code and its display name with an int icon id; iconId is 0 until set, and nothing
 * checks it against real resources.
 */
package com.android.sqws.mvp.model;

public class MonitorAiDataBean {

    private String ftype;
    private String ftypeName;
    private int iconId;

    public String getFtypeName() {
        return ftypeName;
    }

    public void setFtypeName(String ftypeName) {
        this.ftypeName = ftypeName;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
