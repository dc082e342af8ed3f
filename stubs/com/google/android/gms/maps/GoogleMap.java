/* Stand-in for the Google Maps Android API (MapFragment.getMap() era), not Google's code: only what this app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what it is given (markers, the last camera update, the my-location flag) so tests can read it.
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Markers added so far, in order. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The last update given to animateCamera, or null. */
    public CameraUpdate getCamera() {
        return camera;
    }
}
