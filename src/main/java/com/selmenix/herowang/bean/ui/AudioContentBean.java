package com.selmenix.herowang.bean.ui;

/**
 * Audio content of an AudioCourseBean; no member of it is read anywhere.
 */
public class AudioContentBean {
}
