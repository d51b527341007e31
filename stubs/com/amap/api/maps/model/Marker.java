/* Stand-in for the AMap SDK's marker: keeps its position. */
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
