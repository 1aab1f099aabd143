/*
 * Stand-in for pim-java-sdk's DefaultKeepAlivePolicy (not served): here only the holder of its options.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk.keepalive;

public class DefaultKeepAlivePolicy {

    private DefaultKeepAlivePolicy() {
    }

    /** Read timeout in milliseconds: after that long without a frame the client pings the server. */
    public static class DefaultKeepAlivePolicyOptions {

        int readTimeout;

        public DefaultKeepAlivePolicyOptions setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }
}
