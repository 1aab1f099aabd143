package com.selmenix.herowang.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, or makes it transparent so the screen's own picture shows behind it.
 * Does nothing before Android 5.0.
 */
public class StatusBarUtil {

    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * Status bar in color darkened by the default alpha (112 of 255).
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * Status bar in color darkened by statusBarAlpha (0 = color as it is, 255 = black); the
     * content starts below the status bar again.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        setStatusBar(activity, calculateStatusColor(color, statusBarAlpha), false);
    }

    /**
     * Transparent status bar with the content drawn from the top of the screen, for screens
     * whose header picture should reach under the status bar.
     */
    public static void setTransparentForImageView(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT, true);
    }

    /**
     * Status bar drawn by the app in statusBarColor, with the content starting at the top of the
     * screen (underStatusBar) or below the status bar.
     */
    private static void setStatusBar(Activity activity, int statusBarColor, boolean underStatusBar) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(underStatusBar ? visibility | layoutFlags : visibility & ~layoutFlags);
        window.setStatusBarColor(statusBarColor);
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha <= 0) {
            return color | 0xFF000000;
        }
        float a = 1 - Math.min(255, alpha) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
