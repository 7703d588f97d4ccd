/*
 * Builds, reassembles, checks and answers hex-text frames exchanged with a wristband over BLE, and
 * supplies a firmware-upgrade payload in 5 KB pages. A frame starts with FFFE or FFEF, carries a
 * two-byte total length and a command byte, and ends with one byte holding the low byte of the sum
 * of all earlier bytes. Incoming fragments are joined in DrpApplication.receive_ble_data by
 * funWholeData until funIsWholeData sees the declared length. funCheckBit then tests the trailing
 * sum and funAnalysisDataType reads the command byte. Replies from funReplyInfo are saved as the
 * last reply in the login-user record and written by doReplyBlueWristBandInfo, which the upload
 * and weather callbacks also call once the server answers with code 1.
 */
package com.android.sqws.bluetooth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.utils.StringToByteUtils;
import com.android.sqws.utils.ToastSimple;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Only static helpers; shared state lives in DrpApplication fields, the login-user record and the
 * one listener field below.
 */
public class BlueWristBandUtil {

    /**
     * Holds the listener registered by doGetWeatherHex1111, so that the next call can unregister
     * it first and at most one stays registered.
     */
    private static LocationListener sWeatherLocationListener;

    /*** 判断数据类型 */
    public static String funAnalysisDataType(String data) {
        // The command byte follows the 2-byte header and the 2-byte length, at hex chars 8-9; e.g.
        // "FFFE0006FD00" gives "FD". Text without a known header gives "".
        if (data.startsWith("FFFE") || data.startsWith("FFEF")) {
            return data.substring(8, 10);
        }
        return "";
    }

    /*** 获取手环发送数据 */
    public static byte[] funReplyInfo(String type, int... pageIndex) {
        String reply = "";
        StringBuilder str_reply = new StringBuilder();
        switch (type) {
            case "FE":
                int sum1 = 0x00;
                String fuserId = AppManager.getUserId();
                if (!StringUtils.isTrimEmpty(fuserId)) {
                    str_reply.append("FF");
                    sum1 += 0xFF;
                    str_reply.append("FE");
                    sum1 += 0xFE;
                    // The length counts the whole frame in bytes: 2 header, 2 length, 1 command
                    // and 1 checksum, plus one per user id character. E.g. id "12" gives 8, padded
                    // below to "0008".
                    int order_length = 6 + fuserId.length();
                    String str_length = Integer.toHexString(order_length);
                    if (str_length.length() < 2) {
                        str_length = "000" + Integer.toHexString(order_length);
                    } else if (str_length.length() < 3) {
                        str_length = "00" + Integer.toHexString(order_length);
                    } else if (str_length.length() < 4) {
                        str_length = "0" + Integer.toHexString(order_length);
                    }
                    str_reply.append(str_length);

                    // Both length bytes count toward the checksum, so they are parsed back out of
                    // the padded text.
                    int l1 = Integer.parseInt(str_length.substring(0, 2), 16);
                    sum1 += l1;
                    int l2 = Integer.parseInt(str_length.substring(2, 4), 16);
                    sum1 += l2;

                    str_reply.append("FE");
                    sum1 += 0xFE;
                    // Each character is converted on its own, and a single hex digit gets a
                    // leading 0 so that it fills a whole byte.
                    for (int i = 0; i < fuserId.length(); i++) {
                        String temp = StringToByteUtils.str2HexStr(fuserId.substring(i, i + 1));
                        str_reply.append(temp.length() == 1 ? "0" + temp : temp);
                        sum1 += Integer.parseInt(temp, 16);
                    }
                    // Only the low byte of the running sum is sent: a sum of 0x2F4 gives "F4", and
                    // a sum of 0x9 gives "09".
                    String str_check = Integer.toHexString(sum1);
                    if (str_check.length() < 2) {
                        str_reply.append("0" + str_check);
                    } else {
                        str_reply.append(str_check.substring(str_check.length() - 2, str_check.length()));
                    }
                    reply = str_reply.toString().toUpperCase();
                } else {
                    return null;
                }
                break;
            // Same frame as "FE", except that the command byte after the length is FF.
            case "FF":
                int sum = 0x00;
                String userId = AppManager.getUserId();
                if (!StringUtils.isTrimEmpty(userId)) {
                    str_reply.append("FF");
                    sum += 0xFF;
                    str_reply.append("FE");
                    sum += 0xFE;
                    int order_length = 6 + userId.length();
                    String str_length = Integer.toHexString(order_length);
                    if (str_length.length() < 2) {
                        str_length = "000" + Integer.toHexString(order_length);
                    } else if (str_length.length() < 3) {
                        str_length = "00" + Integer.toHexString(order_length);
                    } else if (str_length.length() < 4) {
                        str_length = "0" + Integer.toHexString(order_length);
                    }
                    str_reply.append(str_length);

                    int l1 = Integer.parseInt(str_length.substring(0, 2), 16);
                    sum += l1;
                    int l2 = Integer.parseInt(str_length.substring(2, 4), 16);
                    sum += l2;

                    str_reply.append("FF");
                    sum += 0xFF;
                    for (int i = 0; i < userId.length(); i++) {
                        String temp = StringToByteUtils.str2HexStr(userId.substring(i, i + 1));
                        str_reply.append(temp.length() == 1 ? "0" + temp : temp);
                        sum += Integer.parseInt(temp, 16);
                    }
                    String str_check = Integer.toHexString(sum);
                    if (str_check.length() < 2) {
                        str_reply.append("0" + str_check);
                    } else {
                        str_reply.append(str_check.substring(str_check.length() - 2, str_check.length()));
                    }
                    reply = str_reply.toString().toUpperCase();
                } else {
                    return null;
                }
                break;
            case "FD":
                // The fixed frames already carry their checksum; e.g. FF+FE+00+06+FD = 0x300, so
                // the last byte is 00.
                reply = "FFFE0006FD00";
                break;
            // Types "01" to "06" and "08" all get the same FFEF acknowledgement; FF+EF+00+06+00 =
            // 0x1F4, which gives F4.
            case "01":
                reply = "FFEF000600F4";
                break;
            case "02":
                reply = "FFEF000600F4";
                break;
            case "03":
                reply = "FFEF000600F4";
                break;
            case "04":
                reply = "FFEF000600F4";
                break;
            case "05":
                reply = "FFEF000600F4";
                break;
            case "06":
                reply = "FFEF000600F4";
                break;
            // Clock-sync frame of 13 bytes: header 2, length 2, command 1, year 2, then month,
            // day, hour, minute and second, then the checksum.
            case "07":
                int sum2 = 0x00;
                str_reply.append("FF");
                sum2 += 0xFF;
                str_reply.append("FE");
                sum2 += 0xFE;
                str_reply.append("00");
                sum2 += 0x00;
                str_reply.append("0D");
                sum2 += 0x0D;
                str_reply.append("07");
                sum2 += 0x07;
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                //年 大于255 是3个字
                String str_year;
                // A year below 4096 has at most three hex digits; e.g. 2024 is 7E8 and becomes
                // "07E8", which is split into bytes 07 and E8 for the sum.
                if (Integer.toHexString(year).length() == 3) {
                    str_year = "0" + Integer.toHexString(year);
                } else {
                    str_year = Integer.toHexString(year);
                }
                str_reply.append(str_year);
                int year1 = Integer.parseInt(str_year.substring(0, 2), 16);
                sum2 += year1;
                int year2 = Integer.parseInt(str_year.substring(2, 4), 16);
                sum2 += year2;
                // Calendar months start at 0, so 1 is added to send values from 1 to 12.
                int month = now.get(Calendar.MONTH) + 1;
                str_reply.append(Integer.toHexString(month).length() == 1 ? "0" + Integer.toHexString(month) : Integer.toHexString(month));
                sum2 += month;
                int day = now.get(Calendar.DAY_OF_MONTH);
                str_reply.append(Integer.toHexString(day).length() == 1 ? "0" + Integer.toHexString(day) : Integer.toHexString(day));
                sum2 += day;
                int hour = now.get(Calendar.HOUR_OF_DAY);
                str_reply.append(Integer.toHexString(hour).length() == 1 ? "0" + Integer.toHexString(hour) : Integer.toHexString(hour));
                sum2 += hour;
                int min = now.get(Calendar.MINUTE);
                str_reply.append(Integer.toHexString(min).length() == 1 ? "0" + Integer.toHexString(min) : Integer.toHexString(min));
                sum2 += min;
                int second = now.get(Calendar.SECOND);
                str_reply.append(Integer.toHexString(second).length() == 1 ? "0" + Integer.toHexString(second) : Integer.toHexString(second));
                sum2 += second;
                String str_check = Integer.toHexString(sum2);
                if (str_check.length() < 2) {
                    str_reply.append("0" + str_check);
                } else {
                    str_reply.append(str_check.substring(str_check.length() - 2, str_check.length()));
                }
                reply = str_reply.toString().toUpperCase();
                break;
            case "08":
                reply = "FFEF000600F4";
                break;
            case "FB":
                reply = "FFFE0006FBFE";
                break;
            case "FC":
                reply = "FFFE0006FCFF";
                break;
            case "EF":
                //升级包 此处EF指令 无论app和固件版本是否相同 都回复 EF

                int sum3 = 0x00;
                str_reply.append("FF");
                str_reply.append("FE");
                // The upgrade announcement is 16 bytes: header 2, length 2, command 1, page count
                // 2, payload length 3, payload check 3, version 2 and checksum 1.
                int order_length1 = 10 + 6;
                String str_length1 = addZeroForNum(Integer.toHexString(order_length1), 4);
                str_reply.append(str_length1);
                str_reply.append("EF");
                //包数量 2字节
                int packageNum = getPackageNum(DrpApplication.getInstance());
                String subPackage = Integer.toHexString(packageNum);
                subPackage = addZeroForNum(subPackage, 4);
                str_reply.append(subPackage);
                //数据包数据有效长度
                byte[] data = getSubpackageData(DrpApplication.getInstance());
                int total_length = data.length;
                String str_total_length = Integer.toHexString(total_length);
                // The payload length goes out as 6 hex digits; e.g. 12000 bytes is 2EE0, which
                // becomes "002EE0".
                str_total_length = addZeroForNum(str_total_length, 6);//3字节
                str_reply.append(str_total_length);
                //校验值从数据包数据的第一位开始，逐字节累加计算，将低3字节作为校验值。
                byte[] checkValue = getCheckValueUpdatePackge(data, 3);
                String checkByte = HexUtil.formatHexString(checkValue, false);
                // When the sum needs fewer than 3 bytes, the shorter array is padded here to 6 hex
                // digits.
                checkByte = addZeroForNum(checkByte, 6);
                str_reply.append(checkByte);
                //计算总和
                for (int i = 0; i < checkValue.length; i++) {
                    sum3 += checkValue[i];
                }
                //升级包的版本  不足4位，前面补零
                String versionCode = addZeroForNum(getMyBandPacketVersionCode() + "", 4);
                // The version text holds the code's decimal digits, so version 12 goes out as the
                // bytes 00 12.
                str_reply.append(versionCode);
                sum3 = 0x00;
                // The checksum is the low byte of the sum of every byte built so far. It is found
                // by turning the text back into bytes and adding each one as unsigned.
                byte[] arr_sum = HexUtil.hexStringToBytes(str_reply.toString());
                for (int i = 0; i < arr_sum.length; i++) {
                    sum3 += (arr_sum[i] & 0xFF);
                }
                String str_check5 = Integer.toHexString(sum3);
                if (str_check5.length() < 2) {
                    str_reply.append("0" + str_check5);
                } else {
                    str_reply.append(str_check5.substring(str_check5.length() - 2, str_check5.length()));
                }
                reply = str_reply.toString().toUpperCase();
                break;
            case "ED":
                //升级包发送
                str_reply.append("FF");
                str_reply.append("FE");
                // The frame carries the zero-based page number, but getSubpackageDataByNum counts
                // pages from 1, hence the +1.
                byte[] repDate = getSubpackageDataByNum(DrpApplication.getInstance(), pageIndex[0] + 1);
                // The length adds 2 bytes for the page number to the 6 framing bytes; a full
                // 5120-byte page gives 5128, which is hex 1408.
                int order_length2 = 6 + 2 + repDate.length;
                String str_length2 = Integer.toHexString(order_length2);
                if (str_length2.length() < 2) {
                    str_length2 = "000" + Integer.toHexString(order_length2);
                } else if (str_length2.length() < 3) {
                    str_length2 = "00" + Integer.toHexString(order_length2);
                } else if (str_length2.length() < 4) {
                    str_length2 = "0" + Integer.toHexString(order_length2);
                }
                str_reply.append(str_length2);
                str_reply.append("ED");
                // The page number goes out as 4 hex digits; e.g. page 3 becomes "0003".
                String str_length = Integer.toHexString(pageIndex[0]);
                if (str_length.length() < 2) {
                    str_length = "000" + str_length;
                } else if (str_length.length() < 3) {
                    str_length = "00" + str_length;
                } else if (str_length.length() < 4) {
                    str_length = "0" + str_length;
                }
                str_reply.append(str_length);
                String replyData = HexUtil.formatHexString(repDate, false).toUpperCase();
                str_reply.append(replyData);
                reply = str_reply.toString().toUpperCase();
                // The checksum covers the header, length, command, page number and data, each
                // added as an unsigned byte.
                int sum4 = 0x00;
                byte[] temp_ = HexUtil.hexStringToBytes(reply);
                for (int i = 0; i < temp_.length; i++) {
                    sum4 += (temp_[i] & 0xFF);
                }
                String str_check1 = Integer.toHexString(sum4);
                if (str_check1.length() < 2) {
                    str_reply.append("0" + str_check1);
                } else {
                    str_reply.append(str_check1.substring(str_check1.length() - 2, str_check1.length()));
                }
                reply = str_reply.toString().toUpperCase();
                break;
        }
        // Every reply that reaches here is saved as the last reply in the login-user record before
        // conversion. This includes the empty text left by an unmatched type.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setBle_reply_data(reply);
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
        return HexUtil.hexStringToBytes(reply);
    }

    /*** 数据回复 */
    public static void doReplyBlueWristBandInfo(final BleDevice bleDevice, String uuid_service, String uuid_characteristic_write, byte[] data) {
        // Writes go through FastBle. Both callbacks are empty, so callers learn nothing about
        // success or failure.
        BleManager.getInstance().write(bleDevice, uuid_service, uuid_characteristic_write, data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                    }
                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
    }

    /*** 手环数据上传 */
    public static void doUploadBluetoothEquData(final Context mContext, String userId, String sbbm, String data, final BleDevice bleDevice, final String type) {
        // Only a server code of "1" sends this type's reply to the band over the fixed service and
        // characteristic. The code is compared as text, and any other value just shows a failure
        // toast.
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                if ("1".equals(baseResultBean.code + "")) {
                    doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", funReplyInfo(type));
                } else {
                    ToastSimple.show(mContext, R.string.upload_failure);
                }
            }
        };

        // If a second user id is stored, the data is uploaded under that id and the passed userId
        // goes in the last argument. Otherwise the passed userId is used and the last argument is
        // null.
        String data_upload = null;
        String data_userId = SqlManagerLoginUserInfo.getLoginUserInfo().getBle_data_second_userid();
        if (StringUtils.isTrimEmpty(data_userId)) {
            data_userId = userId;
        } else {
            data_upload = userId;
        }
        MonitorDataServiceApi.doUploadBluetoothEquData(
                new OnSuccessAndFaultSub(listener, mContext, false),
                null, data_userId, sbbm, data, data_upload);
    }

    /*** 获取天气信息 */
    public static void doGetWeatherHex(final Context mContext, final BleDevice bleDevice) {
        // The location client lives in DrpApplication and is created only on first use, so later
        // calls reuse it.
        if (DrpApplication.mLocationClient == null) {
            DrpApplication.mLocationClient = new LocationClient(mContext);
        }
        // Each call registers a new MyLocationListener, built with this context and device, on the
        // shared client.
        MyLocationListener myListener = new MyLocationListener(mContext, bleDevice);
        DrpApplication.mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for bd09ll coordinates, a 1000 ms scan span between fixes and GPS turned on.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        DrpApplication.mLocationClient.setLocOption(option);
        DrpApplication.mLocationClient.start();
    }

    /*** 获取定位信息 */
    public static void doGetWeatherHex1111(final Context mContext, final BleDevice bleDevice) {
        /**
         * 获取地理位置管理器
         */
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either fine or coarse location permission, nothing is read or requested.
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        /**
         * 获取到所有的Location提供器
         */
        List<String> providers = locationManager.getProviders(true);

        /**
         * 获取最近一次的位置，先GPS后网络
         */
        Location location = null;
        // Takes the last known fix from GPS first, then from the network. doGetWeather ignores
        // null, so with no fix the weather waits for an update.
        if (locationManager != null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);//通过GPS获取位置
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        /*** 获取天气 */
        doGetWeather(location, mContext, bleDevice);
        /*** 监视地理位置变化 */
        LocationListener locationListener = new LocationListener() {

            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {

            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {
                // A null location makes doGetWeather do nothing, so disabling a provider sends no
                // weather.
                doGetWeather(null, mContext, bleDevice);
            }

            //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {
                doGetWeather(location, mContext, bleDevice);
            }
        };

        // Unregisters the previous call's listener, so that repeated calls do not stack listeners.
        if (sWeatherLocationListener != null) {
            locationManager.removeUpdates(sWeatherLocationListener);
        }
        sWeatherLocationListener = locationListener;
        // Updates come from GPS when it is enabled, otherwise from the network, with no minimum
        // time or distance. With neither enabled, the location settings screen opens and no
        // updates are requested.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果GPS
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(i);
            return;
        }
    }

    /*** 获取天气信息 16进制字符串 */
    private static void doGetWeather(Location location, final Context mContext, final BleDevice bleDevice) {
        // Without a location, no weather request is made.
        if (location != null) {
            double latitude = location.getLatitude();//纬度
            double lontitude = location.getLongitude();//经度
            OnSuccessAndFaultListener<BaseResultBean<String>> listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> baseResultBean) {
                    if ("1".equals(baseResultBean.code + "")) {
                        // The server's entity is a ready hex frame. It is saved as the last reply
                        // and written to the band unchanged.
                        String str_weather = baseResultBean.entity.toUpperCase();
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        loginUserInfo.setBle_reply_data(str_weather);
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", HexUtil.hexStringToBytes(str_weather));
                    } else {
                        ToastSimple.show(mContext, "获取天气失败");
                    }
                }
            };
            // Longitude is passed before latitude.
            MonitorServiceApi.doGetWeatherHex(
                    new OnSuccessAndFaultSub(listener, mContext, false),
                    Double.toString(lontitude), Double.toString(latitude));
        }
    }

    /**
     * 添加内容到调试窗口
     */
    public static void addText(TextView textView, String content) {
        textView.append(content);
        textView.append("\n");
        // Scrolls so the newest line stays visible once the text is taller than the view; e.g. 20
        // lines of 40 px in a 600 px view scroll by 200.
        int offset = textView.getLineCount() * textView.getLineHeight();
        if (offset > textView.getHeight()) {
            textView.scrollTo(0, offset - textView.getHeight());
        }
    }

    /*** 得到手环连接码密码 */
    public static String getMyBandWristConnectRequest() {
        return SqlManagerLoginUserInfo.getLoginUserInfo().getBle_connect_request();
    }

    /*** 得到手环的Mac地址 */
    public static String getMyBandWristMac() {
        String mac = SqlManagerLoginUserInfo.getLoginUserInfo().getBle_wrist_mac();
        // A null or blank MAC is returned unchanged; any other value is uppercased.
        if (!StringUtils.isTrimEmpty(mac)) {
            mac = mac.toUpperCase();
        }
        return mac;
    }

    /*** 得到手环的升级包版本号 */
    public static int getMyBandPacketVersionCode() {
        return SqlManagerLoginUserInfo.getLoginUserInfo().getBle_version_packet();
    }

    /*** 得到手环的升级包版本名称  --文件名 */
    public static String getMyBandPacketVersionName() {
        return SqlManagerLoginUserInfo.getLoginUserInfo().getBle_update_packet_name();
    }

    /*** 得到手环的升级版软 本名称  --文件名 */
    public static String getMyBandVersionName() {
        return SqlManagerLoginUserInfo.getLoginUserInfo().getBle_update_file_name();
    }

    /*** 判断是否开启自动连接 */
    public static boolean getAutoConnect() {
        return SqlManagerLoginUserInfo.getLoginUserInfo().getBle_auto_connect();
    }

    /**
     * 判断是否为完整数据
     */
    public static boolean funIsWholeData(String data) {
        if (data.startsWith("FFFE") || data.startsWith("FFEF")) {
            // The declared length, in bytes, sits at hex chars 4-7, and the text has two chars per
            // byte. E.g. "FFFE0006FD00" is 12 chars, so 6 bytes, which matches 0006.
            int length_whole = Integer.parseInt(data.substring(4, 8), 16);
            int length_current = data.length() / 2;
            if (length_whole == length_current) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取完整数据包
     */
    public static String funWholeData(String data) {
        // When nothing is buffered, a fragment without a frame header is dropped. Fragments must
        // arrive in order, since each one is appended to DrpApplication.receive_ble_data.
        if (StringUtils.isTrimEmpty(DrpApplication.receive_ble_data) && !(data.startsWith("FFFE") || data.startsWith("FFEF"))) {
            return "";
        } else {
            // E.g. "FFFE0006" on its own is 4 of 6 bytes and is kept. Then "FD00" completes
            // "FFFE0006FD00", which is returned and clears the buffer.
            String s = DrpApplication.receive_ble_data + data;
            // Only an exact length match completes a frame and clears the buffer; otherwise the
            // joined text is kept for the next fragment, unless it already exceeds its declared
            // length.
            if (funIsWholeData(s)) {
                DrpApplication.receive_ble_data = "";
                return s;
            } else {
                // E.g. a frame declaring 0006 with 14 chars held: 12 < 14, so everything is
                // discarded.
                if (s.length() >= 8 && Integer.parseInt(s.substring(4, 8), 16) * 2 < s.length()) {
                    DrpApplication.receive_ble_data = "";
                } else {
                    DrpApplication.receive_ble_data = s;
                }
                return "";
            }
        }
    }

    /**
     * 校验
     */
    public static boolean funCheckBit(String data) {
        // 取后两位
        String checkBit = data.substring(data.length() - 2, data.length());

        // 取非校验位的数据
        String data2 = data.substring(0, data.length() - 2);

        // Sums each byte before the last two hex chars and compares the low byte, uppercased, with
        // those two chars. "FFEF000600F4" sums to 0x1F4 and passes. A checksum written with
        // lowercase letters never matches.
        int sum = 0x00;
        for (int i = 0; i < data2.length() / 2; i++) {
            int tmp_value = Integer.parseInt(data2.substring(i * 2, i * 2 + 2), 16);
            sum += tmp_value;
        }
        String str_check = Integer.toHexString(sum).toUpperCase();
        if (str_check.length() < 2) {
            str_check = "0" + str_check;
        } else {
            str_check = str_check.substring(str_check.length() - 2, str_check.length());
        }
        if (checkBit.equals(str_check)) {
            return true;
        }
        return false;
    }

    /***
     获取升级包包数 (每包5K)
     */
    public static int getPackageNum(Context context) {
        //加一层判断，如果byte数据为null，就再次拿一次
        if (DrpApplication.data_blue_update == null || DrpApplication.data_blue_update.length < 1) {
            // The file is read only when the cache is null or empty. Otherwise the cached bytes
            // are used even if the stored packet name has changed.
            DrpApplication.data_blue_update = getSubpackageData(context);
        }
        // Counts pages of 5120 bytes, rounded up: 12000 bytes gives 2 full pages plus 1760 bytes,
        // so 3 pages.
        return ((DrpApplication.data_blue_update.length % (1024 * 5)) > 0 ? 1 : 0) + (DrpApplication.data_blue_update.length / (1024 * 5));
    }


    /***
     读取选定的数据 (每包5K)
     */
    public static byte[] getSubpackageDataByNum(Context context, int pageIndex) {
        //加一层判断，如果byte数据为null，就再次拿一次
        if (DrpApplication.data_blue_update == null || DrpApplication.data_blue_update.length < 1) {
            DrpApplication.data_blue_update = getSubpackageData(context);
        }

        // pageIndex counts from 1 and must lie in 1..pageNum, since arraycopy throws outside that
        // range.
        int pageNum = ((DrpApplication.data_blue_update.length % (1024 * 5)) > 0 ? 1 : 0) + (DrpApplication.data_blue_update.length / (1024 * 5));
        //截取的长度
        int subLength = 1024 * 5;
        // Only the last page can be shorter; e.g. page 3 of 12000 bytes copies 1760 bytes starting
        // at offset 10240.
        if (pageIndex == pageNum && DrpApplication.data_blue_update.length % (1024 * 5) > 0) {
            subLength = DrpApplication.data_blue_update.length % (1024 * 5);
        }
        byte[] bufferResult = new byte[subLength];
        System.arraycopy(DrpApplication.data_blue_update, (pageIndex - 1) * (1024 * 5), bufferResult, 0, subLength);

        return bufferResult;
    }

    /***
     获取升级包的数据
     */
    public static byte[] getSubpackageData(Context context) {
        byte[] buffer = null;
        FileInputStream in = null;
        try {
            // The path is the app's external files directory, then the Download folder, then the
            // stored packet file name.
            File file = new File(context.getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + getMyBandPacketVersionName());
            in = new FileInputStream(file);
            // 用于保存
            int lenght = in.available();
            // The buffer size comes from available(), and the buffer is then filled by a single
            // read() call.
            buffer = new byte[lenght];
            // 读取
            in.read(buffer);
        } catch (Exception e) {
            // On any exception the stack trace is printed and whatever buffer exists is returned,
            // which is null if the file could not be opened.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    //不足位数用0补齐
    public static String addZeroForNum(String str, int strLength) {
        // Pads on the left with zeros up to strLength; longer strings pass through unchanged. E.g.
        // ("2EE0", 6) gives "002EE0".
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(str);// 左补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    //获取byte数组，低三位累加后的校验字节byte数组
    public static byte[] getCheckValueUpdatePackge(byte[] data, int checkNum) {
        // Sums the bytes as unsigned, pads the hex to an even length and keeps the last checkNum
        // bytes. E.g. a sum of 0x1234567 gives "01234567", which returns 23 45 67.
        int sum = 0x00;
        for (int i = 0; i < data.length; i++) {
            sum += (data[i] & 0xFF);
        }
        String str_check = Integer.toHexString(sum).toUpperCase();
        if (str_check.length() % 2 != 0) {
            str_check = "0" + str_check;
        }

        byte[] result = HexUtil.hexStringToBytes(str_check);

        byte[] bufferResult = new byte[checkNum];
        // A sum that fits in checkNum bytes or fewer is returned at its own length; e.g. 0x1234
        // gives two bytes, so callers must pad.
        if (result.length > checkNum) {
            System.arraycopy(result, result.length - checkNum, bufferResult, 0, checkNum);
            return bufferResult;
        } else {
            return result;
        }
    }
}
