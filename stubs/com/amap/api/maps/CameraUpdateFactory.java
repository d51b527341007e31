/* Stand-in for the AMap SDK's camera update factory; zoom stays within the SDK's 3 to 20. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(p -> to(p, p.target, p.zoom + 1, p.tilt));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(p -> to(p, p.target, p.zoom - 1, p.tilt));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(p -> to(p, p.target, zoom, p.tilt));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(p -> to(p, target, p.zoom, p.tilt));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(p -> to(p, p.target, p.zoom, tilt));
    }

    /** Centres on the bounds, at the zoom where a 256 px tile row spans them (padding is not measured). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        double lng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        // The zoom ignores the view's size, which the AMap SDK fits the bounds to: a span of 0.5
        // degrees gives log2(720), about 9.49, on any screen.
        float zoom = span <= 0 ? 20 : (float) (Math.log(360 / span) / Math.log(2));
        return new CameraUpdate(p -> to(p, new LatLng(lat, lng), zoom, p.tilt));
    }

    private static CameraPosition to(CameraPosition from, LatLng target, float zoom, float tilt) {
        return new CameraPosition(target, Math.max(3, Math.min(20, zoom)), tilt, from.bearing);
    }
}
