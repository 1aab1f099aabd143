package com.selmenix.herowang.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample points of a drawn stroke, in view pixels, with their bounding box.
 */
public class GraphicPath {

    public List<Integer> pathX = new ArrayList<Integer>();
    public List<Integer> pathY = new ArrayList<Integer>();

    public void addPath(int x, int y) {
        pathX.add(x);
        pathY.add(y);
    }

    public void clear() {
        pathX.clear();
        pathY.clear();
    }

    public int size() {
        return pathX.size();
    }

    /**
     * Smallest x of the points, 0 when there are none.
     */
    public int getLeft() {
        return pathX.isEmpty() ? 0 : min(pathX);
    }

    /**
     * Smallest y of the points, 0 when there are none.
     */
    public int getTop() {
        return pathY.isEmpty() ? 0 : min(pathY);
    }

    /**
     * Largest x of the points, 0 when there are none.
     */
    public int getRight() {
        return pathX.isEmpty() ? 0 : max(pathX);
    }

    /**
     * Largest y of the points, 0 when there are none.
     */
    public int getBottom() {
        return pathY.isEmpty() ? 0 : max(pathY);
    }

    private static int min(List<Integer> values) {
        int result = Integer.MAX_VALUE;
        for (Integer value : values) {
            result = Math.min(result, value);
        }
        return result;
    }

    private static int max(List<Integer> values) {
        int result = Integer.MIN_VALUE;
        for (Integer value : values) {
            result = Math.max(result, value);
        }
        return result;
    }
}
