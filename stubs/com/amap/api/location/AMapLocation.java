/* Stand-in for the AMap location SDK's fix: an Android Location with an error code (0 is a good fix). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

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

    /** The district code comes from AMap's reverse geocoding, which is not here: unknown. */
    public String getAdCode() {
        return null;
    }
}
