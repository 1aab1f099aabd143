package com.selmenix.herowang.api;

/**
 * The one setting that points every server address the app names at this machine: the JVM system
 * property "herowang.server" (host:port, e.g. 127.0.0.1:8089, where stubs/server runs). Unset, each
 * given address stays as it is.
 */
public final class ServerSetting {

    public static final String PROPERTY = "herowang.server";

    private ServerSetting() {
    }

    /**
     * "scheme://host/path" becomes "http://setting/path" (a ws:// address stays ws://); a bare host
     * becomes the setting's host.
     */
    public static String address(String given) {
        String local = System.getProperty(PROPERTY);
        if (local == null || local.isEmpty()) {
            return given;
        }
        int scheme = given.indexOf("://");
        if (scheme < 0) {
            return local.split(":")[0];
        }
        int path = given.indexOf('/', scheme + 3);
        return (given.startsWith("ws") ? "ws://" : "http://") + local + (path < 0 ? "" : given.substring(path));
    }
}
