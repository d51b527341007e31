// View binding for fragment_map.xml, in the form the view binding generator gives.
package com.google.map.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.amap.api.maps.MapView;
import com.google.map.R;

/**
 * Holds one field per view of the map layout, each found by id once at inflation; getRoot hands
 * the FrameLayout to whoever shows it.
 */
public final class FragmentMapBinding implements ViewBinding {
    /**
     * The inflated FrameLayout that every field below was looked up in.
     */
    private final FrameLayout rootView;
    public final MapView mapView;
    public final TextView searchBar;
    public final TextView permissionTip;
    public final TextView timeSettingTip;
    public final FrameLayout unrestrictedView;
    public final LinearLayout redPacketBall;
    public final TextView redPacketText;
    public final Button zoomInButton;
    public final Button zoomOutButton;
    public final Button locateButton;
    public final Button routeButton;
    public final TextView mapInfoText;

    /**
     * Only inflate calls this. A missing id leaves its field null, because findViewById returns
     * null instead of throwing.
     */
    private FragmentMapBinding(FrameLayout rootView) {
        this.rootView = rootView;
        mapView = rootView.findViewById(R.id.mapView);
        searchBar = rootView.findViewById(R.id.searchBar);
        permissionTip = rootView.findViewById(R.id.permissionTip);
        timeSettingTip = rootView.findViewById(R.id.timeSettingTip);
        unrestrictedView = rootView.findViewById(R.id.unrestrictedView);
        redPacketBall = rootView.findViewById(R.id.redPacketBall);
        redPacketText = rootView.findViewById(R.id.redPacketText);
        zoomInButton = rootView.findViewById(R.id.zoomInButton);
        zoomOutButton = rootView.findViewById(R.id.zoomOutButton);
        locateButton = rootView.findViewById(R.id.locateButton);
        routeButton = rootView.findViewById(R.id.routeButton);
        mapInfoText = rootView.findViewById(R.id.mapInfoText);
    }

    /**
     * Satisfies ViewBinding by returning the inflated FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each call inflates a fresh view tree, so views are never shared between bindings.
     */
    public static FragmentMapBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the cast throws unless the layout's root is a
        // FrameLayout.
        return new FragmentMapBinding((FrameLayout) inflater.inflate(R.layout.fragment_map, null, false));
    }
}
