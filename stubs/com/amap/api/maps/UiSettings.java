/* Stand-in for the AMap SDK's map UI settings: there are no map controls to draw, so the switches do nothing. */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {}

    public void setScaleControlsEnabled(boolean enabled) {}
}
