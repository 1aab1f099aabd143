/*
 * Holds the shared compile-time constants: keys for extras passed between screens, broadcast
 * action names, shared-preference keys, integer request and result codes, network-state codes and
 * resource namespace names. Every member is public static final with a primitive or String value,
 * so the compiler copies each value into the classes that use it, and changing a value means
 * rebuilding those classes too. Most string keys share the same dotted package prefix, which keeps
 * them apart from keys defined by other packages.
 */
package com.selmenix.herowang.utils;

/**
 * Holds only static members, so code reads them as Constants.NAME without creating an instance.
 */
public class Constants {

    /**
     * Extra keys are looked up by exact string match, so the sender and the reader must use the
     * same constant. Every value in this group is different from the others, so no two extras
     * overwrite each other.
     */
    public static final String EXTRA_FORCE_QUIT = "com.selmenix.herowang.EXTRA_FORCE_QUIT";
    public static final String EXTRA_UPGRADE_PROGRESS = "com.selmenix.herowang.EXTRA_UPGRADE_PROGRESS";
    public static final String EXTRA_SUPER_USER = "com.selmenix.herowang.SUPERUSER";
    public static final String EXTRA_FLAG = "com.selmenix.herowang.EXTRA_FLAG";
    public static final String EXTRA_TEMP_IMAGE_PATH = "com.selmenix.herowang.EXTRA_TEMP_IMAGE_PATH";
    public static final String EXTRA_CROP_IMAGE_PATH = "com.selmenix.herowang.EXTRA_CROP_IMAGE_PATH";
    public static final String EXTRA_TYPE = "com.selmenix.herowang.EXTRA_TYPE";
    public static final String EXTRA_FRAG_INDEX = "com.selmenix.herowang.EXTRA_FRAG_INDEX";
    public static final String EXTRA_LOAD_URL = "com.selmenix.herowang.EXTRA_LOAD_URL";
    public static final String EXTRA_LOAD_TITLE = "com.selmenix.herowang.EXTRA_LOAD_TITLE";
    public static final String EXTRA_TEXT_FAMILY = "com.selmenix.herowang.EXTRA_TEXT_FAMILY";


    /**
     * Extra keys that carry flags for the fund screens. Each value ends with its own suffix, so
     * the keys stay apart.
     */
    public static final String EXTRA_FRAG_FUND_PROPERTY = "com.selmenix.herowang.EXTRA_FRAG_FUND_PROPERTY";
    public static final String EXTRA_FRAG_FUND_PRODUCT = "com.selmenix.herowang.EXTRA_FRAG_FUND_PRODUCT";
    public static final String EXTRA_FRAG_FUND_RECOMMEND = "com.selmenix.herowang.EXTRA_FRAG_FUND_RECOMMEND";
    public static final String EXTRA_FRAG_FROM_BUY = "com.selmenix.herowang.EXTRA_FRAG_FROM_BUY";
    public static final String EXTRA_SET_TRADE_PASSWORD = "com.selmenix.herowang.EXTRA_SET_TRADE_PASSWORD";
    public static final String EXTRA_RESET_GESTURE = "com.selmenix.herowang.EXTRA_RESET_GESTURE";


    public static final String EXTRA_LIVE_BEAN = "com.selmenix.herowang.EXTRA_LIVE_BEAN";
    public static final String EXTRA_BOOLEAN = "com.selmenix.herowang.EXTRA_BOOLEAN";
    public static final String EXTRA_BANKINFOS = "com.selmenix.herowang.EXTRA_BANKINFOS";
    public static final String EXTRA_EXIT = "com.selmenix.herowang.EXTRA_EXIT";
    /**
     * A timestamp written as "yyyy-MM-dd HH:mm:ss", so any code that parses it must use that same
     * pattern.
     */
    public static final String BASE_TIMELINE = "2010-01-01 00:00:00";
    public static final String EXTRA_LOGIN_RESULT = "com.selmenix.herowang.EXTRA_LOGIN_RESULT";
    public static final String EXTRA_COURSE_ID = "com.selmenix.herowang.EXTRA_COURSE_ID";
    public static final String EXTRA_ID = "com.selmenix.herowang.EXTRA_ID";
    /**
     * Unlike the extras above, this key and the next one have no package prefix.
     */
    public static final String SESSIONID = "sessionid";
    public static final String LOGINWXSUCCESS = "wx_login_success_herowang";
    public static final String EXTRA_LOGIN_SESSION = "com.selmenix.herowang.EXTRA_LOGIN_SESSION";

    /**
     * These codes are hex literals, so the last three are 17, 16 and 18, not 11, 10 and 12. All
     * eight codes in this block, including the one below, have different values, so a result
     * handler can tell them apart.
     */
    public static final int REQUEST_RESETTRADEPASS_CODE = 0x08;
    public static final int REQUEST_FUND_KAIHU_CODE = 0x09;
    public static final int REQUEST_FUND_PRODUCT_RESULT = 0x02;
    public static final int REQUEST_FUND_MYASSET_RESULT = 0x03;
    public static final int REQUEST_FUND_PRODUCT_CODE = 0x11;
    public static final int REQUEST_GESTURE_SET_CODE = 0x10;
    public static final int REQUEST_BANK_MANAGER_BIND_CODE = 0x12;
    /**
     * Works out to 5, which no other code in this block uses.
     */
    public static final int INVAID_TOKEN = 0x05;

    /**
     * A receiver only gets these broadcasts if it registers for the exact same action string.
     */
    public static final String BROADCAST_NEW_GROUP = "com.selmenix.herowang.BROADCAST_NEW_GROUP";

    public static final String BROADCAST_MSG_CMD = "com.selmenix.herowang.BROADCAST_MSG_CMD";
    public static final String BROADCAST_MSG_APP_NEW_VERSION = "com.selmenix.herowang.BROADCAST_MSG_APP_NEW_VERSION";
    public static final String BROADCAST_MSG_FORCE_QUIT = "com.selmenix.herowang.BROADCAST_MSG_FORCE_QUIT";
    public static final String BROADCAST_MSG_UPDATE = "com.selmenix.herowang.BROADCAST_MSG_UPDATE";
    public static final String BROADCAST_MSG_LOGOUT = "com.selmenix.herowang.BROADCAST_MSG_LOGOUT";
    public static final String BROADCAST_MSG_UPGRADE_PROGRESS = "com.selmenix.herowang.BROADCAST_MSG_UPGRADE_PROGRESS";
    public static final String BROADCAST_IMG_DOWNLOAD = "com.selmenix.herowang.BROADCAST_IMG_DOWNLOAD";
    public static final String BROADCAST_USER_UPDATE = "com.selmenix.herowang.BROADCAST_USER_UPDATE";

    public static final int mLimit = 10;

    public static final String FIRST_OPEN = "first_open";
    public static final String USERINFO = "userinfo";


    // Shared Preference
    public static final String SHARED_USER_NAME = "com.selmenix.herowang.SHARED_USER_NAME";
    /**
     * Data is saved under these exact strings, so changing a value leaves the data already saved
     * under the old key unread.
     */
    public static final String SHARED_USER_PASSWORD = "com.selmenix.herowang.SHARED_USER_PASSWORD";
    public static final String SHARED_USER_PORTRAITID = "com.selmenix.herowang.SHARED_USER_PORTRAITID";
    public static final String SHARED_APP_VERSIONDATA = "com.selmenix.herowang.SHARED_APP_VERSIONDATA";
    public static final String SHARED_BUMP_SERVICE_TEL = "com.selmenix.herowang.SHARED_BUMP_SERVICE_TEL";

    public static final String SHARED_UPGRADE_IGNORE_VERSION = "com.selmenix.herowang.SHARED_UPGRADE_IGNORE_VERSION";

    public static final String SHARED_AOTULICAI_VERSION_PACKAGE_MD5 = "com.selmenix.herowang.SHARED_AOTULICAI_VERSION_PACKAGE_MD5";

    /**
     * A numeric-looking String, not an int, so it must be compared with equals rather than ==.
     */
    public static final String LOGINWXFAILED = "-100001";
    // Cache Folder
    public static final String APP_CACHE_PATH = "EmoneyIMSysCache";

    public static final String ANDROID_INFO = "android_info";
    public static final String CHANNEL = "";

    /**
     * NETWORK_NONE is 0, the same as an int field's default value, so a state that was never set
     * reads as no network.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * Plain lowercase hyphenated names with no package prefix.
     */
    public static final String NAME_SPACE_ARTICLE_IMGS = "article-imgs";
    public static final String NAME_SPACE_ARTICLE_AUDIO = "article-audio";
    public static final String NAME_SPACE_ARTICLE_VIDEO = "article-video";
    public static final String NAME_SPACE_TRAINER_AVATAR = "trainer-avatar";
    public static final String NAME_SPACE_TRAINER_DETAILS_IMGS = "trainer-details-imgs";
    public static final String NAME_SPACE_TRAINER_DETAILS_VIDEO = "live-details-video";
    public static final String NAME_SPACE_LIVE_BIMG = "live-bimg";
    public static final String NAME_SPACE_LIVE_IMG = "live-img";
    public static final String NAME_SPACE_LIVE_DETAILS_IMGS = "live-details-imgs";
    public static final String NAME_SPACE_LIVE_DETAILS_VIDEO = "live-details-video";
    public static final String NAME_SPACE_HEADLINE_RESOURCE = "headline-resource";
    public static final String NAME_SPACE_QUESTION_RESOURCE = "question-resource";


}
