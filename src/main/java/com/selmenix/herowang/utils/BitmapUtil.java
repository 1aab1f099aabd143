package com.selmenix.herowang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files: reading scaled down, saving for upload, and the file name sent with an upload.
 */
public class BitmapUtil {

    private static final String FILE_SCHEME = "file://";

    /**
     * The file name of a path or file:// URI, sent as fileName when asking for an upload token:
     * "file:///sdcard/DCIM/a.jpg" gives "a.jpg". "" for an empty path.
     */
    public static String putFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * Saves bitmap as a JPEG in the app's image cache folder and returns the file's path; "" when
     * it cannot be written.
     */
    public static String getBtpFilePath(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(CommonUtils.getAppCacheImageDirPath(), "img_" + System.currentTimeMillis() + ".jpg");
        return writeFile(bitmap, file, Bitmap.CompressFormat.JPEG, 90) ? file.getAbsolutePath() : "";
    }

    /**
     * Compresses bitmap into file in format at quality; false (with the stack trace printed) when
     * the file cannot be written.
     */
    static boolean writeFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The picture at a local path (a file:// prefix is allowed), or null when there is none.
     */
    public static Bitmap getLoacalBitmap(String path) {
        String filePath = toFilePath(path);
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Reads the picture at path scaled down by a power of two so that it is not much larger than
     * reqWidth x reqHeight (a 4000x3000 photo for 1000 x 1000 is read at 2000x1500). Null
     * when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        String filePath = toFilePath(path);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static String toFilePath(String path) {
        if (path != null && path.startsWith(FILE_SCHEME)) {
            return path.substring(FILE_SCHEME.length());
        }
        return path;
    }
}
