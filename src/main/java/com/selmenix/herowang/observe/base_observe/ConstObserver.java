/*
 * Defines the int codes that observers receive and publishers send, grouped by value. Broad action
 * codes sit on round thousands and more specific codes sit in the hundreds above them: for
 * example, the calendar action is 3000 and the calendar requests run from 3100 to 3400. The column
 * and text-download publishers send OBSERVER_BUNDLE (5800) and OBSERVER_DOWN_TEXT (7700).
 */
package com.selmenix.herowang.observe.base_observe;

/**
 * 监听的报错的类型
 */
public class ConstObserver {

    /**
     * Login outcome codes 2200, 2300 and 2500, in the same block as the login action 2000.
     */
    public static final int LOGIN_SUCCESS = 2200;
    public static final int LOGIN_FAILED = 2300;
    public static final int LOGIN_INVIAD_TOKEN = 2500;
    public static final int CHECK_USER_INFO = 2600;
    public static final int UPLOAD_CRASH_LOG=2700;
    public static final int OBSERVER_ACTION_LOGIN_CODE = 2000;
    public static final int OBSERVER_ACTION_CODE_DATABASE = 3500;
    public static final int OBSERVER_ACTION_CALENDER = 3000;
    public static final int OBSERVER_ACTION_CODE_AVATER = 4000;
    public static final int OBSERVER_ACTION_CODE_MSG = 5000;
    public static final int OBSERVER_ACTION_CODE_ORDER = 6000;
    //----------------------------------------------具体点的通知

    public static final int OBSERVER_REQUEST_CALENDER_REMOVE = 3100;
    /**
     * Calendar requests: add 3200, step back 3300, step forward 3400, next to remove 3100.
     */
    public static final int OBSERVER_REQUEST_CALENDER_ADD = 3200;
    public static final int OBSERVER_REQUEST_CALENDER_MOVE_BACK = 3300;
    public static final int OBSERVER_REQUEST_CALENDER_MOVE_NEXT = 3400;
    public static final int OBSERVER_ACTION_COUNT = 4000;
    /**
     * Count requests: shopping cart 4100 and messages 4200.
     */
    public static final int OBSERVER_REQUEST_COUNT_SHOPCART = 4100;
    public static final int OBSERVER_REQUEST_COUNT_MSG = 4200;

    //----------------------------------------------
    public static final int OBSERVER_REMOVE = 4800;


    /**
     * Message results in the 5100 to 5400 range, above the message action 5000.
     */
    public static final int OBSERVER_MSG_SEND_SUCCESS = 5100;
    public static final int OBSERVER_MSG_RECIEVE = 5200;
    public static final int OBSERVER_MSG_IM_BROKEN = 5400;
    public static final int OBSERVER_MSG_SEND_FAILED = 5300;
    public static final int OBSERVER_PIC_MAKE = 6700;
    public static final int OBSERVER_PIC = 6900;
    public static final int OBRECORVER_PIC = 6910;


    //上传状态
    public static final int OBSERVER_UPLOAD = 5300;//上传完成
    /**
     * Upload states in the 5300 to 5700 range; each trailing note gives the state's meaning.
     */
    public static final int OBSERVER_UPLOADING = 5400;//正在上传文件
    public static final int OBSERVER_UPLOADING_NET_BROKEN = 5700;//网络断开了
    public static final int OBSERVER_UPLOAD_FAILED = 5600;//上传失败
    public static final int OBSERVER_UPLOAD_FINISH = 5500;//本次上传完成


    public static final int OBSERVER_BUNDLE=5800;


    /**
     * Text upload states: 6800, then 7800 for progress, 7900 for failure and 8000 for success.
     */
    public static final int OBSERVER_TEXT=6800;//正在上传文件
    public static final int OBSERVER_TEXT_PROGRESS=7800;//正在上传文件
    public static final int OBSERVER_TEXT_FAILED=7900;//上传失败
    public static final int OBSERVER_TEXT_SUCCESS=8000;//本次上传完成

    public static final int OBSERVER_DOWN_TEXT=7700;


    /**
     * Cancel code 7000, in the same thousand as the range that holds 7700.
     */
    public static final int OBSERVER_CANCLE=7000;



}
