package com.android.sqws.mvp.model;

import java.io.Serializable;

/**
 * /equipment/getEquipmentList 返回的一条设备绑定记录。
 *
 * FEQU_TYPE: 01=腕表, 02=孕体机, 03=血压计, 04=血糖仪, 05=手环, 06=血糖尿酸仪, 07=动感脑体机,
 * 08=心率血氧仪, 09=E80手表. The upper-case names are the JSON keys.
 */
public class UserEquipmentBind implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FID;    // 绑定记录ID
    private String FEQU_TYPE;    // 设备类型
    private String FSN;    // 设备编号或mac地址

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFEQU_TYPE() {
        return FEQU_TYPE;
    }

    public void setFEQU_TYPE(String FEQU_TYPE) {
        this.FEQU_TYPE = FEQU_TYPE;
    }

    public String getFSN() {
        return FSN;
    }

    public void setFSN(String FSN) {
        this.FSN = FSN;
    }
}
