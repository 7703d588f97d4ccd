// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). There is no Baidu
// location service here: start() reports one fix, read from the system properties
// sqws.location.lat and sqws.location.lon, to the registered listeners on the main thread. With
// either property unset (or not a number) it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        // The context would bind the Baidu service; the stand-in needs none.
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        final BDLocation location = readLocation(option.coorType);
        if (location == null) {
            Log.i(TAG, "no location set (sqws.location.lat / sqws.location.lon)");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // A copy, because listeners unregister themselves while they are called.
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readLocation(String coorType) {
        String lat = System.getProperty("sqws.location.lat");
        String lon = System.getProperty("sqws.location.lon");
        if (lat == null || lon == null) {
            return null;
        }
        try {
            return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()),
                    10f, coorType, BDLocation.TypeGpsLocation);
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad sqws.location.lat / sqws.location.lon: " + lat + ", " + lon);
            return null;
        }
    }
}
