/* Stand-in for the Google Maps Android API (MapFragment.getMap() era), not Google's code: only what this app calls. */
package com.google.android.gms.maps.model;

/**
 * A marker on the map, as its options gave it.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
