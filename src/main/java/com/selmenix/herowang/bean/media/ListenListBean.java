package com.selmenix.herowang.bean.media;

/**
 * Play progress of one chapter as handed to the UI.
 */
public class ListenListBean {

    private int id;
    private String currentPro;

    public void setId(int id) {
        this.id = id;
    }

    public void setCurrentPro(String currentPro) {
        this.currentPro = currentPro;
    }
}
