/*
 * Callback contract whose two methods each receive one double, one named for left and one for
 * right.
 */
package com.selmenix.herowang.audio_helper.view.Interface;

public interface getIPosition {
    public void getLeft(double d);
    public void getRight(double d);
}
