package com.selmenix.herowang.ui.module;

/**
 * Photo filters as 4x5 colour matrices (rows R, G, B, A; columns r, g, b, a, offset), in the order
 * of R.array.filter_names: 0 original, 1 black and white, 2 vintage, 3 warm, 4 cool, 5 vivid,
 * 6 soft, 7 inverted.
 */
public class BitmapFilterUtils {

    /**
     * The matrix for a filter position, as a new array. Position 0 and unknown positions give the
     * identity matrix, which leaves the picture unchanged.
     */
    public static float[] getBitArray(int position) {
        switch (position) {
            case 1:
                // Black and white: every channel becomes the luminance.
                return new float[]{
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0, 0, 0, 1, 0};
            case 2:
                // Vintage: sepia tone.
                return new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0};
            case 3:
                // Warm: more red and yellow, less blue.
                return new float[]{
                        1.15f, 0, 0, 0, 15,
                        0, 1.05f, 0, 0, 8,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0};
            case 4:
                // Cool: more blue, less red.
                return new float[]{
                        0.85f, 0, 0, 0, 0,
                        0, 1.0f, 0, 0, 5,
                        0, 0, 1.15f, 0, 15,
                        0, 0, 0, 1, 0};
            case 5:
                // Vivid: saturation raised by 60%.
                return saturation(1.6f, 0);
            case 6:
                // Soft: saturation halved and the picture lightened a little.
                return saturation(0.5f, 20);
            case 7:
                // Inverted: each colour channel becomes 255 minus itself.
                return new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0};
            default:
                return new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0};
        }
    }

    /**
     * Saturation matrix (0 gray, 1 unchanged, above 1 stronger colours) with offset added to each
     * colour channel.
     */
    private static float[] saturation(float s, float offset) {
        float lr = 0.213f * (1 - s);
        float lg = 0.715f * (1 - s);
        float lb = 0.072f * (1 - s);
        return new float[]{
                lr + s, lg, lb, 0, offset,
                lr, lg + s, lb, 0, offset,
                lr, lg, lb + s, 0, offset,
                0, 0, 0, 1, 0};
    }
}
