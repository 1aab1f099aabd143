/*
 * Holds a list of TextFrontBean entries, each pairing a text name with a path string. getList
 * returns null until setList has been called.
 */
package com.selmenix.herowang.bean.ui;

import java.util.List;

public class TextFamilyDbBean {

    private List<TextFrontBean> list;

    public List<TextFrontBean> getList() {
        return list;
    }

    public void setList(List<TextFrontBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without an outer TextFamilyDbBean.
     */
    public static class TextFrontBean {
        private String textName;
        private String textPath;

        public String getTextName() {
            return textName;
        }

        public void setTextName(String textName) {
            this.textName = textName;
        }

        public String getTextPath() {
            return textPath;
        }

        public void setTextPath(String textPath) {
            this.textPath = textPath;
        }
    }
}
