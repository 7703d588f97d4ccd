/*
 * Sets up the blood-oximeter link on top of BaseManager and routes its traffic. Characteristic
 * notifications from the inherited mServiceGatt are logged as hex and handed to BOBytesAnalysis,
 * which delivers parsed results to the callback set through setBoMeasureCallback. starSendCmd
 * queues the packet built by BOBytesMake. The bound device address lives under its own SpUtil key,
 * separate from the one the scale service reads, and two static helpers sort an oxygen percentage
 * into three bands, as a number or as a resource string.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Function: 血氧管理器
 */

public class BOManager  extends BaseManager {

    private final static String TAG="BOManager";

    private BOBytesAnalysis mBOBytesAnalysis;
    private BOBytesMake mBOBytesMake;

    public BOManager(Context mContext) {
        // Passes the product type, an identifier string, one service UUID, four characteristic
        // UUIDs, a flag and 500 to BaseManager, which decides how they are used.
        super(mContext, ProductStyle.BLOODOXYGEN, "ba11f08c-5f14-0b0d-1080-007cbe238a2b", new String[]{
                "0000cd20-0000-1000-8000-00805f9b34fb"
        }, new String[]{
                "0000cd01-0000-1000-8000-00805f9b34fb",
                "0000cd02-0000-1000-8000-00805f9b34fb",
                "0000cd03-0000-1000-8000-00805f9b34fb",
                "0000cd04-0000-1000-8000-00805f9b34fb"

        }, true, 500);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBOBytesAnalysis = new BOBytesAnalysis();
        mBOBytesMake=new BOBytesMake();

        // The write callback is left empty; only incoming notifications are handled.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG,"BOManager--IDataReadWriteCallback-onCharacteristicChanged"+"--读到-"+ BytesUtils.bytes2HexStr(data));
                mBOBytesAnalysis.resultAnalysis(data);
            }

        });
    }

    /**
     * 是否绑定
     * @return true 已经绑定过，false反之
     */
    public boolean isBondDevice() {
        // Null and empty strings both count as unbound.
        String add = getBondDeviceAddress();
        if (TextUtils.isEmpty(add)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取已绑定设备地址
     */
    public String getBondDeviceAddress() {
        return SpUtil.readString("BO_BOND_DEVICE_ADDRESS", null);
    }

    /**
     * 设置绑定设备地址
     */
    public void setBondDeviceAddress(String address) {
        SpUtil.writeString("BO_BOND_DEVICE_ADDRESS", address);
    }

    /**
     * 设置结果回调
     */
    public void setBoMeasureCallback(BOMesureResult bOMesureResult) {
        mBOBytesAnalysis.setBoMeasureCallback(bOMesureResult);
    }

    /**
     * 发送命令
     */
    public void starSendCmd(){
        // Queued through BaseManager's addSendMsg rather than written to the device here.
        addSendMsg(mBOBytesMake.getStartSendMessage());
    }

    /**
     * Bands: below 90 gives 0, 90 to 94 gives 1, and 95 or above gives 2; for example 93 gives 1
     * and 97 gives 2.
     */
    public static int getBOLevel(int boNumber) {
        int level = 0;
        if (boNumber < 90)
            level = 0;
        else if (boNumber >= 90 && boNumber <= 94)
            level = 1;
        else
            level = 2;
        return level;
    }

    /**
     * 获取结论
     */
    public static String getBOLevelDesc(int boNumber) {
        // Uses the same thresholds as getBOLevel, so levels 0, 1 and 2 map to the resources zhdpd,
        // qdpd and zhch respectively.
        String boStr = "";
        if (boNumber < 90)
            boStr = BaseActivity.getString_(R.string.zhdpd);
        else if (boNumber >= 90 && boNumber <= 94)
            boStr =BaseActivity.getString_(R.string.qdpd);
        else
            boStr =BaseActivity.getString_(R.string.zhch);
        return boStr;
    }

}
