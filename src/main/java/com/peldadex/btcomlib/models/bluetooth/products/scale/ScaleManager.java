package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.nio.charset.Charset;

/**
 * 体脂秤管理器. Frames both ways are 0xAB, the count of bytes that follow, a command byte and its
 * data: the layout PeldadexScaleOtaUpdate builds. While a firmware update runs
 * (setUpdateFlag(true)) the scale's replies to the update commands 0x9D (request) and 0x94
 * (packet) carry a status byte and the packet number, low byte first; they go to
 * IScaleMeasureCallback.dealScaleResponse(status, packetNumber), the pair
 * PeldadexScaleOtaUpdate.dealScaleResponse takes.
 */
public class ScaleManager extends BaseManager {

    private static final String TAG = "ScaleManager";
    private static final int HEAD = 0xAB;
    private static final int CMD_VERSION = 0x9B;
    private static final int CMD_OTA_REQUEST = 0x9D;
    private static final int CMD_OTA_PACKET = 0x94;

    private IScaleMeasureCallback mIMeasureResultCallback;
    private boolean isUpdateFlag;// 是否正在升级
    public String version;// 秤的固件版本号

    public ScaleManager(Context mContext, long sendInterval) {
        super(mContext, ProductStyle.SCALE, "0000ffb0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000ffb1-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000ffb2-0000-1000-8000-00805f9b34fb"}, true, sendInterval);
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "ScaleManager--onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                resultAnalysis(data);
            }
        });
    }

    public void setmIMeasureResultCallback(IScaleMeasureCallback iMeasureResultCallback) {
        this.mIMeasureResultCallback = iMeasureResultCallback;
    }

    public void setUpdateFlag(boolean isUpdateFlag) {
        this.isUpdateFlag = isUpdateFlag;
    }

    /**
     * 获取固件版本号: AB 01 9B. The reply carries the version as text after the command byte.
     */
    public void getVersion() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "获取秤的固件版本号";
        sendMessage.datas = new byte[]{(byte) HEAD, 0x01, (byte) CMD_VERSION};
        addSendMsg(sendMessage);
    }

    private void resultAnalysis(byte[] data) {
        if (data == null || data.length < 3 || (data[0] & 0xFF) != HEAD) return;
        int cmd = data[2] & 0xFF;
        if (cmd == CMD_VERSION) {
            version = new String(data, 3, data.length - 3, Charset.forName("US-ASCII")).trim();
            LogUtils.i(TAG, "秤的固件版本号 version = " + version);
        } else if ((cmd == CMD_OTA_REQUEST || cmd == CMD_OTA_PACKET) && isUpdateFlag && data.length >= 4) {
            final int status = data[3] & 0xFF;
            final int position = data.length >= 6 ? BytesUtils.getIntFrom2Byte(data[5], data[4]) : 0;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mIMeasureResultCallback != null)
                        mIMeasureResultCallback.dealScaleResponse(status, position);
                }
            });
        } else {
            LogUtils.i(TAG, "未处理的数据 cmd = " + Integer.toHexString(cmd));
        }
    }
}
