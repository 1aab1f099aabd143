/*
 * Holds the integer result codes grouped under WHAT, with 0 for success and 1 for failure.
 */
package com.selmenix.herowang.utils.VedioUtil;

public class AppConstant {

    public interface WHAT {
        public static final int SUCCESS = 0x00;
        public static final int FAILURE = 0x01;
    }
}
