package com.selmenix.herowang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Renders a laid-out view (a made icon, a card) to a PNG file.
 */
public class SaveLocalBk {

    /**
     * Draws view at its current size into a PNG in the app's image cache folder (transparent where
     * the view draws nothing) and returns the file's path; with addToGallery the picture is also
     * added to the phone's gallery. "" when the view has no size yet or the file cannot be written.
     */
    public static String saveData(FrameLayout view, Activity activity, boolean addToGallery) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(CommonUtils.getAppCacheImageDirPath(), "bk_" + System.currentTimeMillis() + ".png");
        if (!BitmapUtil.writeFile(bitmap, file, Bitmap.CompressFormat.PNG, 100)) {
            return "";
        }
        if (addToGallery) {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, file.getName(), file.getName());
        }
        return file.getAbsolutePath();
    }
}
