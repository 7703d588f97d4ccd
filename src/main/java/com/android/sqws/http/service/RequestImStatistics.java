/*
 * Sends one device reading to the server in the background and only logs the outcome.
 * saveUpLoadEquData flattens the bean into a string-keyed map with toParams, then hands it to
 * MonitorServiceApi with a subscriber wrapping a listener that checks whether the server code is
 * "1".
 */
package com.android.sqws.http.service;

import android.content.Context;
import android.util.Log;

import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.UpEquData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：后台上报设备测得的数据（蓝牙服务收到的血糖、尿酸等），不弹框，结果只写日志
 */
public class RequestImStatistics {

    private static final String TAG = "RequestImStatistics";

    /**
     * 上传一条设备测量数据，字段名即参数名，空字段不上传
     */
    public static void saveUpLoadEquData(Context context, UpEquData upEquData) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    // Concatenating with "" turns code into text whatever its type, so a numeric 1
                    // and the string "1" both count as saved.
                    if ("1".equals("" + baseResult.code)) {
                        Log.i(TAG, "upEquData: 保存成功");
                    } else {
                        Log.i(TAG, "upEquData: 保存失败 " + baseResult.desc);
                    }
                }
            };
            MonitorServiceApi.doUpLoadEquData(new OnSuccessAndFaultSub<BaseResultBean>(listener, context, false), toParams(upEquData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> toParams(Object bean) {
        Map<String, Object> params = new HashMap<>();
        // By default Gson leaves out null fields, so they never become parameters. A null bean
        // gives no JSON object, so getAsJsonObject throws and the catch above prints it.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their bare text, so 5.6 is sent as "5.6". Nested objects or arrays
            // are sent as JSON text.
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }
}
