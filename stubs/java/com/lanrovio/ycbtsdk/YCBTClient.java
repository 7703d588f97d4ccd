/*
 * Stand-in for the watch SDK's client (com.lanrovio.ycbtsdk.YCBTClient): a simulated watch. It is
 * found by every scan, connects on its MAC, keeps the settings sent to it, and serves the readings,
 * ECG records and live ECG held in one data file (assets ycbt/watch-history.json, or the file named
 * by the system property sqws.watch.history). Like the app, it names the higher (systolic)
 * pressure bloodDBP/DBPValue and the lower (diastolic) one bloodSBP/SBPValue.
 */
package com.lanrovio.ycbtsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;
import com.lanrovio.ycbtsdk.response.BleConnectResponse;
import com.lanrovio.ycbtsdk.response.BleDataResponse;
import com.lanrovio.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.lanrovio.ycbtsdk.response.BleRealDataResponse;
import com.lanrovio.ycbtsdk.response.BleScanResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every callback is posted to the main looper. Link states: 3 disconnected, 6 connected, 10
 * connected and ready for commands (connectState() reports 10 while connected). Commands answer
 * code 0, or code 1 with a null map when the watch is not connected or has no such data.
 */
public class YCBTClient {
    private static final String TAG = "YCBTClient";
    private static final int STATE_DISCONNECTED = 3;
    private static final int STATE_CONNECTED = 6;
    private static final int STATE_READ_WRITE_OK = 10;
    private static final int CODE_OK = 0;
    private static final int CODE_FAIL = 1;
    /** Real-time data types of an ECG test. */
    private static final int REAL_HEART = 1537, REAL_BLOOD = 1539, REAL_ECG = 1541, REAL_HRV = 1776, REAL_STATUS = 788;
    /** ECG samples per second, for the live stream, the records and AITools. */
    static final int SAMPLE_RATE = 250;
    /** The live stream sends one chunk of samples every TICK_MS, and the vital values every second. */
    private static final int TICK_MS = 100;
    private static final String ASSET_NAME = "ycbt/watch-history.json";
    private static final String DEFAULT_MAC = "E8:80:00:00:00:01";
    /** Data-file names of the history kinds, by query code from 1282 and by delete code from 1344. */
    private static final String[] QUERY_NAMES = {"sport", null, "sleep", null, "heart", null, "blood", "all"};
    private static final String[] DELETE_NAMES = {"sport", "sleep", "heart", "blood", "all"};

    private static Context appContext;
    private static int state = STATE_DISCONNECTED;
    private static final List<BleConnectResponse> stateListeners = new ArrayList<>();
    private static BleDeviceToAppDataResponse deviceToAppResponse;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pendingScan;
    private static Runnable ecgTick;
    private static final HashMap<String, Object> settings = new HashMap<>();

    /** The watch's stored data, read from the data file by load(). */
    private static JSONObject data;
    private static final HashMap<String, ArrayList<HashMap<String, Object>>> history = new HashMap<>();
    private static final ArrayList<HashMap<String, Object>> ecgRecords = new ArrayList<>();

    /**
     * Keeps the application context for the asset and starts a fresh watch: disconnected, no
     * listeners or settings, the data file read again. isReconnect is accepted; the simulated link
     * never drops by itself, so there is nothing to reconnect.
     */
    public static void initClient(Context context, boolean isReconnect) {
        appContext = context.getApplicationContext();
        state = STATE_DISCONNECTED;
        stopEcg();
        stopScanBle();
        stateListeners.clear();
        deviceToAppResponse = null;
        settings.clear();
        load();
    }

    public static int connectState() {
        return state;
    }

    /** Finds the simulated watch at once (whatever the scan length): one result, unless stopScanBle comes first. */
    public static void startScanBle(final BleScanResponse response, int seconds) {
        handler.removeCallbacks(pendingScan);
        pendingScan = () -> response.onScanResponse(CODE_OK, new ScanDeviceBean(watchMac(), "E80", -60));
        handler.post(pendingScan);
    }

    public static void stopScanBle() {
        handler.removeCallbacks(pendingScan);
    }

    /** Connects when mac is the watch's (letter case aside): code 0, then states 6 and 10 to the listeners; else code 1. */
    public static void connectBle(final String mac, final BleConnectResponse response) {
        handler.post(() -> {
            if (mac == null || !mac.equalsIgnoreCase(watchMac())) {
                response.onConnectResponse(CODE_FAIL);
                return;
            }
            boolean wasConnected = state == STATE_READ_WRITE_OK;
            state = STATE_READ_WRITE_OK;
            response.onConnectResponse(CODE_OK);
            if (!wasConnected) {
                notifyState(STATE_CONNECTED);
                notifyState(STATE_READ_WRITE_OK);
            }
        });
    }

    /** Drops the link at once (connectState() answers 3 right after) and tells the listeners. */
    public static void disconnectBle() {
        if (state == STATE_DISCONNECTED) {
            return;
        }
        state = STATE_DISCONNECTED;
        stopEcg();
        handler.post(() -> notifyState(STATE_DISCONNECTED));
    }

    public static void registerBleStateChange(BleConnectResponse response) {
        stateListeners.add(response);
    }

    public static void unRegisterBleStateChange(BleConnectResponse response) {
        stateListeners.remove(response);
    }

    /** Keeps the listener for what the watch sends unasked; the simulated watch sends nothing. */
    public static void deviceToApp(BleDeviceToAppDataResponse response) {
        deviceToAppResponse = response;
    }

    public static void settingLanguage(int language, BleDataResponse response) {
        setting(response, "language", language);
    }

    public static void settingLongsite(int startHour1, int startMinute1, int endHour1, int endMinute1, int startHour2,
                                       int startMinute2, int endHour2, int endMinute2, int interval, int repeat,
                                       BleDataResponse response) {
        setting(response, "longsite", new int[]{startHour1, startMinute1, endHour1, endMinute1, startHour2,
                startMinute2, endHour2, endMinute2, interval, repeat});
    }

    public static void settingHeartAlarm(int on, int high, int low, BleDataResponse response) {
        setting(response, "heartAlarm", new int[]{on, high, low});
    }

    public static void settingTemperatureAlarm(boolean on, int temperature, BleDataResponse response) {
        setting(response, "temperatureAlarm", new Object[]{on, temperature});
    }

    public static void settingHeartMonitor(int mode, int interval, BleDataResponse response) {
        setting(response, "heartMonitor", new int[]{mode, interval});
    }

    public static void settingTemperatureMonitor(boolean on, int interval, BleDataResponse response) {
        setting(response, "temperatureMonitor", new Object[]{on, interval});
    }

    public static void settingBloodOxygenModeMonitor(boolean on, int interval, BleDataResponse response) {
        setting(response, "bloodOxygenMonitor", new Object[]{on, interval});
    }

    public static void settingRaiseScreen(int on, BleDataResponse response) {
        setting(response, "raiseScreen", on);
    }

    public static void settingHandWear(int hand, BleDataResponse response) {
        setting(response, "handWear", hand);
    }

    public static void settingDisplayBrightness(int level, BleDataResponse response) {
        setting(response, "displayBrightness", level);
    }

    public static void settingSkin(int skin, BleDataResponse response) {
        setting(response, "skin", skin);
    }

    public static void settingBloodRange(int range, BleDataResponse response) {
        setting(response, "bloodRange", range);
    }

    public static void appBloodCalibration(int sbp, int dbp, BleDataResponse response) {
        setting(response, "bloodCalibration", new int[]{sbp, dbp});
    }

    /** type 0 call, 1 message; the last one is kept. */
    public static void appSengMessageToDevice(int type, String title, String content, BleDataResponse response) {
        setting(response, "message", new Object[]{type, title, content});
    }

    /** Forgets every setting. */
    public static void settingRestoreFactory(BleDataResponse response) {
        if (state == STATE_READ_WRITE_OK) {
            settings.clear();
        }
        answer(response, CODE_OK, null);
    }

    /** Do-not-disturb: on 1 / off 0 and the window from start to end (hour, minute). */
    public static void settingNotDisturb(int on, int startHour, int startMinute, int endHour, int endMinute, BleDataResponse response) {
        setting(response, "notDisturb", new int[]{on, startHour, startMinute, endHour, endMinute});
    }

    /** Sends the firmware file at path to the watch, which keeps the bytes it received; code 1 when the file can't be read. */
    public static void upgradeFirmware(String path, BleDataResponse response) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            setting(response, "firmware", out.toByteArray());
        } catch (Exception e) {
            Log.e(TAG, "firmware file not read: " + e);
            answer(response, CODE_FAIL, null);
        }
    }

    /** "data": the file's deviceInfo object, e.g. deviceVersion. */
    public static void getDeviceInfo(BleDataResponse response) {
        answer(response, CODE_OK, toJava(null, ensureData().optJSONObject("deviceInfo")));
    }

    /**
     * The readings of one kind, as "data": a list of maps. 1282 sport, 1284 sleep, 1286 heart,
     * 1288 blood, 1289 all (the combined readings); names as in the data file's "history".
     */
    public static void healthHistoryData(int type, BleDataResponse response) {
        ensureData();
        ArrayList<HashMap<String, Object>> list = history.get(historyName(QUERY_NAMES, type - 1282));
        ArrayList<HashMap<String, Object>> copy = new ArrayList<>();
        if (list != null) {
            for (HashMap<String, Object> reading : list) {
                copy.add(new HashMap<>(reading));
            }
        }
        answer(response, list == null ? CODE_FAIL : CODE_OK, copy);
    }

    /** Clears the readings of one kind: 1344 sport, 1345 sleep, 1346 heart, 1347 blood, 1348 all. */
    public static void deleteHealthHistoryData(int type, BleDataResponse response) {
        ensureData();
        ArrayList<HashMap<String, Object>> list = history.get(historyName(DELETE_NAMES, type - 1344));
        if (list != null && state == STATE_READ_WRITE_OK) {
            list.clear();
        }
        answer(response, list == null ? CODE_FAIL : CODE_OK, null);
    }

    /** The stored ECG records, as "data": maps with collectStartTime and collectSendTime. */
    public static void collectEcgList(BleDataResponse response) {
        ensureData();
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (HashMap<String, Object> record : ecgRecords) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("collectStartTime", record.get("collectStartTime"));
            item.put("collectSendTime", record.get("collectSendTime"));
            list.add(item);
        }
        answer(response, CODE_OK, list);
    }

    public static void collectEcgDataWithTimestamp(long collectSendTime, BleDataResponse response) {
        collectHistoryDataWithTimestamp(0, collectSendTime, response);
    }

    /**
     * One stored record of type 0 (ECG), as "data": its samples, 16-bit little-endian. The watch
     * keeps no other kind of record, so other types answer code 1.
     */
    public static void collectHistoryDataWithTimestamp(int type, long collectSendTime, BleDataResponse response) {
        HashMap<String, Object> record = type == 0 ? findEcgRecord(collectSendTime) : null;
        if (record == null) {
            answer(response, CODE_FAIL, null);
            return;
        }
        int[] wave = (int[]) record.get("wave");
        byte[] bytes = new byte[wave.length * 2];
        for (int i = 0; i < wave.length; i++) {
            bytes[2 * i] = (byte) wave[i];
            bytes[2 * i + 1] = (byte) (wave[i] >> 8);
        }
        answer(response, CODE_OK, bytes);
    }

    /** Deletes the stored record of type 0 (ECG) sent at collectSendTime. */
    public static void deleteHistoryListData(int type, long collectSendTime, BleDataResponse response) {
        HashMap<String, Object> record = type == 0 ? findEcgRecord(collectSendTime) : null;
        if (record != null && state == STATE_READ_WRITE_OK) {
            ecgRecords.remove(record);
        }
        answer(response, record == null ? CODE_FAIL : CODE_OK, null);
    }

    /**
     * Starts a live ECG test. realResponse then gets 788 (EcgStatus/PPGStatus, 0 = good contact,
     * EcgStatus 1 when the file has no ECG wave), every 100 ms 1541 ("data": the next samples of
     * the file's ecg wave, repeated), and every second 1537 (heartValue), 1539 (bloodSBP,
     * bloodDBP, heartValue) and 1776 ("data": HRV as a Float), until appEcgTestEnd or a disconnect.
     */
    public static void appEcgTestStart(BleDataResponse response, final BleRealDataResponse realResponse) {
        if (state != STATE_READ_WRITE_OK) {
            answer(response, CODE_FAIL, null);
            return;
        }
        stopEcg();
        answer(response, CODE_OK, null);
        JSONObject found = ensureData().optJSONObject("ecg");
        final JSONObject ecg = found == null ? new JSONObject() : found;
        final int[] wave = ints(ecg.optJSONArray("wave"));
        HashMap<String, Object> status = new HashMap<>();
        status.put("EcgStatus", wave.length == 0 ? 1 : 0);
        status.put("PPGStatus", 0);
        handler.post(() -> realResponse.onRealDataResponse(REAL_STATUS, status));
        if (wave.length == 0) {
            return;
        }
        final int chunk = SAMPLE_RATE * TICK_MS / 1000;
        ecgTick = new Runnable() {
            int position;
            int ticks;

            @Override
            public void run() {
                ArrayList<Integer> samples = new ArrayList<>();
                for (int i = 0; i < chunk; i++) {
                    samples.add(wave[(position + i) % wave.length]);
                }
                position = (position + chunk) % wave.length;
                AITools.getInstance().addSamples(samples);
                realResponse.onRealDataResponse(REAL_ECG, map("data", samples));
                if (++ticks % (1000 / TICK_MS) == 0) {
                    int heart = ecg.optInt("heartValue");
                    realResponse.onRealDataResponse(REAL_HEART, map("heartValue", heart));
                    HashMap<String, Object> blood = map("heartValue", heart);
                    blood.put("bloodSBP", ecg.optInt("bloodSBP"));
                    blood.put("bloodDBP", ecg.optInt("bloodDBP"));
                    realResponse.onRealDataResponse(REAL_BLOOD, blood);
                    realResponse.onRealDataResponse(REAL_HRV, map("data", (float) ecg.optDouble("hrv", 0)));
                }
                handler.postDelayed(this, TICK_MS);
            }
        };
        handler.postDelayed(ecgTick, TICK_MS);
    }

    public static void appEcgTestEnd(BleDataResponse response) {
        stopEcg();
        answer(response, CODE_OK, null);
    }

    private static void stopEcg() {
        if (ecgTick != null) {
            handler.removeCallbacks(ecgTick);
            ecgTick = null;
        }
    }

    private static String watchMac() {
        String mac = System.getProperty("sqws.watch.mac");
        return mac == null || mac.trim().isEmpty() ? DEFAULT_MAC : mac.trim();
    }

    private static void notifyState(int newState) {
        for (BleConnectResponse listener : new ArrayList<>(stateListeners)) {
            listener.onConnectResponse(newState);
        }
    }

    private static void setting(BleDataResponse response, String name, Object value) {
        if (state == STATE_READ_WRITE_OK) {
            settings.put(name, value);
        }
        answer(response, CODE_OK, null);
    }

    /** Posts the answer: while connected and code is 0, code 0 and {"code": 0, "data": data}; else code 1 and no map. */
    private static void answer(final BleDataResponse response, int code, Object data) {
        final int sent = state == STATE_READ_WRITE_OK ? code : CODE_FAIL;
        final HashMap<String, Object> result = sent == CODE_OK ? map("code", CODE_OK) : null;
        if (result != null && data != null) {
            result.put("data", data);
        }
        handler.post(() -> response.onDataResponse(sent, 0f, result));
    }

    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static String historyName(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : null;
    }

    private static HashMap<String, Object> findEcgRecord(long collectSendTime) {
        ensureData();
        for (HashMap<String, Object> record : ecgRecords) {
            if ((Long) record.get("collectSendTime") == collectSendTime) {
                return record;
            }
        }
        return null;
    }

    private static JSONObject ensureData() {
        if (data == null) {
            load();
        }
        return data;
    }

    /**
     * Reads the data file: the file named by sqws.watch.history, else the asset. "history" maps
     * sport/sleep/heart/blood/all to lists of readings (keys ending in "Time" become Long, other
     * whole numbers Integer); "ecgRecords" lists records with collectStartTime, collectSendTime and
     * "wave" (samples) or "seconds" (that long of the ecg wave, repeated).
     */
    private static void load() {
        data = new JSONObject();
        String path = System.getProperty("sqws.watch.history");
        try (InputStream in = path != null && !path.trim().isEmpty() ? new FileInputStream(path.trim())
                : appContext != null ? appContext.getAssets().open(ASSET_NAME) : null) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            }
        } catch (Exception e) {
            Log.e(TAG, "watch data file not read: " + e);
        }
        history.clear();
        JSONObject groups = data.optJSONObject("history");
        for (Iterator<String> it = groups == null ? null : groups.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            history.put(name, (ArrayList<HashMap<String, Object>>) toJava(name, groups.opt(name)));
        }
        ecgRecords.clear();
        JSONObject ecg = data.optJSONObject("ecg");
        int[] liveWave = ints(ecg == null ? null : ecg.optJSONArray("wave"));
        JSONArray records = data.optJSONArray("ecgRecords");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            HashMap<String, Object> item = new HashMap<>();
            item.put("collectStartTime", record.optLong("collectStartTime"));
            item.put("collectSendTime", record.optLong("collectSendTime"));
            int[] wave = ints(record.optJSONArray("wave"));
            if (!record.has("wave") && liveWave.length > 0) {
                wave = new int[record.optInt("seconds") * SAMPLE_RATE];
                for (int j = 0; j < wave.length; j++) {
                    wave[j] = liveWave[j % liveWave.length];
                }
            }
            item.put("wave", wave);
            ecgRecords.add(item);
        }
    }

    /** JSON to the SDK's map types: objects to HashMap, arrays to ArrayList, times to Long. */
    private static Object toJava(String key, Object value) {
        if (value instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String name = it.next();
                map.put(name, toJava(name, object.opt(name)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(key, ((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (key != null && key.endsWith("Time")) {
                return number.longValue();
            }
            return number.doubleValue() == number.intValue() ? (Object) number.intValue() : (Object) number.doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static int[] ints(JSONArray array) {
        int[] values = new int[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }
}
