/*
 * Takes one location fix and uses its longitude and latitude to request weather data as a hex
 * string. It stores that string on the logged-in user's record and writes its bytes to the given
 * BLE wristband. Once a non-null location arrives, the listener unregisters itself from the shared
 * application location client and stops that client before any request goes out, so it handles one
 * fix only.
 */
package com.android.sqws.bluetooth;

import android.content.Context;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.utils.ToastSimple;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;

class MyLocationListener extends BDAbstractLocationListener
{

    private Context mContext;
    private BleDevice bleDevice;
    /**
     * Static so that the static doGetWeather can unregister the listener; each constructor call
     * overwrites it, so the listener built most recently is the one removed.
     */
    private static MyLocationListener myLocationListener;
    public MyLocationListener(Context context, BleDevice bleDevice) {
        this.mContext = context;
        this.bleDevice = bleDevice;
        MyLocationListener.myLocationListener = this;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        double latitude = location.getLatitude();    //获取纬度信息
        double longitude = location.getLongitude();    //获取经度信息
        double radius = location.getRadius();    //获取定位精度
        String coorType = location.getCoorType();
        //获取经纬度坐标类型
        int errorCode = location.getLocType();
        doGetWeather(location, mContext, bleDevice);
    }

    private static void doGetWeather(BDLocation location, Context mContext, BleDevice bleDevice) {
        // A null location does nothing, which leaves the listener registered and the client
        // running.
        if(null != location){
            double long_p = location.getLongitude();
            double lat_p = location.getLatitude();
            // Double.MIN_VALUE in either coordinate counts as no usable fix; that branch still
            // unregisters and stops the client but sends no request.
            if(lat_p!= Double.MIN_VALUE && long_p!=Double.MIN_VALUE){
                DrpApplication.mLocationClient.unRegisterLocationListener(myLocationListener);
                DrpApplication.mLocationClient.stop();
                OnSuccessAndFaultListener<BaseResultBean<String>> subscriber = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> t) {
                        // Appending "" turns the code into text whatever its type, so a numeric 1
                        // and a string "1" both count as success.
                        if("1".equals(t.code+"")) {
                            String str_weather = t.entity.toUpperCase();
                            LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                            loginUserInfo.setBle_reply_data(str_weather);
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                            // HexUtil.hexStringToBytes turns each pair of hex digits into one
                            // byte, so "0A1F" is sent as the two bytes 0x0A and 0x1F.
                            BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e" ,HexUtil.hexStringToBytes(str_weather));
                        } else {
                            ToastSimple.show(mContext, "获取天气失败");
                        }
                    }
                };
                OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(subscriber, mContext, false);
                // Coordinates are sent as Double.toString text, longitude first.
                MonitorServiceApi.doGetWeatherHex(onSuccessAndFaultSub, Double.toString(long_p), Double.toString(lat_p));
            } else {
                DrpApplication.mLocationClient.unRegisterLocationListener(myLocationListener);
                DrpApplication.mLocationClient.stop();
            }
        }
    }
}
