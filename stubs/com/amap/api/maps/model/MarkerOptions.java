/* Stand-in for the AMap SDK's marker options. */
package com.amap.api.maps.model;

/**
 * Keeps only icon and position; AMap's MarkerOptions offers many more.
 */
public final class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
