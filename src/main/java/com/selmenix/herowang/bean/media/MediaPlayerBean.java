/*
 * Mutable holder that groups an Android MediaPlayer with the views and counters tracked for one
 * playing item: a ProgressBar, a count TextView, total and current progress ints, a play position,
 * three flags and a ResourceBean. Each accessor only reads or writes its own field. Nothing here
 * links the player to the progress values or the views, so callers must keep them in step
 * themselves.
 */
package com.selmenix.herowang.bean.media;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MediaPlayerBean {
  private MediaPlayer  mediaPlayer;
  private int          id;
  /**
   * isFinish, played and shouldAdd all start false; note that setFinish is the setter that writes
   * isFinish.
   */
  private boolean      isFinish;
  /**
   * total and currenProgress both start at 0 and are never checked against each other, so
   * currenProgress can exceed total or go negative.
   */
  private int          total;
  private int          currenProgress;
  private ProgressBar  progressBar;
  private int          curse;
  private boolean      played;
  private int          playPosition;
  private boolean      shouldAdd;
  private TextView     countTv;
  private ResourceBean resourceBean;

  public TextView getCountTv() {
    return countTv;
  }

  public void setCountTv(TextView countTv) {
    this.countTv = countTv;
  }

  public boolean isShouldAdd() {
    return shouldAdd;
  }

  public void setShouldAdd(boolean shouldAdd) {
    this.shouldAdd = shouldAdd;
  }

  public int getPlayPosition() {
    return playPosition;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
  }

  public boolean isPlayed() {
    return played;
  }

  public void setPlayed(boolean played) {
    this.played = played;
  }

  public int getCurse() {
    return curse;
  }

  public void setCurse(int curse) {
    this.curse = curse;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public void setProgressBar(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public int getCurrenProgress() {
    return currenProgress;
  }

  public void setCurrenProgress(int currenProgress) {
    this.currenProgress = currenProgress;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public boolean isFinish() {
    return isFinish;
  }

  public void setFinish(boolean finish) {
    isFinish = finish;
  }

  public MediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  public void setMediaPlayer(MediaPlayer mediaPlayer) {
    this.mediaPlayer = mediaPlayer;
  }

  public ResourceBean getResourceBean() {
    return resourceBean;
  }

  public void setResourceBean(ResourceBean resourceBean) {
    this.resourceBean = resourceBean;
  }


}
