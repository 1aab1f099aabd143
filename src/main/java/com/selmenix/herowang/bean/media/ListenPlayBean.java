/*
 * Plain data holder that pairs a ResourceBean with a play id, an int progress value and a title,
 * each exposed through a getter and setter that do no validation.
 */
package com.selmenix.herowang.bean.media;

public class ListenPlayBean {
  private ResourceBean  resourceBean;
  private String        playId;
  /**
   * currentPro reads 0 until setCurrentPro is called, and no range is enforced on it.
   */
  private int           currentPro;
  private String        title;

  public ResourceBean getResourceBean() {
    return resourceBean;
  }

  public void setResourceBean(ResourceBean resourceBean) {
    this.resourceBean = resourceBean;
  }

  public String getPlayId() {
    return playId;
  }

  public void setPlayId(String playId) {
    this.playId = playId;
  }

  public int getCurrentPro() {
    return currentPro;
  }

  public void setCurrentPro(int currentPro) {
    this.currentPro = currentPro;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
