package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

/**
 * 耳温枪指令生成
 */
public class EarTemperatureBytesMake {

    /**
     * 接收成功应答: the result command 0xFF followed by 0x01, telling the thermometer its reading
     * arrived.
     */
    public SendMessage getReceiveSuccessAck() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "耳温接收成功应答";
        sendMessage.datas = new byte[]{(byte) 0xFF, 0x01};
        return sendMessage;
    }
}
