package com.selmenix.herowang.bean.net;

/**
 * The name card (public account code) setting: image, name, enabled flag (1 on) and delay in hours.
 */
public class CardBean {
    private String name;
    private String img;
    private int enabled;
    private int delayHours;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getDelayHours() {
        return delayHours;
    }

    public void setDelayHours(int delayHours) {
        this.delayHours = delayHours;
    }
}
