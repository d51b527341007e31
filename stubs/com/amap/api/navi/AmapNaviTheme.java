/* Stand-in for the AMap navi SDK's page theme. */
package com.amap.api.navi;

public enum AmapNaviTheme {
    WHITE
}
