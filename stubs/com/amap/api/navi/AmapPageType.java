/* Stand-in for the AMap navi SDK's page type. */
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
