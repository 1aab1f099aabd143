package com.selmenix.herowang.bean.net;

/**
 * The same bundle as bean.ui.CourseBundleBean, under the name CourseBundleResp uses.
 */
public class CourseBundleBean extends com.selmenix.herowang.bean.ui.CourseBundleBean {
}
