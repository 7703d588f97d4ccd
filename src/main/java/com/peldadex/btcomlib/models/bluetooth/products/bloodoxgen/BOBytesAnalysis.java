/*
 * Validates blood-oxygen notification packets and turns them into callbacks. resultAnalysis drops
 * input when no callback is set, the packet is under 3 bytes or its checksum fails, and passes
 * packets headed 0x55 0xAA to doResult. doResult reads oxygen from byte 3 and pulse from byte 4,
 * reporting a zero pulse as an in-progress reading and anything else as a timestamped result, each
 * delivered through post inherited from BaseHandle.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Function: 血氧数据解析器
 */

public class BOBytesAnalysis extends BaseHandle {

    private final static String TAG="BOBytesAnalysis";
    /**
     * Must be set through setBoMeasureCallback before data arrives; until then every packet is
     * discarded.
     */
    private BOMesureResult bOMesureResult;

    private long lastReceiveTime;

    /**
     * 设置结果回调
     */
    public void setBoMeasureCallback(BOMesureResult bOMesureResult) {
        this.bOMesureResult = bOMesureResult;
    }


    /**
     * 处理结果
     */
    public void resultAnalysis(byte[] data) {
        if (bOMesureResult == null) {
            LogUtils.i(TAG,"----bOMesureResult为空");
            return;
        }

        if(data==null || data.length<3){
            return;
        }

        LogUtils.i(TAG,"----resultAnalysis-data = "+ BytesUtils.bytes2HexStr(data));

        boolean isPass=checkData(data);

        if(!isPass) {
            LogUtils.i(TAG,"----resultAnalysis-data = 校验码失败");
            return;
        }

        int head = data[0]& 0xff; // 包头
        int mainCmd = data[1]& 0xff;// 主命令号
        if(head==0x55 && mainCmd==0xAA){
            doResult(data);
        }

    }


    private void doResult(byte[] data) {
        // The pulse is read as an unsigned byte, so values range from 0 to 255.
        final int bloodOxygen = data[3];
        final int pulse = data[4] & 0xff;

        // A zero pulse reports only the oxygen value through mesureing; no result bean is built
        // and lastReceiveTime is left unchanged.
        if(pulse==0){
            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureing(bloodOxygen);
                }
            });
        }else{
            final long nowReceiveTime=System.currentTimeMillis();
            // Two final results within the same millisecond count as one and the second is
            // dropped; for example, with lastReceiveTime 1000 a reading at 1000 returns here,
            // while one at 1001 goes on.
            if(lastReceiveTime==nowReceiveTime){
                LogUtils.i(TAG,"时间相同--测量结果这次被屏蔽掉");
                return;
            }
            lastReceiveTime=nowReceiveTime;
            final BOMesureResultBean boMesureResultBean=new BOMesureResultBean(bloodOxygen,pulse,nowReceiveTime);


            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureResult(boMesureResultBean);
                }
            });



        }
    }


    private boolean checkData(byte[] data){
        boolean isRealData=false;

        byte temp = 0;
        int calc = data.length;
        // Sums bytes from index 2 to the second-to-last into a byte, wrapping modulo 256, and
        // compares the sum with the last byte. Example: 55 AA 02 03 05 gives 0x02+0x03 = 0x05,
        // which matches the last byte, so it passes. With exactly 3 bytes the sum stays 0, so the
        // last byte must be 0.
        for (int i = 2; i < calc - 1; i++) {
            temp += data[i];
        }
        if ((byte) (temp - data[calc - 1]) == 0) {
            isRealData=true;
        }

        return isRealData;
    }
}
