// Stand-in for AMap's AMapLocation: an android Location (LocationManagerProxy passes on the platform's fix) with
// AMap's error report, code 0.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final AMapException exception = new AMapException(0);

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapException getAMapException() {
        return exception;
    }
}
