package com.cyvevel.common.util;

public class MathHelper {

    /**
     * Maps value from 0..range onto min..max, unclamped: interpolate(10, 500, 5, 10) gives 255.
     */
    public static float interpolate(float min, float max, float value, float range) {
        return min + (max - min) * value / range;
    }
}
