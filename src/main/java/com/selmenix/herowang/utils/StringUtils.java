package com.selmenix.herowang.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits article HTML into text and image parts, reads image sources and counts substrings.
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");

    /**
     * Cuts html into its parts in order: each img tag is one part, the text between two of them
     * another. Text parts with nothing but tags or spaces are left out, so
     * "<p>a</p><img src=\"x\"/><p></p>" gives ["<p>a</p>", "<img src=\"x\"/>"].
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> parts = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return parts;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            addText(parts, html.substring(start, matcher.start()));
            parts.add(matcher.group());
            start = matcher.end();
        }
        addText(parts, html.substring(start));
        return parts;
    }

    private static void addText(List<String> parts, String text) {
        if (ANY_TAG.matcher(text).replaceAll("").trim().length() > 0) {
            parts.add(text);
        }
    }

    /**
     * The src of the first img tag in text ("" when it has none).
     */
    public static String getImgSrc(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher tag = IMG_TAG.matcher(text);
        String imgTag = tag.find() ? tag.group() : text;
        Matcher src = IMG_SRC.matcher(imgTag);
        if (!src.find()) {
            return "";
        }
        for (int i = 1; i <= 3; i++) {
            if (src.group(i) != null) {
                return src.group(i).trim();
            }
        }
        return "";
    }

    /**
     * How often sub occurs in str without overlapping ("4/t,9/f" has one ","); 0 for null or
     * empty input.
     */
    public int countStr(String str, String sub) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int index = str.indexOf(sub);
        while (index != -1) {
            count++;
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
