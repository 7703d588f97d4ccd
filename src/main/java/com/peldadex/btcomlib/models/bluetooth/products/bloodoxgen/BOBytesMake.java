package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

/**
 * Function: 血氧指令生成器. Frames use the layout BOBytesAnalysis reads: 55 AA, the length, the
 * command, then a check byte equal to the sum of the bytes from index 2, wrapped to a byte.
 */
public class BOBytesMake {

    private static final byte CMD_START = 0x01;

    /**
     * 开始测量指令: 55 AA 02 01 03
     */
    public SendMessage getStartSendMessage() {
        byte[] data = {(byte) 0x55, (byte) 0xAA, 0x02, CMD_START, 0};
        data[data.length - 1] = (byte) (data[2] + data[3]);
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "血氧开始测量指令";
        sendMessage.datas = data;
        return sendMessage;
    }
}
