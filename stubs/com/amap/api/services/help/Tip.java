/* Stand-in for the AMap search SDK's input tip: a place, or a line (no POI id, no point). */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String address;
    private final String poiID;
    private final LatLonPoint point;

    Tip(String name, String address, String poiID, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.poiID = poiID;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
