/*
 * Stand-in for pim-java-sdk's Packet (not served): the base type of what the server sends.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk;

public abstract class Packet {
}
