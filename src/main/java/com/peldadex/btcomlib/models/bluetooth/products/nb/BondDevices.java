/*
 * DBFlow model for a bound device, keeping the local row key apart from the server's record id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 已绑定的设备, stored through BondDevices_Table.
 */
public class BondDevices extends BaseModel {

    public long id;
    public int type;// 设备类型
    /**
     * Differs from id: id keys the local row, while this is the server's own number.
     */
    public int _id;// 服务器上的记录id
    public String create_time;
    public String device_id;
    public String user_id;
    public String sn;// 设备序列号
}
