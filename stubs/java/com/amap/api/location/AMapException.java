// Stand-in for AMap's location error report: the code of an AMapLocation's outcome, 0 for a good fix.
package com.amap.api.location;

public class AMapException {

    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
