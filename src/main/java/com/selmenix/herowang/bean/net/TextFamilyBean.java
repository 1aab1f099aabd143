package com.selmenix.herowang.bean.net;

/**
 * One font: its name and its ttf file. localPath and selected are set on the phone.
 */
public class TextFamilyBean {
    private String name;
    private TtfBean ttf;
    private String localPath;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TtfBean getTtf() {
        return ttf;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The font file's URL and size in bytes.
     */
    public static class TtfBean {
        private String url;
        private int size;

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }
    }
}
