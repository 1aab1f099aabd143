/*
 * Public-field holder of four strings and an int level, with no logic.
 */
package com.selmenix.herowang.resp.bean;

public class Message {

    public String id;
    public String message;
    public String name;
    public int level;
    public String avatar;
}
