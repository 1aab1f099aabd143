/*
 * Plain holder of the public string fields img, name and sig, with no logic.
 */
package com.selmenix.herowang.resp.bean;

public class Member {

    public String img;
    public String name;
    public String sig;
}
