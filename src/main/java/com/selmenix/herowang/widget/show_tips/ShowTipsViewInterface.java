package com.selmenix.herowang.widget.show_tips;

/**
 * Single-method callback a tips view uses to tell its host the user acknowledged it.
 */
public interface ShowTipsViewInterface {
    /**
     * 点击了知道了
     */
    void gotItClicked();

}
