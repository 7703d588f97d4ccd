/*
 * Connects a three-in-one meter through BaseManager and sends each characteristic notification to
 * a ThreeOneBytesAnalysis instance, which turns packets into results for the callback set with
 * setThreeOneMeasureCallback. The bonded device address is kept through SpUtil under a fixed key.
 * Static helpers classify glucose, uric acid and another reading into integer codes, and matching
 * helpers map those codes to string resources. The codes that the classifiers return are the
 * inputs the description helpers expect.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class ThreeOneManager extends BaseManager {

    private static final String TAG = "ThreeOneManager";
    private ThreeOneBytesAnalysis mThreeOneBytesAnalysis;
    private ThreeOneBytesMake mThreeOneBytesMake;

    public ThreeOneManager(Context mContext) {
        // Passes the product style, a service UUID, two single-entry UUID arrays, false and 300L
        // to BaseManager. mServiceGatt is used right after this call, so it must exist once the
        // super constructor returns.
        super(mContext
                , ProductStyle.THREE_IN_ONE
                , "0000ff12-0000-1000-8000-00805f9b34fb"
                , new String[]{"0000ff01-0000-1000-8000-00805f9b34fb"}
                , new String[]{"0000ff02-0000-1000-8000-00805f9b34fb"}
                ,false
                ,300L);
        mThreeOneBytesAnalysis = new ThreeOneBytesAnalysis(mContext);
        mThreeOneBytesMake = new ThreeOneBytesMake();

        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void onCharacteristicChanged(final byte[] bytes) {
                // The packet is handed on through post instead of being parsed inside the GATT
                // callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "ThreeOneManager--IDataReadWriteCallback-onCharacteristicChanged--读到-"+ BytesUtils.bytes2HexStr(bytes));
                        mThreeOneBytesAnalysis.resultAnalysis(bytes);
                    }
                });
            }
            // Writes are not acted on here.
            @Override
            public void writeData(byte[] bytes) {
            }

        });
    }

    public boolean isBondDevice(){
        String add = getBondDeviceAddress();
        // A missing key reads as null, so an unbonded state and an empty stored address both
        // return false.
        return !TextUtils.isEmpty(add);
    }

    public String getBondDeviceAddress(){
        return SpUtil.readString("ThreeOne_BOND_DEVICE_ADDRESS",null);
    }

    public void setBondDeviceAddress(String address){
        SpUtil.writeString("ThreeOne_BOND_DEVICE_ADDRESS", address);
    }
   /**
     * 设置三合一测量结果监听
     */
    public void setThreeOneMeasureCallback(ThreeOneMesureResult threeOneMesureResult){
        mThreeOneBytesAnalysis.setThreeOneMeasureCallback(threeOneMesureResult);
    }

    /**
     * 血糖值的判断
     * @param time 测量时段，2 为餐后，0、1、3 为空腹或餐前
     * @param resultValue
     * @return
     */
    public static int computerBGResult(int time, float resultValue) {
        // Returns 2 below 3.9, 0 up to the normal limit, 1 up to the upper limit, and 3 above it.
        // For example, time 2 with 9.0 is above 8.0 and at most 10, so the result is 1. Any other
        // time, or a NaN value that fails every comparison, falls through to 0.
        switch (time) {
            case 0:
            case 1:
            case 3:
                if (resultValue < 3.9f) {
                    return 2;
                } else if (resultValue >= 3.9f && resultValue <= 6.1f) {
                    return 0;
                } else if (resultValue > 6.1f && resultValue <= 7.0f) {
                    return 1;
                } else if (resultValue > 7.0f){
                    return 3;
                }
                break;
            case 2:
                if (resultValue < 3.9f) {
                    return 2;
                } else if (resultValue >= 3.9f && resultValue <= 8.0f) {
                    return 0;
                } else if (resultValue > 8.0f && resultValue <= 10f) {
                    return 1;
                } else if (resultValue > 10.0f){
                    return 3;
                }
                break;
        }
        return 0;
    }

    public static String computerBGResultDesc( int result) {
        // Expects the codes from computerBGResult. Any value other than 0, 1 or 2, including 3,
        // maps to buliang.
        if (result==0){
            return BaseActivity.getString_(R.string.lianghao);
        }else if(result==1){
            return BaseActivity.getString_(R.string.yiban);
        }else if(result==2){
            return BaseActivity.getString_(R.string.piandi);
        }else {
            return BaseActivity.getString_(R.string.buliang);
        }
    }

    //尿酸值结果描述
    public static String computerUAResultDesc( int result) {
        // Any code other than 0 maps to pianzhong.
        if (result==0){
            return BaseActivity.getString_(R.string.zhengchang);
        }else {
            return BaseActivity.getString_(R.string.pianzhong);
        }
    }

    //尿酸值判断
    public static int computerUAHResult(int sex, int age,int resultValue){
        /*根据性别及年龄来进行尿酸值的换算*/
        if(sex == 0){//男性
            if (age <= 60){//根据性别划分年龄不同范围
                if (resultValue >= 149 &&  resultValue <= 416){
                    return 0;
                }else if (resultValue > 416){
                    return 1;
                }
            }else {//大于60岁
                if(resultValue >= 250 && resultValue <= 476 ){
                    return 0;
                }else if(resultValue > 476){
                    return 1;
                }
            }
        }else if(sex == 1){//女性
            if (age <= 60){
                if(resultValue >= 89 && resultValue <= 357){
                    return 0;
                }else if(resultValue > 357){
                    return 1;
                }
            }else {
                if(resultValue >= 190 && resultValue <= 434){
                    return 0;
                }else if(resultValue > 434){
                    return 1;
                }
            }
        }
        return 0;
    }


    public static int computerTZHHResult(float resultValue){
        // The comparisons use the value returned by NumUtils.numBaoLiuWei2, not the raw argument.
        resultValue= NumUtils.numBaoLiuWei2(resultValue);
        // Unlike computerBGResult, 0 here means low, 1 means within 2.86 to 5.98 inclusive and 2
        // means above. For example, 6.2 gives 2.
        if(resultValue<2.86f){
            return 0;
        }else if(resultValue>=2.86f&&resultValue<=5.98f){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Takes the codes from computerTZHHResult. Any value other than 0 or 1 maps to T_guogao.
     */
    public static String computerTZHHResultDesc(int type){
        if(type==0){
            return BaseActivity.getString_(R.string.T_guodi);
        }else if(type==1){
            return BaseActivity.getString_(R.string.T_zhengchang);
        }else {
            return BaseActivity.getString_(R.string.T_guogao);
        }
    }

    public void clear(){
        // Clears only the stored packets, so an end flag already set still blocks parsing until
        // the 2 s timer fires.
        if (mThreeOneBytesAnalysis!=null){
            mThreeOneBytesAnalysis.clear();
        }
    }

}
