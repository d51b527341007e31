// View binding for activity_route.xml, in the form the view binding generator gives.
package com.google.map.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.amap.api.maps.MapView;
import com.google.map.R;

/**
 * Holds one reference per view of the route layout, looked up once at inflation, so screens read
 * fields instead of calling findViewById.
 */
public final class ActivityRouteBinding implements ViewBinding {
    /**
     * The inflated LinearLayout; getRoot returns it for setContentView.
     */
    private final LinearLayout rootView;
    public final TextView ivBack;
    public final EditText edtStart;
    public final EditText edtEnd;
    public final TextView ivSwap;
    public final TextView ivLocation;
    public final TextView tvSearch;
    public final LinearLayout modeLayout;
    public final TextView tvDrive;
    public final TextView tvWalk;
    public final TextView tvRide;
    public final MapView mapView;
    public final TextView historyEmptyView;
    public final RecyclerView rvHistory;
    public final LinearLayout searchLayout;
    public final TextView searchEmptyView;
    public final RecyclerView rvSearch;
    public final LinearLayout routeLayout;
    public final LinearLayout routeInfoLayout;
    public final LinearLayout singleRouteLayout;
    public final TextView tvRouteInfo;
    public final RecyclerView rvRoute;
    public final TextView tvStartNavi;

    /**
     * Private, so instances come only from inflate. Each field is null when the layout lacks that
     * id, because findViewById returns null rather than throwing.
     */
    private ActivityRouteBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        edtStart = rootView.findViewById(R.id.edtStart);
        edtEnd = rootView.findViewById(R.id.edtEnd);
        ivSwap = rootView.findViewById(R.id.ivSwap);
        ivLocation = rootView.findViewById(R.id.ivLocation);
        tvSearch = rootView.findViewById(R.id.tvSearch);
        modeLayout = rootView.findViewById(R.id.modeLayout);
        tvDrive = rootView.findViewById(R.id.tvDrive);
        tvWalk = rootView.findViewById(R.id.tvWalk);
        tvRide = rootView.findViewById(R.id.tvRide);
        mapView = rootView.findViewById(R.id.mapView);
        historyEmptyView = rootView.findViewById(R.id.historyEmptyView);
        rvHistory = rootView.findViewById(R.id.rvHistory);
        searchLayout = rootView.findViewById(R.id.searchLayout);
        searchEmptyView = rootView.findViewById(R.id.searchEmptyView);
        rvSearch = rootView.findViewById(R.id.rvSearch);
        routeLayout = rootView.findViewById(R.id.routeLayout);
        routeInfoLayout = rootView.findViewById(R.id.routeInfoLayout);
        singleRouteLayout = rootView.findViewById(R.id.singleRouteLayout);
        tvRouteInfo = rootView.findViewById(R.id.tvRouteInfo);
        rvRoute = rootView.findViewById(R.id.rvRoute);
        tvStartNavi = rootView.findViewById(R.id.tvStartNavi);
    }

    /**
     * Satisfies ViewBinding; AbstractActivity sets binding.root as the content view through this.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each call inflates a new view tree and returns a new binding.
     */
    public static ActivityRouteBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller attaches the root. The cast
        // throws ClassCastException unless the layout's root is a LinearLayout.
        return new ActivityRouteBinding((LinearLayout) inflater.inflate(R.layout.activity_route, null, false));
    }
}
