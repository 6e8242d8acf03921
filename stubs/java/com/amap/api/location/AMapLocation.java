// Stand-in for the AMap location SDK's AMapLocation (not served by any registry): an android.location.Location
// with an error code, an error text and a source type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** A fix was found. */
    public static final int ERROR_CODE_NONE = 0;
    /** No provider has a last-known fix (this stand-in's own code). */
    public static final int ERROR_CODE_NO_FIX = 6;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;

    /** Source types (this stand-in's own numbering). */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 2;
    public static final int LOCATION_TYPE_OTHER = 3;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
