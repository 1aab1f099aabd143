/*
 * Nested two-constant enum, Right and Left, passed as the type argument of
 * setIPosition.setRightPosition.
 */
package com.selmenix.herowang.audio_helper.view.Enum;

public class ProgressEnum {
  public enum Type {
    Right, Left
  }
}
