/*
 * Wrapper whose only field is a list of RearrangeBean entries held under the name banners.
 */
package com.selmenix.herowang.bean.net;

import java.util.List;

public class BannersBean {
  private List<RearrangeBean> banners;

  public List<RearrangeBean> getBanners() {
    return banners;
  }

  public void setBanners(List<RearrangeBean> banners) {
    this.banners = banners;
  }
}
