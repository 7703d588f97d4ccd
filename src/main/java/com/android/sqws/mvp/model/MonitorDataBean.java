/*
 * Holds a type code with its display name; both start null and are set independently through plain
 * accessors.
 */
package com.android.sqws.mvp.model;

public class MonitorDataBean {

    private String ftype;
    private String ftypeName;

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
}
