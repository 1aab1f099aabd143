/*
 * Holds fixed string and int constants used app-wide: configuration identifiers, upload type names
 * and navigation event codes.
 */
package com.selmenix.herowang.local_setting;

/**
 * 本地级别的写死的常量
 *
 */
public class LocalConstants {


    public static final String NETWORK_FLAG = "YOUR_NETWORK_FLAG";

    /**
     * Type names for uploaded resources. They are compared as plain strings, so any change must
     * keep the exact spelling and hyphens on both ends.
     */
    public static final String AUDIOLIVE_AUDIO = "audiolive-audio";
    public static final String BUNDLE_IMG = "bundle-img";
    public static final String MEDIA_IMG = "media-img";        //我的页面背景图片type
    public static final String MEDIA_NAMECARD = "namecard";
    public static final String COMMODITY_IMG = "commodity-img";  //商品类型
    public static final String MEDIA_SHAREIMG = "media-shareimg";        //我的页面分享后的2维海报type
    public static final String COURSE_VIDEO = "course-video";
    public static final String COURSE_AUDIO = "course-audio";
    public static final String COURSE_IMG = "course-img";
    public static final String COURSE_ARTICLE_IMG = "course-article-img";
    public static final String COMMUNITY_IMG = "community-img";
    public static final String COURSE_LIVE_AUDIOINTRO="course-live-audiointro";
    /**
     * No spaces around "=" here, unlike the lines above; the value is still a plain string
     * constant.
     */
    public static final String BANNER_IMG="banner-img";
    public static final String CHANNEL_IMG = "channel-img";


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";        //wx_id


    //---------------导航之间控制事件
    public static final int MOVE_LEFT = 6;
    /**
     * Navigation event codes. The values 6 and 7 are distinct, so a handler can tell the direction
     * from the code alone.
     */
    public static final int MOVE_RIGHT = 7;
}
