/* Stand-in for the AMap navi SDK's route overlay: holds its path; there is no renderer to draw it, so the drawing calls do nothing. */
package com.amap.api.navi.view;

import android.content.Context;
import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMapNaviPath path;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void addToMap() {}

    public void removeFromMap() {}

    public void setTrafficLine(boolean enabled) {}

    public void setTransparency(float transparency) {}

    public void setZindex(int zIndex) {}
}
