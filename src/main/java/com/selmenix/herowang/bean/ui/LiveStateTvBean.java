/*
 * Pairs a live-state text with an int background resource used to show that state.
 */
package com.selmenix.herowang.bean.ui;

public class LiveStateTvBean {
    /**
     * This is the only constructor, so both values must be given when the bean is created. The
     * setters can change them later.
     */
    public LiveStateTvBean(String state,int backgroundResourse){
        this.state = state;
        this.backgroundResourse = backgroundResourse;
    }
    private String state;

    private int backgroundResourse;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getBackgroundResourse() {
        return backgroundResourse;
    }

    public void setBackgroundResourse(int backgroundResourse) {
        this.backgroundResourse = backgroundResourse;
    }

}
