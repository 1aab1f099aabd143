package com.selmenix.herowang.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Readies a MediaPlayer for a local audio file or an audio URL.
 */
public class MediaLocal {

    /**
     * Returns a player that is prepared on url (so its duration is known and start() may follow).
     * A player that is playing is returned as it is; any other is reset and loaded again, and
     * null makes a new one. The screen's volume keys then control music volume. When the source
     * cannot be loaded a toast says so and the returned player stays unprepared.
     */
    public static MediaPlayer initMediaPlayUrl(MediaPlayer mediaPlayer, String url, Activity activity) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            return mediaPlayer;
        } else {
            mediaPlayer.reset();
        }
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e("MediaLocal", "cannot load " + url, e);
            CommonToast.showToast("音频加载失败");
        }
        return mediaPlayer;
    }
}
