/*
 * Carries one command for a BLE device: desc labels it in logs, and datas holds the bytes that
 * BaseManager writes.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

import com.peldadex.btcomlib.utils.BytesUtils;

/**
 * 一条待发送给设备的指令
 */
public class SendMessage {

    public String desc;// 描述，用于日志和查找
    public byte[] datas;// 要写入的数据
    public boolean isNeedEncrypt;

    @Override
    public String toString() {
        return "SendMessage{desc=" + desc + ", datas=" + BytesUtils.bytes2HexStr(datas) + ", isNeedEncrypt=" + isNeedEncrypt + "}";
    }
}
