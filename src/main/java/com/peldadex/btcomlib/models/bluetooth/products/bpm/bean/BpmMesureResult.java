package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 血压测量结果. Kept in the BpmMesureResult table (BpmMesureResult_Table) while it waits to be
 * uploaded.
 */
public class BpmMesureResult extends BaseModel {

    public long id;
    public long userID;// 测量人
    public String authKey;
    public int mesureUnit;// 单位
    public int mesureStation;// 测量状态
    public int systolicPressure;// 收缩压
    public int diastolicPressure;// 舒张压
    public int pulse;// 脉搏
    public String testTime;// 测量时间

    @Override
    public String toString() {
        return "BpmMesureResult{id=" + id + ", userID=" + userID + ", authKey=" + authKey + ", mesureUnit=" + mesureUnit
                + ", mesureStation=" + mesureStation + ", systolicPressure=" + systolicPressure + ", diastolicPressure="
                + diastolicPressure + ", pulse=" + pulse + ", testTime=" + testTime + "}";
    }
}
