package com.selmenix.herowang.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Map;

/**
 * Form checks, the emoji input filter and posting to the main thread.
 */
public class MyUtils {

    /**
     * Drops emoji from typed or pasted text and keeps everything else.
     */
    public static final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            // null keeps the source as it is
            return kept;
        }
    };

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)    // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)    // symbols and dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)    // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)    // variation selectors
                || codePoint == 0x200D                             // zero width joiner
                || codePoint == 0x20E3;                            // keycap
    }

    /**
     * True when every value of the map (title to entered value) is filled in. Otherwise the
     * first empty one is named in a toast ("<title>不能为空") and false is returned.
     */
    public static boolean isFillAll(Map<String, String> fillMap) {
        if (fillMap == null) {
            return true;
        }
        for (Map.Entry<String, String> entry : fillMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().trim().isEmpty()) {
                CommonToast.showToast(entry.getKey() + "不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs task on the main thread, at once when already there.
     */
    public static void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
