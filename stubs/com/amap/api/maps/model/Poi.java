/* Stand-in for the AMap SDK's point-of-interest model: only its coordinate is read. */
package com.amap.api.maps.model;

public final class Poi {
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
