package com.selmenix.herowang.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Turns an HTML text part back into plain editor text.
 */
public class ReplaceHtmlTag {

    private static final Pattern LINE_BREAK = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BLOCK_END = Pattern.compile("</(p|div|li|h[1-6])\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");
    private static final Pattern OUTER_BREAKS = Pattern.compile("^\\n+|\\n+$");

    /**
     * Line breaks and paragraph ends become newlines, other tags go and the common entities are
     * decoded: "<p>a<br />b</p><p>c &amp; d</p>" gives "a\nb\nc & d".
     */
    public static String replaceHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = LINE_BREAK.matcher(html).replaceAll("\n");
        text = BLOCK_END.matcher(text).replaceAll("\n");
        text = ANY_TAG.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return OUTER_BREAKS.matcher(text).replaceAll("");
    }
}
