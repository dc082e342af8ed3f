/* Stand-in for the YouTube Android Player API, not Google's code: only what this app calls. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void setFullscreen(boolean fullscreen);
}
