/* Stand-in for the YouTube Android Player API, not Google's code: only what this app calls. */
package com.google.android.youtube.player;

import android.app.Fragment;

public class YouTubePlayerFragment extends Fragment {
}
