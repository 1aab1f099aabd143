/*
 * Stand-in for NiceVideoPlayer (not served): keeps the one player that is playing; starting another
 * releases it. Written from this project's callers.
 */
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer player = current;
            current = null;
            player.release();
        }
    }

    /** The stand-in has no full-screen or small-window mode to leave, so it never takes the back press. */
    public boolean onBackPressd() {
        return false;
    }
}
