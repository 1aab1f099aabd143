/*
 * Adds an int disabled value, 0 by default, to everything inherited from ResponseInfo.
 */
package com.selmenix.herowang.bean.net;

import com.selmenix.herowang.resp.ResponseInfo;

public class PromotionBean extends ResponseInfo {
  private int disabled;

  public int getDisabled() {
    return disabled;
  }

  public void setDisabled(int disabled) {
    this.disabled = disabled;
  }
}
