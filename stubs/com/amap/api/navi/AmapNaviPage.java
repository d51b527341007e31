/* Stand-in for the AMap navi SDK's navigation page: opens NaviPageActivity, a plain screen, with the points and travel type. */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;
import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is ignored, unlike the AMap SDK, which reports page events to it.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, Object callback) {
        LatLng start = params.start.getCoordinate(), end = params.end.getCoordinate();
        context.startActivity(new Intent(context, NaviPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(NaviPageActivity.START, new double[]{start.latitude, start.longitude})
                .putExtra(NaviPageActivity.END, new double[]{end.latitude, end.longitude})
                .putExtra(NaviPageActivity.TYPE, params.naviType.name()));
    }
}
