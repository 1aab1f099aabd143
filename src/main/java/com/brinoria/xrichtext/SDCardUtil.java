package com.brinoria.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selmenix.herowang.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Storage of the pictures inserted into the rich text editor: a folder under the app's external
 * files folder (the internal files folder when no external storage is mounted).
 */
public class SDCardUtil {

    private static final String PICTURE_DIR_NAME = "richtext";

    /**
     * Folder of the editor's pictures, ending in "/". Every path saveToSdCard returns starts with it.
     */
    public static String getPictureDir() {
        Context context = CommonUtils.getAppContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File dir = new File(base, PICTURE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Writes bitmap as a JPEG file into the picture folder and returns the file's path. Throws
     * when there is no bitmap or the file cannot be written.
     */
    public static synchronized String saveToSdCard(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("picture could not be read");
        }
        String dir = getPictureDir();
        long stamp = System.currentTimeMillis();
        File file = new File(dir + stamp + ".jpg");
        // Several pictures saved within one millisecond still get their own file.
        while (file.exists()) {
            stamp++;
            file = new File(dir + stamp + ".jpg");
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("picture could not be saved: " + e.getMessage(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
