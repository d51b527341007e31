/*
 * Stand-in for the AMap location SDK's client (the device side): takes its fixes from Android's own
 * LocationManager. A provider that is switched off is reported as a fix with error code 12, as the
 * SDK reports a missing location switch.
 */
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {
    public static final int ERROR_LOCATION_SWITCH_OFF = 12;
    private final LocationManager manager;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        for (String provider : manager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix passes through in Android's WGS-84 coordinates, unlike the AMap SDK, whose fixes
        // in China are in GCJ-02 and offset from them.
        if (listener != null) listener.onLocationChanged(new AMapLocation(location));
    }

    @Override
    public void onProviderDisabled(String provider) {
        AMapLocation failed = new AMapLocation(provider);
        failed.setErrorCode(ERROR_LOCATION_SWITCH_OFF);
        if (listener != null) listener.onLocationChanged(failed);
    }
}
