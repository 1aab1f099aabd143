package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.widget.photo_view.PictureTagView;

/**
 * Carries the picture tag view that was tapped in the picture editor.
 */
public class PicMakeBean {
    private PictureTagView pictureTagView;

    public PictureTagView getPictureTagView() {
        return pictureTagView;
    }

    public void setPictureTagView(PictureTagView pictureTagView) {
        this.pictureTagView = pictureTagView;
    }
}
