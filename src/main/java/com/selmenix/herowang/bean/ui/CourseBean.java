package com.selmenix.herowang.bean.ui;

import com.selmenix.herowang.bean.net.CoursesBean;

/**
 * The same course model as CoursesBean, under the name the live-room products use.
 */
public class CourseBean extends CoursesBean {
}
