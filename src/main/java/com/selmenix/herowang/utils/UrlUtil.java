/*
 * Static string checks for web links and file URIs, plus extraction of the path part of a URI
 * string.
 */
package com.selmenix.herowang.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    private static final String HTTP_HEAD = "http://";
    private static final String HTTPS_HEAD = "https://";
    private static final String URI_HEAD = "file://";


    public static String getPathFromUriPath(String path){
        Uri uri = Uri.parse(path);
        return uri.getPath();
    }

    /**
     * 判断一个字符串是否是网页链接字符串
     */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.startsWith(HTTPS_HEAD) || url.startsWith(HTTP_HEAD));
    }
    /**
     * 判断一个字符串是否是文件框字符串
     */
    public static boolean isFileUri(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(URI_HEAD);
    }
}
