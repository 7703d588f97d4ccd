/*
 * Drives a BLE bracelet through BaseManager. Every notification goes to BraceletBytesAnalysis, and
 * commands built by BraceletBytesMake are queued with addSendMsg. History is pulled one hour at a
 * time: sysHistoryData or sysHistoryData2 fills sysHistoryDate with 20-byte requests and sends
 * only the first. The analysis then reports each finished hour through IShHHis, and sysFinishTime
 * sends the next request or ends the sync. Ending restores the heart-rate cycle, posts a
 * dialog-close event and notifies the measure callback. Construction also prunes stored rows older
 * than seven days on a pool thread.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BraceletManager extends BaseManager {
    public static final String TAG = "BraceletManager";
    /**
     * Cleared when a sync sends its first request and set again by sysingHisDataFinish. Before any
     * sync has run it holds the boolean default, false.
     */
    public boolean isSysingHisDataFinish;//是否同步历史数据完成
    public String version;
    /**
     * The handler what code for the 45-second dialog timeout. handleMsg passes every message to
     * BaseManager first, so this value must not clash with a code the base class handles.
     */
    private static final int what_CancelSysDialog = 99;
    /**
     * The queue of hourly history requests, oldest hour first, cleared and rebuilt on a pool
     * thread by each sync method. sysFinishTime finds entries by a substring of their desc, so
     * list order decides which request goes next.
     */
    private List<SendMessage> sysHistoryDate = new ArrayList<>();
    BraceletMesureResult mBraceletMesureResult;
    public BraceletBytesAnalysis mBraceletBytesAnalysis;

    public BraceletManager(Context mContext) {
        // The three UUIDs are 16-bit short UUIDs on the standard Bluetooth base UUID. The first is
        // passed alone, and the other two are passed as one-element arrays.
        super(mContext, ProductStyle.BRACELET,
                "00000af0-0000-1000-8000-00805f9b34fb", new String[]{"00000af6-0000-1000-8000-00805f9b34fb"}
        , new String[]{"00000af7-0000-1000-8000-00805f9b34fb"},
                true, 100L);
        mBraceletBytesAnalysis = new BraceletBytesAnalysis(mContext);
        // mSyncHistoryCallback has a field initializer, which Java runs before this constructor
        // body, so the analysis gets a non-null callback here. Through it the analysis drives
        // sysFinishTime and sysingHisDataFinish.
        mBraceletBytesAnalysis.setmIShHHis(mSyncHistoryCallback);
        mBraceletBytesAnalysis.setBraceletManager(this);
        mBraceletBytesMake = new BraceletBytesMake();
        // Each notification from the bracelet is handed to the analysis object, which parses it
        // and reports through the callbacks set on it. The write hook is left empty.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                if (mBraceletBytesAnalysis != null)
                    mBraceletBytesAnalysis.resultAnalysis(bytes);
            }

            @Override
            public void writeData(byte[] bytes) {

            }
        });
        //手环只保留一周数据,所以删除一周前的数据
        deleteOneWeekAgoData();
    }

    /**
     * 手环只保留一周数据,所以删除一周前的数据
     */
    private void deleteOneWeekAgoData() {
        // Runs on a pool thread, so the constructor returns before pruning finishes.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // The value is the day string from seven days back. Appending
                // "0000" makes it comparable with timeStr, whose last four digits are hour and
                // minute, so rows up to 00:00 of that day are deleted.
                String weekAgoDay = TimeUtils.formatTime14(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));
                long weekAgoStart = Long.parseLong(weekAgoDay + "0000");
                // Rows are deleted one at a time. The ascending order only sets the deletion
                // order, and an empty result skips the loop.
                List<BraDb> dbList = new Select()
                        .from(BraDb.class)
                        .where(BraDb_Table.timeStr.lessThanOrEq(weekAgoStart))
                        .orderBy(BraDb_Table.timeStr, true)
                        .queryList();
                if (dbList.size() > 0) {
                    for (BraDb db : dbList) {
                        if (db != null)
                            db.delete();
                    }
                }
            }
        });
    }

    /**
     * Callbacks the analysis uses to report one finished hour as timeStr, which may carry a '#'
     * mark, or a failed time step. Both steer the request queue.
     */
    interface IShHHis {
        //同步历史数据校时完成
        void sysTimeFinish(String timeStr);

        //同步历史数据校时出错
        void sysTimeDataError();
    }

    //处理同步历史结果
    private IShHHis mSyncHistoryCallback = new IShHHis() {
        @Override
        public void sysTimeFinish(String timeStr) {
            sysFinishTime(timeStr);
        }

        @Override
        public void sysTimeDataError() {
            // An error ends the whole sync at once instead of skipping to the next hour, so later
            // queued hours are never requested.
            LogUtils.i(TAG, "---------------同步历史数据出错 进入了sysingHisDataFinish（）");
            sysingHisDataFinish();
        }
    };

    /**
     * Advances the queue after the bracelet answers for one hour. A plain timeStr sends the entry
     * after the matching one. A timeStr marked with '#' jumps to a queued entry of the following
     * day, or ends the sync when there is none or when the unmarked string equals formatTime17 of
     * now.
     */
    private void sysFinishTime(String timeStr) {
        LogUtils.i(TAG, timeStr + "--时间点的历史数据同步完成 sysHistoryDate.size()=" + sysHistoryDate.size() + "----time = " + timeStr);
        if (timeStr.contains("#")) {
            //当前时间手环--没有--有效数据
            LogUtils.i(TAG, "------------------------------------------------------当前时间手环--没有--有效数据 time = " + timeStr);
            timeStr = timeStr.replace("#", "");
            String currentTimeStr = TimeUtils.formatTime17(System.currentTimeMillis());
            // The comparison is made after '#' is stripped, so a marked string equal to the
            // current formatTime17 value means nothing later is left to ask for.
            if (!TextUtils.equals(timeStr, currentTimeStr)) {
                //有效数据的不是今天 准备把下一天的时间下发下去
                String nextDayStr = TimeUtils.formatTime17(TimeUtils.parseFormatter17Time(timeStr).getTime() + (1000 * 60 * 60 * 24));
                nextDayStr = nextDayStr.substring(0, nextDayStr.length() - 2) + "00";
                LogUtils.i(TAG, "------------------------------------------------------有效数据的不是今天 准备把下一天的时间下发下去 nextDayStr = " + nextDayStr);
                int index = -1;
                for (int i = 0; i < sysHistoryDate.size(); i++) {
                    SendMessage msg = sysHistoryDate.get(i);
                    // contains is a substring test on desc, which embeds the time string, and the
                    // first hit wins.
                    if (msg.desc.contains(nextDayStr)) {
                        index = i;
                        break;
                    }
                }
                LogUtils.i(TAG, "index = " + index);
                // A match, including the final queued entry, is sent; otherwise the sync ends.
                if (index != -1 && sysHistoryDate.size() > 0) {
                    //找到了
                    LogUtils.i(TAG, "-------------------for循环找到正常下发时间时间--时间是 = " + String.valueOf(sysHistoryDate.get(index)));
                    addSendMsg(sysHistoryDate.get(index));
                } else {
                    //没有找到 就准备同步结束了
                    LogUtils.i(TAG, "-------------------for循环没有找到---准备结束");
                    sysingHisDataFinish();
                }
            } else {
                LogUtils.i(TAG, "------------------------------------------------------说明今天手环都没有有效数据了 准备结束了");
                sysingHisDataFinish();
            }
            return;
        }
        // The same substring lookup on the unmarked time. If nothing matches, no request is sent
        // and the sync is not ended here.
        int index = -1;
        for (int i = 0; i < sysHistoryDate.size(); i++) {
            SendMessage msg = sysHistoryDate.get(i);
            if (msg.desc.contains(timeStr)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The bound keeps index + 1 inside the list. For example, with 34 entries a match at
            // 32 sends entry 33, and a match at 33 sends nothing.
            if (sysHistoryDate.size() > 0 && index < sysHistoryDate.size() - 1) {
                //还有下一个时间点, 继续下发
                index++;
                addSendMsg(sysHistoryDate.get(index));
            }
        }
        // Ending is decided apart from advancing. When the last entry's desc contains timeStr, the
        // sync finishes, so a matched last hour both skips the send above and ends here.
        if (sysHistoryDate.size() > 0) {
            if (sysHistoryDate.get(sysHistoryDate.size() - 1).desc.contains(timeStr)) {
                sysingHisDataFinish();
            }
        }
    }

    /**
     * Marks the sync done and restores the heart-rate cycle from user settings, 10 minutes when
     * none is stored; setHeartCycle sends nothing while disconnected. The 45-second timer from
     * sysHistoryData is not removed here, so handleMsg still posts a second close event later.
     */
    private void sysingHisDataFinish() {
        isSysingHisDataFinish = true;
        LogUtils.i(TAG, "历史数据全部同步完成");
        int xlCycmin = UserSpUtil.readInt("SHH_XL_TIME", 10);
        setHeartCycle(xlCycmin);
        //取消弹框
        CommonEventBus commonEventBus = new CommonEventBus<>(TAG, "MainActivity", 2, "关闭同步历史数据框");
        EventBus.getDefault().post(commonEventBus);
        if (mBraceletMesureResult != null)
            mBraceletMesureResult.sysHistoryDataFinish();
    }

    /**
     * The same callback goes to this manager and to the analysis object. A sync that ends before
     * this is set skips the finish notice, because sysingHisDataFinish checks for null.
     */
    public void setmBraceletMesureResult(BraceletMesureResult mBraceletMesureResult) {
        this.mBraceletMesureResult = mBraceletMesureResult;
        mBraceletBytesAnalysis.setBraceletMeasureCallback(mBraceletMesureResult);
    }

    /**
     * Assigned in the constructor; every command method below depends on it.
     */
    private BraceletBytesMake mBraceletBytesMake;

    /**
     * A bracelet counts as bound when a non-empty address is stored. The null default makes the
     * unbound state return false.
     */
    public boolean isBondDevice() {
        String add = getBondDeviceAddress();
        return !TextUtils.isEmpty(add);
    }

    public String getBondDeviceAddress() {
        return SpUtil.readString("Bracelet_BOND_DEVICE_ADDRESS",
                null);
    }

    /**
     * Overwrites the stored address that isBondDevice and getBondDeviceAddress read back.
     */
    public void setBondDeviceAddress(String address) {
        SpUtil.writeString("Bracelet_BOND_DEVICE_ADDRESS",
                address);
    }

    /**
     * Command methods like this one queue a frame through addSendMsg whether or not a device is
     * connected. Only setHeartCycle checks isConnect first.
     */
    public void sysDeviceTime() {
        addSendMsg(mBraceletBytesMake.sysTime());
    }

    public void setUserInfo(int height, int weight, int sex) {
        addSendMsg(mBraceletBytesMake.setUserInfo(height, weight, sex));
    }

    public void closeNotifications() {
        addSendMsg(mBraceletBytesMake.getCloseNotification());
    }

    public void setUPHandGesture(boolean isOpen) {
        addSendMsg(mBraceletBytesMake.setUPHandGesture(isOpen));
    }

    /**
     * device must be non-null, since its address is read unconditionally. The analysis gets only
     * the address string.
     */
    public void setConnectDevice(BluetoothDevice device) {
        if (mBraceletBytesAnalysis != null) {
            mBraceletBytesAnalysis.connectAddress(device.getAddress());
        }
    }

    /**
     * While disconnected the request is dropped, not queued, so it has to be called again after
     * reconnecting.
     */
    public void setHeartCycle(int min) {
        if (isConnect()) {
            addSendMsg(mBraceletBytesMake.setHeartCycle(min));
        }
    }

    public void getLiveData() {
        addSendMsg(mBraceletBytesMake.getLiveData());
    }

    public void getVersion() {
        addSendMsg(mBraceletBytesMake.getVersionData());

    }

    public void getHeartRate(boolean isOn) {
        addSendMsg(mBraceletBytesMake.getHeartRate(isOn));
    }


    //根据服务器存放的最新时间和数据库最后一条数据, 确定同步的起始时间(最多6天前), 按小时下发同步历史数据
    public void sysHistoryData2(final String newestTimeStr) {
        // Work runs on a pool thread, so the method returns before the queue is built or the first
        // request is sent.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                sysHistoryDate.clear();
                List<String> times = new ArrayList<String>();
                LogUtils.i(TAG, "心跳最新时间 服务器上的 newestTimeStr = " + newestTimeStr);
                long currentTime = System.currentTimeMillis();
                // Midnight boundaries are built by formatting the day, appending 00:00:00 and
                // parsing back. Offsets of 6 days (518,400,000 ms) and 1 day fit in int.
                long tianqian_6Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime - (1000 * 60 * 60 * 24 * 6)) + " 00:00:00").getTime();
                long tianqian_1Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime - (1000 * 60 * 60 * 24)) + " 00:00:00").getTime();
                long tianqian_0Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime) + " 00:00:00").getTime();
                long newestTimeLong = tianqian_6Time;
                // An empty server time, or one not matching yyyy-MM-dd HH:mm:ss, leaves the start
                // at midnight six days ago.
                if (TextUtils.isEmpty(newestTimeStr) || !TimeUtils.judgingTimeFormat(newestTimeStr, "yyyy-MM-dd HH:mm:ss")) {

                } else {
                    long newestTimeLong2 = TimeUtils.parseFormatter1Time(newestTimeStr).getTime();
                    // The parsed time is reformatted with formatTime17 and padded with 0000 before
                    // parsing, which drops whatever formatTime17 leaves out. The database time
                    // below is truncated the same way.
                    newestTimeLong = TimeUtils.parseFormatter37Time(TimeUtils.formatTime17(newestTimeLong2) + "0000").getTime();
                    //如果服务器上的最新时间在currentTime和tianqian_6Time之间的话 使用该值
                    if (newestTimeLong > tianqian_6Time && newestTimeLong < currentTime) {
                        LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---是---在currentTime和tianqian_6Time的值 ---时间是准确的");
                    } else {
                        LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---不是---在currentTime和tianqian_6Time的值 ---时间是不准确的 时间采用了7天前的时间");
                        newestTimeLong = tianqian_6Time;
                    }

                }
                // All stored rows ascending by timeStr, so the last element is the newest reading.
                // The full list is logged only when CommonLib.isDebug is set.
                List<BraDb> braDbLists = new Select()
                        .from(BraDb.class)
                        .where()
                        .orderBy(BraDb_Table.timeStr, true)
                        .queryList();
                final boolean isDebug = CommonLib.isDebug;
                if (isDebug) {
                    int i = 0;
                    for (BraDb db : braDbLists) {
                        i++;
                        LogUtils.i(TAG, "数据库-------i = " + i + "----" + db.toString());
                    }
                }

                if (braDbLists.size() > 0) {
                    BraDb dbNewestBraDb = braDbLists.get(braDbLists.size() - 1);
                    Long dbNewestTime = TimeUtils.parseFormatter15Time(dbNewestBraDb.timeStr + "").getTime();
                    LogUtils.i(TAG, "数据库最后一条数据=" + dbNewestBraDb.toString());
                    // The database can only keep or move the start earlier. A newest row older
                    // than six days clamps the start to that midnight, a row earlier than the
                    // current start replaces it, and anything later keeps the start as it is.
                    if (dbNewestTime < tianqian_6Time) {
                        //采用 6前的
                        newestTimeLong = tianqian_6Time;
                        LogUtils.i(TAG, "数据库有数据 因为最后一条时间是6天前的 同步时间采取7天前的 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                    } else if (dbNewestTime < newestTimeLong) {
                        //采用 数据库最新的
                        newestTimeLong = TimeUtils.parseFormatter37Time(TimeUtils.formatTime17(dbNewestTime) + "0000").getTime();
                        LogUtils.i(TAG, "数据库有数据 因为最后一条时间小于了即将同步的时间点 故 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                    }

                } else {
                    LogUtils.i(TAG, "数据库没有数据A");
                    // With no stored rows the start is pulled back to yesterday's midnight at the
                    // latest, so at least the previous day is requested.
                    if (newestTimeLong > tianqian_1Time) {
                        newestTimeLong = tianqian_1Time;
                        LogUtils.i(TAG, "数据库没有数据A1 同步时间采取 1天前0点0分的  = " + TimeUtils.formatTime1(newestTimeLong));
                    } else {
                        LogUtils.i(TAG, "数据库没有数据A2 同步时间采取 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                    }
                }

                // After this cap the start is never later than today's midnight, so the current
                // day is always requested from its first hour.
                if (newestTimeLong > tianqian_0Time) {
                    newestTimeLong = tianqian_0Time;
                    LogUtils.i(TAG, "时间纠正 同步时间点大于今天的时间点 同步时间采取 今天0点0分的  = " + TimeUtils.formatTime1(newestTimeLong));
                }

                LogUtils.i(TAG, "当前时间 currentTime = " + TimeUtils.formatTime1(currentTime) + " ---6天前的tianqian_6Time = " + TimeUtils.formatTime1(tianqian_6Time));
                String newestTimeStr = TimeUtils.formatTime1(newestTimeLong);
                LogUtils.i(TAG, "心跳最新最终结果同步采取的时间是 newestTimeLong = " + newestTimeStr);
                // The chosen start is saved to user settings before any request is sent, once as a
                // long and once as formatTime1 text.
                UserSpUtil.writeLong("B_NEWEST_HEART_TIME_L", newestTimeLong);
                UserSpUtil.writeString("B_NEWEST_HEART_TIME_STR", newestTimeStr);
                // One entry per hour from the start to the last hour mark before now. For example,
                // a start at yesterday 00:00 with now at 09:30 gives 24 + 10 = 34 strings.
                while (newestTimeLong < currentTime) {
                    String time = TimeUtils.formatTime17(newestTimeLong);
                    times.add(time);
                    newestTimeLong = newestTimeLong + (1000 * 60 * 60);
                }
                LogUtils.i(TAG, "加入的时间集合" + times.toString());
                for (String time : times) {
                    // Request frame: byte 0 is 2 and byte 1 is 0x08. Bytes 2 to 5 are the first
                    // eight characters of the time read as four decimal pairs, so "23" becomes 23
                    // (0x17). The other 14 bytes are zero.
                    byte[] bytes2 = new byte[20];
                    bytes2[0] = 2;
                    bytes2[1] = 0x08;
                    bytes2[2] = (byte) Integer.parseInt(time.substring(0, 2));
                    bytes2[3] = (byte) Integer.parseInt(time.substring(2, 4));
                    bytes2[4] = (byte) Integer.parseInt(time.substring(4, 6));
                    bytes2[5] = (byte) Integer.parseInt(time.substring(6, 8));
                    for (int i = 6; i < 20; i++) {
                        bytes2[i] = 0;
                    }
                    // desc keeps the time string so sysFinishTime can find this entry by
                    // substring.
                    SendMessage msg = new SendMessage();
                    msg.desc = "同步历史数据time=" + time;
                    msg.datas = bytes2;
                    LogUtils.i(TAG, "同步历史数据 时间加入集合 time=" + time + BytesUtils.bytes2HexStr(bytes2));
                    sysHistoryDate.add(msg);
                }
                // Only the first request is sent here, and only while connected. When disconnected
                // the queue is built but no sync starts, and no dialog is shown. This path sets no
                // 45-second timeout.
                if (sysHistoryDate.size() > 0 && isConnect()) {
                    LogUtils.i(TAG, "--------------------同步历史数据 集合大于零 开始同步历史数据 ");
                    isSysingHisDataFinish = false;
                    CommonEventBus commonEventBus = new CommonEventBus<>(TAG, "MainActivity", 1, "展示同步历史数据框");
                    EventBus.getDefault().post(commonEventBus);
                    addSendMsg(sysHistoryDate.get(0));
                }
            }
        });
    }

    /**
     * Builds the same kind of hourly queue from a day count instead of a computed start. It keeps
     * only hours not older than the newest stored reading, then starts without a connection check.
     * A tianshu of zero or less queues nothing.
     */
    public void sysHistoryData(final int tianshu) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                sysHistoryDate.clear();
                long currentTime = System.currentTimeMillis();
                String currentTimeStr = TimeUtils.formatTime14(currentTime);
                List<String> dates = new ArrayList<String>();
                Date date = new Date();
                //天数
                int day = tianshu;
                while (day > 0) {
                    // (day - 1) * 24 * 3600 * 1000 is int arithmetic. It stays in range for day up
                    // to 25 (24 days = 2,073,600,000 ms) and wraps beyond that.
                    long temp = currentTime - (day - 1) * 24 * 3600 * 1000;
                    String tempTimeStr = TimeUtils.formatTime14(temp);
                    // Past days get all 24 hours. Today, recognised by an equal formatTime14
                    // string, gets hours 0 to the current hour, for example 10 entries at 09:30,
                    // so tianshu = 2 yields 34 entries.
                    if (!TextUtils.equals(currentTimeStr, tempTimeStr)) {
                        for (int j = 0; j < 24; j++) {
                            String h;
                            if (j < 10) {
                                h = "0" + j;
                            } else {
                                h = "" + j;
                            }
                            dates.add(tempTimeStr + h);
                        }
                    } else {
                        for (int j = 0; j < (date.getHours() + 1); j++) {
                            String h;
                            if (j < 10) {
                                h = "0" + j;
                            } else {
                                h = "" + j;
                            }
                            dates.add(tempTimeStr + h);
                        }
                    }
                    day--;
                }
                List<BraDb> braDbList = new Select()
                        .from(BraDb.class)
                        .where()
                        .orderBy(BraDb_Table.timeStr, true)
                        .queryList();
                Long newestTime = 0L;
                for (int i = 0; i < braDbList.size(); i++) {
                    LogUtils.i(TAG, "数据库-------i = " + i + "----" + braDbList.get(i).toString());
                }
                if (braDbList.size() > 0) {
                    BraDb newestBraDb = braDbList.get(braDbList.size() - 1);
                    // Dividing by 100 drops the last two digits of timeStr, giving the same layout
                    // as the day-plus-hour strings in dates. deleteOneWeekAgoData likewise pads a
                    // formatTime14 day with four digits to compare with timeStr.
                    newestTime = newestBraDb.timeStr / 100;
                }
                LogUtils.i(TAG, "加入的时间集合" + dates.toString());
                for (String time : dates) {
                    long ct = NumUtils.string2Long(time);

                    // The hour holding the newest stored row is requested again because the test
                    // is >=. With an empty table newestTime stays 0.
                    if (ct >= newestTime) {
                        byte[] bytes2 = new byte[20];
                        bytes2[0] = 2;
                        bytes2[1] = 0x08;
                        bytes2[2] = (byte) Integer.parseInt(time.substring(0, 2));
                        bytes2[3] = (byte) Integer.parseInt(time.substring(2, 4));
                        bytes2[4] = (byte) Integer.parseInt(time.substring(4, 6));
                        bytes2[5] = (byte) Integer.parseInt(time.substring(6, 8));
                        for (int i = 6; i < 20; i++) {
                            bytes2[i] = 0;
                        }
                        SendMessage msg = new SendMessage();
                        msg.desc = "同步历史数据time=" + time;
                        msg.datas = bytes2;
                        LogUtils.i(TAG, "同步历史数据 时间加入集合 time=" + time + BytesUtils.bytes2HexStr(bytes2));
                        sysHistoryDate.add(msg);
                    }
                }
                if (sysHistoryDate.size() > 0) {
                    LogUtils.i(TAG, "--------------------同步历史数据 集合大于零 开始同步历史数据 ");
                    isSysingHisDataFinish = false;
                    CommonEventBus commonEventBus = new CommonEventBus<>(TAG, "MainActivity", 1, "展示同步历史数据框");
                    EventBus.getDefault().post(commonEventBus);
                    // Any earlier timeout is removed before a new 45-second one is scheduled, so a
                    // previous sync's timer cannot close this dialog early.
                    removeMessages(what_CancelSysDialog);
                    sendEmptyMessageDelayed(what_CancelSysDialog, 45 * 1000);
                    addSendMsg(sysHistoryDate.get(0));
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == what_CancelSysDialog) {
            //取消弹框
            CommonEventBus commonEventBus = new CommonEventBus<>(TAG, "MainActivity", 2, "强制关闭同步历史数据框");
            EventBus.getDefault().post(commonEventBus);

        }
    }

    /**
     * Queues the OTA command like the other command methods, without a connection check.
     */
    public void sendOtaUpdate() {
        addSendMsg(mBraceletBytesMake.getOtaUpdateCmd());
    }
}
