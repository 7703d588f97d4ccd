package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

import java.util.Calendar;

/**
 * 手环指令生成. Every command is a 20-byte packet: a group byte (01 system, 02 read, 03 set), a
 * command byte, then its data, zero-filled. The bracelet answers with the same two bytes, which
 * BraceletBytesAnalysis recognises.
 */
public class BraceletBytesMake {

    private SendMessage make(String desc, int group, int cmd, int... data) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) group;
        bytes[1] = (byte) cmd;
        for (int i = 0; i < data.length; i++) {
            bytes[2 + i] = (byte) data[i];
        }
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = desc;
        sendMessage.datas = bytes;
        return sendMessage;
    }

    /**
     * 同步时间: 03 01 yy MM dd HH mm ss
     */
    public SendMessage sysTime() {
        Calendar c = Calendar.getInstance();
        return make("同步时间", 0x03, 0x01, c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /**
     * 设置用户信息: 03 10 height(cm) weight(kg) sex
     */
    public SendMessage setUserInfo(int height, int weight, int sex) {
        return make("设置用户信息", 0x03, 0x10, height, weight, sex);
    }

    /**
     * 关闭消息提醒: 03 11 00
     */
    public SendMessage getCloseNotification() {
        return make("关闭消息提醒", 0x03, 0x11, 0x00);
    }

    /**
     * 抬手亮屏: 03 12 01 on / 00 off
     */
    public SendMessage setUPHandGesture(boolean isOpen) {
        return make("抬手亮屏", 0x03, 0x12, isOpen ? 1 : 0);
    }

    /**
     * 心率测量周期: 03 26 minutes
     */
    public SendMessage setHeartCycle(int min) {
        return make("设置心率周期" + min, 0x03, 0x26, min);
    }

    /**
     * 实时运动数据: 02 07
     */
    public SendMessage getLiveData() {
        return make("获取实时数据", 0x02, 0x07);
    }

    /**
     * 固件版本号: 02 01
     */
    public SendMessage getVersionData() {
        return make("获取固件版本号", 0x02, 0x01);
    }

    /**
     * 实时心率: 02 09 01 on / 00 off
     */
    public SendMessage getHeartRate(boolean isOn) {
        return make("实时心率" + isOn, 0x02, 0x09, isOn ? 1 : 0);
    }

    /**
     * 进入升级模式: 01 01
     */
    public SendMessage getOtaUpdateCmd() {
        return make("进入升级模式", 0x01, 0x01);
    }
}
