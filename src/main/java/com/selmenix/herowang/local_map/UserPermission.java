/*
 * Answers permission checks by looking up a function name in the current login result's list of
 * functions.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.utils.UserInforUtils;

import java.util.List;

/**
 * 权限检查器
 *
 */
public class UserPermission {

    /**
     * 是否拥有某个方法的权限
     */

    public static boolean isHasPermission(String function) {
        // List.contains compares Strings with equals, so a match must be exact, including case.
        List<String> mLoginResult = UserInforUtils.getCurrentLoginResult().getFunctions();
        return mLoginResult.contains(function);
    }

    /**
     * 是否有栏目引导页
     */
    public static boolean isHasChanelGuaid() {
        // Passes the fixed function name "media_customui" to the lookup above.
        return isHasPermission("media_customui");
    }



}
