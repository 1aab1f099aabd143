/*
 * Holds one lazily created shared instance that carries a single mutable temporary path string;
 * callers read and write it through getInstance.
 */
package com.selmenix.herowang.ui.ui_data;

public class VedioPathIns {

    private static VedioPathIns instance;

    private String tempPath;

    public static VedioPathIns getInstance() {

        if (null == instance) {

            instance = new VedioPathIns();

        }

        return instance;

    }

    public String getTempPath() {

        return tempPath;

    }

    public void setTempPath(String tempPath) {

        this.tempPath = tempPath;

    }

}
