/*
 * Decodes notification packets from the ear thermometer and turns them into calls on the
 * registered EarTemperatureMesureResult. resultAnalysis dispatches on the first byte to a reading,
 * power-off or error handler. Each handler delivers its callback through BaseHandle.post instead
 * of calling it inline. Readings that arrive too close together are dropped, based on the last
 * accepted time kept in two fields. No packet is decoded until setEarTemperatureMeasureCallback
 * has supplied a callback.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 解析收到的数据
 */

public class EarTemperatureBytesAnalysis extends BaseHandle {

    private final static String TAG = "EarTemperatureBytesAnalysis";

    /**
     * Set by setEarTemperatureMeasureCallback; while it is null, resultAnalysis drops every packet
     * before even logging it.
     */
    private EarTemperatureMesureResult earTemperatureMesureResult;

    /**
     * Formatted and millisecond times of the last accepted reading, which doResult uses to drop
     * repeats; they start as null and 0.
     */
    private String mesurTime;
    private long mesurTimeLong;

    /**
     * 接收数据解析
     */
    public void resultAnalysis(byte[] mesureResultBytes) {
        if (earTemperatureMesureResult == null) return;
        if (mesureResultBytes == null || mesureResultBytes.length < 2) return;
        LogUtils.i(TAG, "resultAnalysis----" + BytesUtils.bytes2HexStr(mesureResultBytes));

        // Masking with 0xFF reads the command byte as unsigned so it can equal 0xFF, 0xF0 or 0xEE;
        // any other value is ignored. The length check above guarantees that byte 1 exists for
        // every handler.
        int cmd = mesureResultBytes[0] & 0xFF;

        switch (cmd) {
            case 0xFF://测量结果
                doResult(mesureResultBytes);
                break;
            case 0xF0://设备关机
                doPoweroff(mesureResultBytes);
                break;
            case 0xEE://错误码
                doError(mesureResultBytes);
                break;
        }
    }

    private void doResult(byte[] mesureResultBytes) {
        // Bytes 2 and 3 hold the temperature, so shorter packets are skipped. A reading is
        // discarded when its formatted time equals the previous one or when less than 2000 ms have
        // passed. For example, readings at 10000 and 11500 ms keep only the first.
        if (mesureResultBytes.length < 4) return;
        long time = System.currentTimeMillis();
        String timeDate = TimeUtils.formatTime1(time);
        if (TextUtils.equals(mesurTime, timeDate) || time - mesurTimeLong < 2000) {
            LogUtils.i(TAG, "体温测量时间一致 被reture");
            return;
        }
        mesurTime = timeDate;
        mesurTimeLong = time;

        // Bytes 2 and 3 form a big-endian unsigned value in tenths; for example, 0x01 0x6F gives
        // 367 and so 36.7F. Byte 1 is passed through unchanged as a signed byte.
        final EarTemMesureResult earTemMesureResult = new EarTemMesureResult(time, mesureResultBytes[1], (get2ByteValue(mesureResultBytes[2], mesureResultBytes[3]) / 10F));

        post(new Runnable() {
            @Override
            public void run() {
                earTemperatureMesureResult.mesureResult(earTemMesureResult);
            }
        });
    }

    /**
     * Both bytes are masked before shifting so a set top bit is not sign-extended; for example,
     * 0x80 0x00 gives 32768 rather than a negative number.
     */
    private int get2ByteValue(byte byteHigh8, byte byteLow8) {
        int high = byteHigh8 & 0xFF;
        int low = byteLow8 & 0xFF;
        return high << 8 | low;
    }

    private void doError(byte[] mesureResultBytes) {
        final int errCmd = mesureResultBytes[1] & 0xFF;
        LogUtils.i(TAG, "-------doError--------errCmd = " + errCmd);
        post(new Runnable() {
            @Override
            public void run() {
                earTemperatureMesureResult.error(errCmd);
            }
        });
    }

    private void doPoweroff(byte[] mesureResultBytes) {
        int poweroff = mesureResultBytes[1] & 0xFF;
        // Only a second byte of 0xFF triggers the power-off callback; any other value is ignored
        // without a callback.
        if (poweroff == 0xFF)
            post(new Runnable() {
                @Override
                public void run() {
                    earTemperatureMesureResult.onDevicePoweroff();
                }
            });
    }

    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult earTemperatureMesureResult) {
        this.earTemperatureMesureResult = earTemperatureMesureResult;
    }
}
