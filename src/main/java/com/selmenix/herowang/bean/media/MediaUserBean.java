/*
 * Plain holder of the shop account's name, picture, end of validity and grade. validThru and grade
 * have getters but no setters here.
 */
package com.selmenix.herowang.bean.media;

/**
 * The shop (media) account; grade 2 basic, 3 professional, 4 enterprise.
 */
public class MediaUserBean {

    private String name;
    private String img;
    private String validThru;
    /**
     * Starts at 0, which is none of the grades listed above.
     */
    private int grade;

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

    public String getValidThru() {
        return validThru;
    }

    public int getGrade() {
        return grade;
    }
}
