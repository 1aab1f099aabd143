/*
 * Single-method contract taking an int x together with a ProgressEnum.Type, either Right or Left.
 */
package com.selmenix.herowang.audio_helper.view.Interface;

import com.selmenix.herowang.audio_helper.view.Enum.ProgressEnum;

public interface setIPosition {
  public void setRightPosition(int x, ProgressEnum.Type type);
}
