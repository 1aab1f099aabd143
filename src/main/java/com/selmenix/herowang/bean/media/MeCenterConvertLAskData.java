/*
 * Static helpers that build an Android MediaPlayer for a URL on the music stream and prepare it
 * synchronously before returning. A null or empty URL yields null instead of a player. An
 * IOException from setDataSource or prepare is printed and the player is still returned without
 * having finished preparing. The private variant always creates a new player and sets it to loop;
 * the public one reuses the caller's player when one is given and turns looping off.
 */
package com.selmenix.herowang.bean.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

public class MeCenterConvertLAskData {
  private static MediaPlayer initMediaPlay(String url, Context mContext) {
    MediaPlayer mediaPlayer;
    if (TextUtils.isEmpty(url)) {
      mediaPlayer = null;
    } else {
      mediaPlayer = new MediaPlayer();
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }
      mediaPlayer.reset();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      try {
        mediaPlayer.setDataSource(mContext, Uri.parse(url));
        mediaPlayer.prepare();
        mediaPlayer.setLooping(true);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return mediaPlayer;
  }

  public static MediaPlayer initMediaPlayUrl(MediaPlayer mediaPlayer, String url, Context mContext) {
    if (TextUtils.isEmpty(url)) {
      mediaPlayer = null;
    } else {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }
      // reset returns a reused player to the idle state, which setDataSource requires before it
      // can be called again.
      mediaPlayer.reset();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      try {
        mediaPlayer.setDataSource(mContext, Uri.parse(url));
        mediaPlayer.prepare();
        mediaPlayer.setLooping(false);

      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return mediaPlayer;
  }
}
