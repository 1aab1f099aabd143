package com.selmenix.herowang.bean.ui;

/**
 * Free trial part of an audio course; held by CreateAudioAdapter, no member of it is read anywhere.
 */
public class AudioFreeContentBean {
}
