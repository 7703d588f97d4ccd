package com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

/**
 * 体脂秤回调，在主线程回调
 */
public interface IScaleMeasureCallback {

    /** A reply to an update command: its status byte and the packet number it concerns. */
    void dealScaleResponse(int scalehaveResopnse, int functionRs);

    void onReceiveMeasureResult(ScaleMeasureResult result);// 测量结果

    void onReceivedynamicMeasureResult(ScaleMeasureResult result);// 测量中的实时体重

    void onWeightOverLoad();// 超重

    void onScaleWake();// 醒屏

    void onScaleSleep();// 息屏

    void onReceiveHistoryRecord(ScaleMeasureResult result);// 历史记录

    void onFatMeasureError(int errorCode);// 体脂测量出错

    void onHistoryDownloadDone();// 历史记录接收完成

    void unitChange(String unit);// 单位改变

    void onLowPower();// 电量低

    void setUserInfoSuccess();// 设置用户信息成功

    void receiveTime(long time);// 秤的时间
}
