/*
 * Small working replacement for the AMap navi SDK's route service, which runs on AMap's servers:
 * routes are computed from the two points (great-circle distance with a detour factor, time from a
 * speed per travel mode), drive gives three alternatives when the strategy asks for several, and
 * walk or ride beyond its reach fails with code 20. Answers reach the listeners on the main thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    public static final int ERROR_DISTANCE_TOO_LONG = 20;
    private static final int MULTIPLE_ROUTE = 16;
    private static final String[] LABELS = {"推荐", "距离最短", "时间最短"};
    private static final double[] DETOUR = {1.2, 1.1, 1.4};
    private static final double[] PACE = {1.0, 0.8, 1.3};
    private static AMapNavi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextRouteId = 12;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /** One instance for the application. */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isDestroyed() {
        return instance == null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Packs the wishes into a strategy; only the request for several routes changes the result here. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? MULTIPLE_ROUTE : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Only the first start and end points count, and the way points are ignored, unlike the
        // AMap SDK, whose routes pass through them.
        return calculate(from.get(0), to.get(0), 11.0, Double.MAX_VALUE, (strategy & MULTIPLE_ROUTE) != 0 ? 3 : 1);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, 1.2, 100_000, 1);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, 4.0, 500_000, 1);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /** Only one route is ever followed here, on the navigation page: the choice is checked, not kept. */
    public boolean selectRouteId(int id) {
        return paths.containsKey(id);
    }

    /** speed in m/s; maxDistance in metres of great-circle distance. */
    private boolean calculate(NaviLatLng from, NaviLatLng to, double speed, double maxDistance, int count) {
        double distance = distance(from, to);
        main.post(() -> {
            AMapCalcRouteResult result;
            if (distance > maxDistance) {
                result = new AMapCalcRouteResult(ERROR_DISTANCE_TOO_LONG, new int[0]);
            } else {
                paths.clear();
                int[] ids = new int[count];
                for (int i = 0; i < count; i++) {
                    // Lengths follow the straight line, not roads as in the AMap SDK: 10 km asking
                    // for three routes gives 12000, 11000 and 14000 m, and at 11 m/s the times
                    // 1091, 1250 and 979 s.
                    double length = distance * DETOUR[i];
                    ids[i] = nextRouteId++;
                    paths.put(ids[i], new AMapNaviPath((int) Math.round(length), (int) Math.round(length / (speed * PACE[i])), LABELS[i]));
                }
                result = new AMapCalcRouteResult(0, ids);
            }
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (result.getErrorCode() == 0) listener.onCalculateRouteSuccess(result);
                else listener.onCalculateRouteFailure(result);
            }
        });
        return true;
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
