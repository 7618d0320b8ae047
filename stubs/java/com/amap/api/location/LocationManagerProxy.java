// Stand-in for AMap's LocationManagerProxy (pre-2.0 location SDK): hands on to Android's LocationManager. A
// request for "lbs" listens to the network provider (and, when GPS was enabled before, to GPS too); each fix
// reaches the listener on the main thread as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> requests =
            new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        LocationListener forward = new LocationListener() {
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        };
        requests.put(listener, forward);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forward,
                Looper.getMainLooper());
        if (gpsEnabled) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forward,
                    Looper.getMainLooper());
        }
    }

    /** Applies to the requests made after it. */
    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = requests.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    public void destroy() {
        for (LocationListener forward : requests.values()) {
            manager.removeUpdates(forward);
        }
        requests.clear();
    }
}
