/*
 * Describes one device in the device list: binding record ID, name, code or MAC address, type and
 * icon. It is Serializable, so a whole instance can be put into an intent extra and read back on
 * the binding screen.
 */
package com.android.sqws.mvp.model;

import java.io.Serializable;

/**
 * 设备列表中的一项，带到绑定页面（Serializable extra "equip"）。
 */
public class EquipmentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fid;    // 绑定记录ID
    private String fname;    // 设备名称
    private String fcode;    // 设备编号或mac地址
    /**
     * Kept as text, so it can be compared with the binding table's type values without conversion.
     */
    private String ftype;    // 设备类型，与UserEquipmentBind.FEQU_TYPE相同
    /**
     * Primitive int, so it stays 0 until setIcon is called.
     */
    private int icon;    // 图标资源ID

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
