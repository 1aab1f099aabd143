/*
 * Stand-in for pim-java-sdk's ClientID (not served): an IM address "username/resource" (the resource
 * part may be absent). Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk;

public class ClientID {

    private final String value;

    /** E.g. "u.42_buyer/app" or just "u.42_buyer". */
    public ClientID(String value) {
        this.value = value;
    }

    /** The part before the first "/". */
    public String getUsername() {
        int slash = value.indexOf('/');
        return slash < 0 ? value : value.substring(0, slash);
    }

    @Override
    public String toString() {
        return value;
    }
}
