/*
 * Turns 13-byte notification packets from a three-in-one meter into glucose, uric acid or
 * cholesterol results, or into a low/high error code, and passes them to the registered
 * ThreeOneMesureResult. Accepted packets are collected until two are held, and only the second one
 * is decoded. Each accepted packet restarts a 2 s timer. When the timer message arrives, handleMsg
 * clears the stored packets and the end flag, which readies the parser for the next measurement. A
 * packet beginning with three bytes of value 85 marks the end of a measurement, and later packets
 * are ignored until the timer fires.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import android.content.Context;
import android.os.Message;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;

public class ThreeOneBytesAnalysis extends BaseHandle{

    private static final String TAG="ThreeOneBytesAnalysis";
    private ThreeOneMesureResult threeOneMesureResult;
    /**
     * Set by the end-marker packet. While true, packets only restart the timer. Only handleMsg
     * resets it.
     */
    public boolean isEendDataStop = false;
    /**
     * Message id of the 2 s silence timer posted from resultAnalysis.
     */
    private static final int WHAT_MESURE_OVER=0x01;

    /**
     * Formatted time of the last decoded result, used to drop a repeat decode that falls within
     * the same formatted time.
     */
    private String lastMesureTime;

    /**
     * Holds at most two packets, because nothing is added once the size reaches 2.
     */
    private ArrayList<byte[]> resultLists=new ArrayList<byte[]>();
    public ThreeOneBytesAnalysis(Context context) {
        super(context);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // The timer survives only if no packet arrived for 2 s, so this resets state between
        // measurements.
        if (msg.what == WHAT_MESURE_OVER){
            isEendDataStop = false;
            resultLists.clear();
        }
    }

    /**
     * Drops stored packets but leaves the end flag and any pending timer as they are.
     */
    public void clear(){
        resultLists.clear();
    }

    public void resultAnalysis(byte[] bytes){
        // Without a callback every packet is discarded, including end markers, so
        // setThreeOneMeasureCallback must be called first.
        if (threeOneMesureResult==null){
            return;
        }
        //长度不为13的数据不进行解析
        if(bytes.length==13){
            LogUtils.i(TAG,"ThreeOneBytesAnalysisResultAnalysis---"+ BytesUtils.bytes2HexStr(bytes));
        }else{
            LogUtils.i(TAG,"接收到的数据不符合要求---被return了");
            return;
        }
        //如果超过2s没有后续数据，那么就清空resultlist,可以确定这是最后一组数据
        removeMessages(WHAT_MESURE_OVER);
        sendEmptyMessageDelayed(WHAT_MESURE_OVER,2000);
        if (isEendDataStop){
            LogUtils.i(TAG,"此次数据已经接收完成---被return了");
            return;
        }

        // Each byte is masked to unsigned and compared with 85, so a packet of 0x55 0x55 0x55 ...
        // is the end marker.
        if (Integer.parseInt(""+(bytes[0]&0xff),10)==85&&Integer.parseInt(""+(bytes[1]&0xff),10)==85&&Integer.parseInt(""+(bytes[2]&0xff),10)==85){
            LogUtils.i(TAG,"此次数据已经接收完成----被return");
            isEendDataStop =true;
            resultLists.clear();
            return;
        }else {
            if (resultLists.size()<2){
                resultLists.add(bytes);
                LogUtils.i(TAG,"resultLists.size()小于2 resultLists增加了这条数据");
            }
        }
        // Once two packets are stored, each further non-end packet reaches the decode below again
        // with the same stored packet, and the lastMesureTime check drops it when the formatted
        // time is unchanged.
        if (resultLists.size()!=2){
            LogUtils.i(TAG,"resultLists.size()!=2----被return");
            return;
        }
        final byte[] byte1 = resultLists.get(1);

        //第二个字节的高两位为测量类型，0x5A和0xA5表示测量值超出范围
        final int secondByte = byte1[1] & 0xff;
        final int type = secondByte>>6;
        // 0x5A has top bits 01 and 0xA5 has 10, so both would look like valid types. They are
        // therefore tested before the type dispatch.
        if (secondByte != 0x5A && secondByte != 0xA5) {
            LogUtils.i(TAG, "三合一测量类型 = " + Integer.toHexString(type));
            String currentTime = TimeUtils.formatTime1(System.currentTimeMillis());
            if(currentTime.equals(lastMesureTime)){
                LogUtils.i(TAG,"因为与上一次的测量时间一致-------被reture");
                return;
            }
            // Updated even for type 0, which no case handles, so an unrecognised packet still
            // blocks a decode in the same formatted time.
            lastMesureTime = currentTime;
            switch (type) {
                case 1:
                    doGluResult(byte1);
                    break;
                case 2:
                    doUaResults(byte1);
                    break;
                case 3:
                    doCholResult(byte1);
                    break;
            }
        }else{
            // 1 means too low (0x5A) and 2 means too high (0xA5). The value stays 0 only if
            // neither case matches, which cannot happen here.
            int error = 0;
            switch (secondByte){
                case 0x5A:
                    LogUtils.i(TAG,"三合一测量值过低");
                    error=1;
                    break;
                case 0xA5:
                    LogUtils.i(TAG,"三合一测量值过高");
                    error=2;
                    break;
            }
            final int finalError = error;
            if (threeOneMesureResult != null) {
                threeOneMesureResult.error(finalError);
            }
        }
    }

    /**
     * 胆固醇数据解析
     * @param byte1
     */
    private void doCholResult(final byte[] byte1) {
        int b1 = (byte1[1]&0xff)&0x3f;//去掉前面的两位类型标识
        int b2 = byte1[2]&0xff;
        // Value is a 14-bit integer divided by 100. For example, bytes 0xC1 0xF4 give type 3, b1 =
        // 1, (1<<8)|0xF4 = 500, which becomes 5.00.
        float newChol = (b1<<8|b2)/100f;
        LogUtils.i(TAG,"--胆固醇测量结果---doUaResults------chol = "+newChol);
        long timeMillis = System.currentTimeMillis();
        ThreeOneMesureResultBean resultBean = new ThreeOneMesureResultBean(3, newChol, timeMillis);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(resultBean);
        }
    }

    /**
     * 尿酸数据解析
     * @param byte1
     */
    private void doUaResults(byte[] byte1) {
        int b1 = (byte1[1]&0xff)&0x3f;//去掉前面的两位类型标识
        int b2 = byte1[2]&0xff;
        // Raw 14-bit integer with no scaling. For example, 0x81 0x68 gives (1<<8)|0x68 = 360.
        int newUa=b1<<8|b2;
        LogUtils.i(TAG,"--尿酸测量结果---doUaResults------"+" ua = "+newUa);
        long timeMillis = System.currentTimeMillis();
        ThreeOneMesureResultBean resultBean = new ThreeOneMesureResultBean(2,newUa, timeMillis);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(resultBean);
        }
    }

    /**
     * 血糖数据结果分析
     * @param byte1
     */
    private void doGluResult(byte[] byte1) {
        int b1 = (byte1[1]&0xff)&0x3f;//去掉前面的两位类型标识
        // Scaled by 10. For example, 0x40 0x3C gives type 1, b1 = 0, 0x3C = 60, which becomes 6.0.
        float newGlu=(b1<<8|byte1[2]&0xff)/10f;
       LogUtils.i(TAG,"--血糖测量结果--doGluResult--"+"newGlu= "+newGlu);
        long timeMillis = System.currentTimeMillis();
        ThreeOneMesureResultBean resultBean = new ThreeOneMesureResultBean(1, newGlu,timeMillis);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(resultBean);
        }
    }

    /**
     * Package-private, so it is set through ThreeOneManager.setThreeOneMeasureCallback.
     */
    void setThreeOneMeasureCallback(ThreeOneMesureResult threeOneMesureResult) {
        this.threeOneMesureResult = threeOneMesureResult;
    }

}
