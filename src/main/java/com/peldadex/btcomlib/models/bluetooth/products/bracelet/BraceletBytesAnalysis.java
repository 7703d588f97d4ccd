/*
 * Parses byte packets from a bracelet and turns them into callbacks and stored history.
 * resultAnalysis sorts each packet by its first two bytes. Command acknowledgements, live step
 * data, live heart-rate data and the firmware version are decoded at once and queued as messages,
 * which handleMsg turns into BraceletMesureResult calls. Any other packet goes to a posted task
 * that gathers history fragments in the shared bytes buffer until subPackageOnce sees a full
 * record. saveData then writes the record's slots into the BraDb table, and the history listener
 * gets the record's time. A measure callback must be set first; without it, packets are dropped.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import android.os.Message;
import android.util.Log;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

public class BraceletBytesAnalysis extends BaseHandle {

    private static final String TAG = "BraceletBytesAnalysis";
    private static final int what_getRealTime = 3;
    private String address;
    /**
     * These are the minute suffixes for the hour key in saveData, one per ten-minute slot, so slot
     * i of a record is stored at minute time[i].
     */
    public static final String time[] = {"00", "10", "20", "30", "40", "50"};
    /**
     * Gathers history fragments between packets. It is reset when a new 0x02 0x08 header arrives,
     * after a full record is saved, when the buffer grows past a record's size, and whenever it
     * does not start with that header.
     */
    public byte bytes[] = new byte[0];
    ScaleUser mScaleUser;

    public BraceletBytesAnalysis(Object... obj) {
        super(obj);
        mScaleUser = ScaleUser.getUser();
    }

    /**
     * Optional history listener; while it is null, saved records and save errors are not reported.
     */
    private BraceletManager.IShHHis mIShHHis;

    public void setmIShHHis(BraceletManager.IShHHis mIShHHis) {
        this.mIShHHis = mIShHHis;
    }

    private BraceletMesureResult braceletMesureResult;
    private BraceletManager braceletManager;
    private static final int what_sysTimeSuccess = 0;
    private static final int what_setUserInfoSuccess = 1;
    private static final int what_setXlCyc = 2;
    private static final int what_getXlRealTime = 4;
    private static final int what_open_ota_success = 5;
    private static final int what_Low_power = 6;
    private static final int what_version = 7;

    @Override
    public void handleMsg(Message msg) {
        // Messages are dropped while no measure callback is set. Each what code comes from one
        // branch of resultAnalysis or a helper it calls, and obj is cast to the type that branch
        // stored: WalkBean, RateBean or String. Codes that are not listed are ignored.
        if (braceletMesureResult == null) return;
        switch (msg.what) {
            case what_sysTimeSuccess:
                braceletMesureResult.sysTimeSuccess();
                break;
            case what_setUserInfoSuccess:
                braceletMesureResult.setUserInfoSuccess();
                break;
            case what_setXlCyc:
                braceletMesureResult.setXlCycSuccess();
                break;
            case what_getRealTime:
                braceletMesureResult.getRealTimeData((WalkBean) msg.obj);
                break;
            case what_getXlRealTime:
                braceletMesureResult.getRealTimeXlData((RateBean) msg.obj);
                break;
            case what_open_ota_success:
                braceletMesureResult.openOtaSuccess();
                break;
            case what_Low_power:
                braceletMesureResult.lowpower();
                break;
            case what_version:
                braceletMesureResult.version((String) msg.obj);
                break;
        }
    }

    public void setBraceletMeasureCallback(BraceletMesureResult braceletMesureResult) {
        this.braceletMesureResult = braceletMesureResult;
    }

    public void setBraceletManager(BraceletManager braceletManager) {
        this.braceletManager = braceletManager;
    }

    /**
     * The address is used only in log output within this class.
     */
    public void connectAddress(String address) {
        this.address = address;
    }


    public void resultAnalysis(final byte data[]) {
        LogUtils.i(TAG, "-----data[]------" + BytesUtils.bytes2HexStr(data));
        if (data == null || data.length == 0) return;
        // Nothing is decoded or buffered while the callback is null, so history fragments that
        // arrive then are lost.
        if (braceletMesureResult == null) return;
        // A packet longer than two bytes whose header matches a known command is handled here and
        // never reaches the history buffer.
        if (data.length > 2) {
            if (data[0] == 0x01 && data[1] == 0x01) {
                // Byte 2 is the result: 0 reports that OTA mode opened, and any other value
                // reports low power.
                int result = data[2];
                if (result == 0) {
                    sendEmptyMessage(what_open_ota_success);
                } else {
                    sendEmptyMessage(what_Low_power);
                }
                return;
            } else if (data[0] == 0x03 && data[1] == 0x01) {
                LogUtils.i(TAG, "-----data[]------" + "设置时间成功");
                sendEmptyMessage(what_sysTimeSuccess);
                return;
            } else if (data[0] == 0x03 && data[1] == 0x10) {
                LogUtils.i(TAG, "-----data[]------" + "设置用户信息成功");
                sendEmptyMessage(what_setUserInfoSuccess);
                return;
            } else if (data[0] == 0x03 && data[1] == 0x26) {
                LogUtils.i(TAG, "-----data[]------" + "设置心率周期成功");
                sendEmptyMessage(what_setXlCyc);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x07) {
                LogUtils.i(TAG, "-----data[]------" + "实时数据0x07");
                realTimeData(data);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x09) {
                LogUtils.i(TAG, "-----data[]------" + "实时心率数据0x09");
                realTimeXlData(data);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x01) {
                LogUtils.i(TAG, "-----data[]------" + "固件版本号---" + BytesUtils.bytes2HexStr(data));
                // The version is the 16 bytes after the header, so this packet must hold at least
                // 18 bytes. They become a String in the platform default charset, and any zero
                // bytes in the field stay in the string.
                byte[] ver = new byte[16];
                System.arraycopy(data, 2, ver, 0, 16);
                String version = new String(ver);
                LogUtils.i(TAG, "解析出来的固件版本号:" + version);
                LogUtils.i(TAG, "address:" + address);
                sendMessageObj(what_version, version);
                return;
            }
        }
        // History is assembled in a posted task, and each task appends one packet to the shared
        // bytes buffer.
        post(new Runnable() {
            @Override
            public void run() {
                // A 0x02 0x08 header starts a new record, so any leftover partial record is
                // dropped before appending.
                if (data[0] == 0x02 && data[1] == 0x08) {
                    bytes = new byte[0];
                }
                bytes = HexUtil.arraycat(bytes, data);
                LogUtils.i(TAG, "-----bytes[]------" + BytesUtils.bytes2HexStr(bytes));
                // Fragments that arrive without a preceding header leave a buffer that does not
                // start with 0x02 0x08, and the else branch clears it.
                if (bytes.length > 2 && bytes[0] == 0x02 && bytes[1] == 0x08) {
                    //通过长度 判断时候一个包已经完整
                    if (!subPackageOnce(bytes)) {
                        if (bytes[0] == 0x02 && bytes[1] == 0x08) {
                            try {
                                // saveData returns the record's month-day-hour key, or a key
                                // starting with # when the hour byte is negative. The buffer is
                                // cleared only after a save succeeds; on an exception the data
                                // stays in bytes until the next header or overflow clears it.
                                String time = saveData(bytes);
                                bytes = new byte[0];

                                LogUtils.i(TAG, "-----data[]------" + "历史数据--time = " + time);
                                if (mIShHHis != null) {
                                    mIShHHis.sysTimeFinish(time);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(TAG, "-------------------" + "保存数据出错");
                                if (mIShHHis != null) mIShHHis.sysTimeDataError();
                            }
                        }
                    }
                } else {
                    bytes = new byte[0];
                }
            }
        });
    }

    private void realTimeXlData(byte data[]) {
        RateBean rateBean = new RateBean(System.currentTimeMillis(), 0);
        // Byte 2 equal to 1 with byte 3 zero gives station 0; with byte 3 nonzero it gives station
        // 1 and that rate. Any other byte 2 gives station 2. The rate is an unsigned byte, 0 to
        // 255.
        if (data[2] == 0x01) {
            if (data[3] == 0) {
                rateBean.station = 0;
            } else {
                rateBean.station = 1;
                rateBean.rate = data[3] & 0xff;
            }
        } else {
            rateBean.station = 2;
        }
        sendMessageObj(what_getXlRealTime, rateBean);
    }

    private void realTimeData(byte data[]) {
        // Each byte becomes two hex characters, so substring(4,6) is byte 2. Steps are bytes 2 to
        // 4, distance bytes 8 to 10 and calories bytes 11 to 13, each sent low byte first and
        // reordered here high first; a zero high byte is left off. For example, step bytes 10 27
        // 00 give the string 2710. The packet must hold at least 14 bytes.
        String bandData = HexUtil.bytesToHexString(data);


        String stepLow = bandData.substring(4, 6);
        String stepMid = bandData.substring(6, 8);
        String stepHigh = bandData.substring(8, 10);
        String stepHex = stepHigh.equals("00") ? stepMid + stepLow : stepHigh + stepMid + stepLow;

        int walkStep = HexUtil.hexStringToAlgorism(stepHex);
        String disLow = bandData.substring(16, 18);
        String disMid = bandData.substring(18, 20);
        String disHigh = bandData.substring(20, 22);
        String disHex = disHigh.equals("00") ? disMid + disLow : disHigh + disMid + disLow;
        int walkDis = HexUtil.hexStringToAlgorism(disHex);

        String calLow = bandData.substring(22, 24);
        String calMid = bandData.substring(24, 26);
        String calHigh = bandData.substring(26, 28);
        String calHex = calHigh.equals("00") ? calMid + calLow : calHigh + calMid + calLow;
        int walkCal = HexUtil.hexStringToAlgorism(calHex);


        WalkBean walkBean = new WalkBean();
        walkBean.setTimeLong(System.currentTimeMillis());
        walkBean.steps = walkStep;
        walkBean.distance = walkDis;
        walkBean.calories = walkCal;
        sendMessageObj(what_getRealTime, walkBean);
    }


    /**
     * 判断一个历史数据是不是完整的，或者半个或者一个半
     */
    public boolean subPackageOnce(byte mbyte[]) {
        // If byte 7 is 0x2A, the record is 50 bytes; any other value means 68. The method returns
        // false when the buffer is exactly that long (complete) or does not start with 0x02 0x08.
        // It returns true when more bytes are needed. An overlong buffer also returns true, but it
        // first clears the shared bytes field, which drops the record. The buffer must already
        // hold 8 bytes so that byte 7 can be read.
        int hisSize = 50;
        if (mbyte[0] == 0x02 && mbyte[1] == 0x08) {
            if (mbyte[7] == 0x2A) {
                hisSize = 50;
            } else {
                hisSize = 68;
            }
            if (mbyte.length == hisSize) {
                return false;
            } else if (mbyte.length > hisSize) {
                bytes = new byte[0];
                return true;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存数据ble数据 然后插入数据库
     */
    private String saveData(byte da[]) {
        String data = HexUtil.bytesToHexString(da);
        Log.i(TAG, "------保存数据：" + data);
        // Year, month, day and first hour are raw signed bytes, so a byte of 0x80 or above reads
        // as negative. Fields below 10 get a leading zero, so 7 becomes 07; the year is not
        // padded.
        int year = da[2];
        int month = da[3];
        int day = da[4];
        int firstHour = da[5];
        // A negative hour returns a key marked with # and hour 00 without storing anything.
        if (firstHour < 0) {
            return "#" + year + (month < 10 ? "0" + month : month)
                    + (day < 10 ? "0" + day : day)
                    + "00";
        }
        String date = "" + year + (month < 10 ? "0" + month : month)
                + (day < 10 ? "0" + day : day)
                + (firstHour < 10 ? "0" + firstHour : firstHour);
        // The returned key drops the year and holds only month, day and hour.
        String retureTime = "" + (month < 10 ? "0" + month : month)
                + (day < 10 ? "0" + day : day)
                + (firstHour < 10 ? "0" + firstHour : firstHour);
        //第一个小时
        for (int i = 0; i < 6 && i * 10 + 0 + 7 + 8 < da.length; i++) {
            // Each slot, up to six as the record holds, is 10 bytes starting at 7 + i*10. Byte +1
            // is the type, +2 to +4 the step count low byte first (reversed here so the hex string
            // reads high to low), and +5 to +8 four heart values. Slot 0 uses bytes 8 to 15.
            int dateType = da[i * 10 + 0 + 7 + 1];
            // The loop bound requires the slot's last heart byte, at 15 + i*10, to lie inside the
            // array. So a 50-byte record yields slots 0 to 3 (slot 4 would need byte 55), and a
            // 68-byte record yields all six.
            byte[] stepByte = new byte[]{da[i * 10 + 0 + 7 + 4], da[i * 10 + 0 + 7 + 3], da[i * 10 + 0 + 7 + 2]};
            String stepStr = BytesUtils.bytes2HexStr2(stepByte);
            int step = NumUtils.hexStr2dec(stepStr);
            // Heart values are read as signed bytes, so readings above 127 come out negative.
            int heart = da[i * 10 + 0 + 7 + 5];
            int heart1 = da[i * 10 + 0 + 7 + 6];
            int heart2 = da[i * 10 + 0 + 7 + 7];
            int heart3 = da[i * 10 + 0 + 7 + 8];

            // The slot key is the date-and-hour string plus the slot's minutes, parsed to a long;
            // it is the timeStr that identifies the row in BraDb.
            String saveStr = date + time[i % 6];
            LogUtils.i(TAG, "-时间=" + saveStr + "--步数=" + step + "--type=" + dateType + "--heart0=" + heart + "--heart1=" + heart1 + "--heart2=" + heart2 + "--heart3=" + heart3);

            long longTime = NumUtils.string2Long(saveStr);

            // Looking up an existing row for this slot lets a record received again overwrite that
            // row instead of adding a duplicate. querySingle takes one matching row.
            BraDb br = new Select().from(BraDb.class).where(BraDb_Table.timeStr.eq(longTime)).querySingle();
            if (br == null) {
                LogUtils.i(TAG, "说明数据库里面还没这个数据--" + saveStr + "--插入数据");
                BraDb braDb = new BraDb();
                braDb.timeStr = longTime;
                braDb.dateType = dateType;
                braDb.step = step;
                braDb.heart = heart;
                braDb.heart1 = heart1;
                braDb.heart2 = heart2;
                braDb.heart3 = heart3;
                braDb.save();
            } else {
                LogUtils.i(TAG, "说明数据库里面有这个数据--" + saveStr + "--更新数据");
                br.timeStr = longTime;
                br.step = step;
                br.dateType = dateType;
                br.heart = heart;
                br.heart1 = heart1;
                br.heart2 = heart2;
                br.heart3 = heart3;
                br.update();
            }
        }
        return retureTime;
    }

}
