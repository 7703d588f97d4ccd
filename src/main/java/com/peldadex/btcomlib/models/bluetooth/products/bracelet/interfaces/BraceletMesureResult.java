/*
 * Receives the bracelet's replies and events, one method per kind: command acknowledgements, live
 * activity and heart-rate samples, firmware version, update-mode outcomes and the end of history
 * sync.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;

/**
 * 手环回调，在主线程回调
 */
public interface BraceletMesureResult {

    void sysTimeSuccess();// 同步时间成功

    void setUserInfoSuccess();// 设置用户信息成功

    void setXlCycSuccess();// 设置心率周期成功

    void getRealTimeData(WalkBean walkBean);// 实时运动数据

    void getRealTimeXlData(RateBean rateBean);// 实时心率

    void openOtaSuccess();// 进入升级模式成功

    void lowpower();// 电量低，不能升级

    void version(String version);// 固件版本号

    void sysHistoryDataFinish();// 历史数据同步完成
}
