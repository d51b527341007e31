/* Stand-in for the AMap navi SDK's route overlay: keeps how the route would be drawn, as there is no renderer. */
package com.amap.api.navi.view;

import android.content.Context;
import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMapNaviPath path;
    private boolean onMap;
    private boolean trafficLine = true;
    private float transparency = 1f;
    private int zIndex;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void addToMap() {
        onMap = true;
    }

    public void removeFromMap() {
        onMap = false;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
    }
}
