/* Stand-in for the AMap navi SDK's travel type. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
