/*
 * Mutable channel holder with a getter and a setter for each field, filled by parsing or by
 * callers before it goes back to the server. It implements Serializable, so a channel, and so a
 * list of channels, can go through Java serialization. That works because every field is a String
 * or a boolean.
 */
package com.selmenix.herowang.bean.ui;

import java.io.Serializable;

/**
 * A shop navigation channel as the server sends and takes it; select is only tracked on the client.
 */
public class ChannelBean implements Serializable {
    private String id;
    private String name;
    private String img;
    private String icon;
    /**
     * style and icon are kept as plain text; nothing here checks their values.
     */
    private String style;
    /**
     * Not transient, so Java serialization carries it too. It reads as false on a freshly parsed
     * channel.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
