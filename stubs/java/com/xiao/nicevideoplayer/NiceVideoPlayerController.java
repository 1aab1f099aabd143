/*
 * Stand-in for NiceVideoPlayer (not served): the base of the controls laid over the player; the player
 * tells it each state change. Written from this project's callers.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    NiceVideoPlayer player;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    abstract void onPlayStateChanged(int state);
}
