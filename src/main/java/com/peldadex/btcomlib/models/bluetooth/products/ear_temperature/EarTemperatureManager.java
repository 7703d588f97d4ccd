/*
 * Connects the ear-thermometer Bluetooth link to its packet decoder and encoder. The constructor
 * passes BaseManager the product type and the service and characteristic UUID strings. It then
 * routes every changed-characteristic payload from mServiceGatt into EarTemperatureBytesAnalysis,
 * which reports to the callback set through setEarTemperatureMeasureCallback. The paired device
 * address is stored in SpUtil under a fixed key. The acknowledgement packet is built by
 * EarTemperatureBytesMake and queued with addSendMsg. Static helpers turn device error codes and
 * temperatures into display strings or a level number.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 耳温枪 业务逻辑管理类
 */

public class EarTemperatureManager extends BaseManager {

    private final static String TAG = "EarTemperatureManager";

    private EarTemperatureBytesAnalysis mEarTemperatureBytesAnalysis = new EarTemperatureBytesAnalysis();
    private EarTemperatureBytesMake mEarTemperatureBytesMake = new EarTemperatureBytesMake();

    public EarTemperatureManager(Context mContext) {
        super(mContext, ProductStyle.EAR_THERMOMETER,"0000fff0-0000-1000-8000-00805f9b34fb", new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"}, true, 500);
        // Notifications reach the decoder only through this callback. writeData does nothing, so
        // outgoing writes are not observed by this manager.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] writeData) {

            }

            @Override
            public void onCharacteristicChanged(final byte[] readData) {
                LogUtils.i(TAG, "EarTemperatureManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" +  BytesUtils.bytes2HexStr(readData));
                mEarTemperatureBytesAnalysis.resultAnalysis(readData);
            }
        });
    }

    /**
     * 是否已有配对设备
     */
    public boolean isBondDevice() {
        // Both null, the default when nothing has been stored, and an empty string count as not
        // bonded.
        String add = getBondDeviceAddress();
        return !TextUtils.isEmpty(add);
    }

    /**
     * 获取配对设备地址
     */
    public String getBondDeviceAddress() {
        // Uses the same key as setBondDeviceAddress, so the two strings must be changed together.
        return SpUtil.readString("EarTemperature_BOND_DEVICE_ADDRESS", null);
    }

    public void setBondDeviceAddress(String mac) {
        SpUtil.writeString("EarTemperature_BOND_DEVICE_ADDRESS", mac);
    }

    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult earTemperatureMesureResult) {
        mEarTemperatureBytesAnalysis.setEarTemperatureMeasureCallback(earTemperatureMesureResult);
    }

    public void sendReceiveSuccessACK() {
        // The bytes come from EarTemperatureBytesMake and are queued through BaseManager's
        // addSendMsg instead of being written directly.
        addSendMsg(mEarTemperatureBytesMake.getReceiveSuccessAck());
    }

    public static String getErrorCodeDesc(int errorCode){
        // Codes 0x01 through 0x06 each map to one localized string. Any other code, including 0 or
        // a negative value, returns an empty string.
        if (errorCode == 0x01) {
            return BaseActivity.getString_(R.string.clwdgd);
        } else if (errorCode == 0x02) {
            return BaseActivity.getString_(R.string.clwdgg);
        } else if (errorCode == 0x03) {
            return BaseActivity.getString_(R.string.hjwdgd);
        } else if (errorCode == 0x04) {
            return BaseActivity.getString_(R.string.hjwdgg);
        } else if (errorCode == 0x05) {
            return BaseActivity.getString_(R.string.dld);
        } else if (errorCode == 0x06) {
            return BaseActivity.getString_(R.string.clcw);
        } else{
            return "";
        }
    }

    public static String getResultDesc(float temperature){
        // Bands are tested from low to high on the raw value; for example, 36.8 lands in the
        // second band and 38.5 in the fourth. A value for which no test holds, such as NaN, gets
        // an empty string.
        if (temperature < 36) {
            return BaseActivity.getString_(R.string.guodi);
        } else if (temperature >= 36 && temperature <= 37.3f) {
            return BaseActivity.getString_(R.string.zhengchang);
        } else if (temperature >= 37.4f && temperature <= 38) {
            return BaseActivity.getString_(R.string.dire);
        } else if (temperature >= 38.1f && temperature <= 39) {
            return BaseActivity.getString_(R.string.zhdfr);
        } else if (temperature >= 39.1f && temperature <= 41) {
            return BaseActivity.getString_(R.string.gaore);
        } else if (temperature >= 41.1f) {
            return BaseActivity.getString_(R.string.chaogaore);
        } else {
            return "";
        }
    }

    public static int getResultLevel(float temperature){
        // The value passes through NumUtils.numBaoLiuWei1 before the same bands as getResultDesc
        // are tested; for example, 39.5 gives level 4. Unlike getResultDesc, a value that matches
        // no band falls to level 1 rather than an empty result.
        temperature = NumUtils.numBaoLiuWei1(temperature);
        ///0=过低 1=正常 2=低热 3=中度发热 4=高热 5=超高热
        if (temperature < 36) {
            return 0;
        } else if (temperature >= 36 && temperature <= 37.3f) {
            return 1;
        } else if (temperature >= 37.4f && temperature <= 38) {
            return 2;
        } else if (temperature >= 38.1f && temperature <= 39) {
            return 3;
        } else if (temperature >= 39.1f && temperature <= 41) {
            return 4;
        } else if (temperature >= 41.1f) {
            return 5;
        } else {
            return 1;
        }
    }
}
