/*
 * Holds seventeen int feature values, from audio through compound, each with a plain getter and
 * setter. Every field starts at -1, so a field that no setter has written reads back as -1. A
 * caller can therefore treat -1 as "not set", as long as -1 itself is never stored as a real
 * value.
 */
package com.selmenix.herowang.bean.net;

public class FeaturesBean {
  private int      audio         = -1;
  /**
   * media_customui keeps its underscore in both accessors, getMedia_customui and
   * setMedia_customui, so the accessor names match the field name exactly.
   */
  private int      media_customui = -1;
  private int      trade         = -1;
  private int      videolive     = -1;
  private int      promotion     = -1;
  private int      community     = -1;
  private int      audiolive     = -1;
  private int      commodity     = -1;
  private int      article       = -1;
  private int      admin         = -1;
  private int      bundle       = -1;
  private int      finance      = -1;
  private int      media        = -1;
  private int      user         = -1;
  private int      video        = -1;
  private int      banner       = -1;
  private int      compound       = -1;

  /**
   * Getters return the stored int unchanged and setters accept any int with no check. A stored -1
   * cannot be told apart from the default, so any code that reads -1 as "unset" will treat an
   * explicit -1 the same way.
   */
  public int getCompound() {
    return compound;
  }

  public void setCompound(int compound) {
    this.compound = compound;
  }

  public int getAudio() {
    return audio;
  }

  public void setAudio(int audio) {
    this.audio = audio;
  }

  public int getMedia_customui() {
    return media_customui;
  }

  public void setMedia_customui(int media_customui) {
    this.media_customui = media_customui;
  }

  public int getTrade() {
    return trade;
  }

  public void setTrade(int trade) {
    this.trade = trade;
  }

  public int getVideolive() {
    return videolive;
  }

  public void setVideolive(int videolive) {
    this.videolive = videolive;
  }

  public int getPromotion() {
    return promotion;
  }

  public void setPromotion(int promotion) {
    this.promotion = promotion;
  }

  public int getCommunity() {
    return community;
  }

  public void setCommunity(int community) {
    this.community = community;
  }

  public int getAudiolive() {
    return audiolive;
  }

  public void setAudiolive(int audiolive) {
    this.audiolive = audiolive;
  }

  public int getCommodity() {
    return commodity;
  }

  public void setCommodity(int commodity) {
    this.commodity = commodity;
  }

  public int getArticle() {
    return article;
  }

  public void setArticle(int article) {
    this.article = article;
  }

  public int getAdmin() {
    return admin;
  }

  public void setAdmin(int admin) {
    this.admin = admin;
  }

  public int getBundle() {
    return bundle;
  }

  public void setBundle(int bundle) {
    this.bundle = bundle;
  }

  public int getFinance() {
    return finance;
  }

  public void setFinance(int finance) {
    this.finance = finance;
  }

  public int getMedia() {
    return media;
  }

  public void setMedia(int media) {
    this.media = media;
  }

  public int getUser() {
    return user;
  }

  public void setUser(int user) {
    this.user = user;
  }

  public int getVideo() {
    return video;
  }

  public void setVideo(int video) {
    this.video = video;
  }

  public int getBanner() {
    return banner;
  }

  public void setBanner(int banner) {
    this.banner = banner;
  }
}
