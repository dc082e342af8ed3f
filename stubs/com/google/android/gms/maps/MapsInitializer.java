/* Stand-in for the Google Maps Android API (MapFragment.getMap() era), not Google's code: only what this app calls. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to set up in the stand-in. */
    public static void initialize(Context context) {
    }
}
