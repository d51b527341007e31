/* Stand-in for the AMap navi SDK model class of the same name: the route screen only receives it, so it carries nothing. */
package com.amap.api.navi.model;

public class AimLessModeStat {}
