/* Stand-in for the AMap SDK's map UI settings: keeps the switches, as there are no map controls to draw. */
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean scaleControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }
}
