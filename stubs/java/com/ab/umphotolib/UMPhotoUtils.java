/*
 * Stand-in for UMPhotoUtils (not served): applies a colour filter to a copy of a bitmap.
 * Written from this project's callers.
 */
package com.ab.umphotolib;

import android.graphics.Bitmap;

public class UMPhotoUtils {

    /**
     * Returns a new bitmap: each pixel of src run through a 4x5 colour matrix laid out like
     * android.graphics.ColorMatrix (rows R, G, B, A; columns R, G, B, A, offset in 0..255). src is untouched.
     */
    public static Bitmap filterBitmapByColorMatrix(Bitmap src, float[] matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float a = p >>> 24;
            float r = (p >> 16) & 0xFF;
            float g = (p >> 8) & 0xFF;
            float b = p & 0xFF;
            pixels[i] = (channel(matrix, 3, r, g, b, a) << 24) | (channel(matrix, 0, r, g, b, a) << 16)
                    | (channel(matrix, 1, r, g, b, a) << 8) | channel(matrix, 2, r, g, b, a);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int channel(float[] m, int row, float r, float g, float b, float a) {
        int o = row * 5;
        float v = m[o] * r + m[o + 1] * g + m[o + 2] * b + m[o + 3] * a + m[o + 4];
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }
}
