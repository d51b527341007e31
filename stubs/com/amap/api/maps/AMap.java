/* Stand-in for the AMap SDK's map controller: keeps the camera position, the markers and the camera listeners, and draws nothing. */
package com.amap.api.maps;

import android.location.Location;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once; the listeners hear the move and its end. */
    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChange(camera);
            l.onCameraChangeFinish(camera);
        }
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only keeps the flag: no location layer is drawn and no fix reaches a listener, unlike
        // the AMap SDK.
        myLocationEnabled = enabled;
    }

    /** The approval number comes with the map data from AMap's servers, which this stand-in has none of. */
    public String getMapContentApprovalNumber() {
        return "";
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // Returns every marker, unlike the AMap SDK, which lists only those within the current
        // view.
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }
}
