// Stand-in for AMap's AMapLocationListener (pre-2.0 location SDK): an android LocationListener that also gets
// the fixes as AMapLocation.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
