/*
 * Stand-in for pim-java-sdk's DefaultKeepAlivePolicyFactory (not served): carries the keep-alive
 * options to the client. Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk.keepalive;

public class DefaultKeepAlivePolicyFactory {

    private final DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions options;

    public DefaultKeepAlivePolicyFactory(DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions options) {
        this.options = options;
    }

    /** For PimClient: milliseconds, 0 for none. */
    public int getReadTimeout() {
        return options.readTimeout;
    }
}
