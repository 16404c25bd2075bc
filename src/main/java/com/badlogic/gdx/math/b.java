/*
 * Static math helpers: the trig methods pass radians or degrees straight to libGDX MathUtils, the
 * random methods all draw from one shared public Random (b), and the rest are integer power-of-two
 * and rounding utilities. Reseeding or replacing the Random field changes every random result
 * below.
 */
package com.badlogic.gdx.math;

import java.util.Random;

public class b {
    /**
     * sqrt(16384) is 128, so c_3 works out to 1/127.
     */
    static final int a = (int) Math.sqrt(16384.0D);
    private static final float c_3 = 1.0F / (float) (a - 1);
    public static Random b = new Random();

    public static final float a(float radians) {
        return MathUtils.sin(radians);
    }

    public static final float b(float radians) {
        return MathUtils.cos(radians);
    }

    public static final float c(float degrees) {
        return MathUtils.sinDeg(degrees);
    }

    public static final float d(float degrees) {
        return MathUtils.cosDeg(degrees);
    }

    public static final int a(int range) {
        // Returns 0..range inclusive because nextInt's bound is exclusive. A range of -1 or
        // Integer.MAX_VALUE makes the bound zero or negative, and nextInt then throws
        // IllegalArgumentException.
        return b.nextInt(range + 1);
    }

    public static final int a(int start, int end) {
        // Inclusive on both ends: start 3, end 5 gives nextInt(3) in 0..2, then adds 3 to give
        // 3..5. If end is less than start, the bound is not positive and nextInt throws.
        return b.nextInt(end - start + 1) + start;
    }

    public static final boolean a() {
        return b.nextBoolean();
    }

    public static final float b() {
        return b.nextFloat();
    }

    public static final float a(float start, float end) {
        // Scales nextFloat's [0, 1) onto [start, end).
        return b.nextFloat() * (end - start) + start;
    }

    /**
     * Smallest power of two not below value. Decrementing first keeps exact powers unchanged; the
     * shifts copy the top set bit into every lower bit. For 5: 4 becomes 7, plus 1 gives 8. For 8:
     * 7 stays 7, plus 1 gives 8. Inputs above 2^30 wrap to Integer.MIN_VALUE, and negative inputs
     * give 0.
     */
    public static int b(int value) {
        if (value == 0) {
            return 1;
        } else {
            --value;
            value |= value >> 1;
            value |= value >> 2;
            value |= value >> 4;
            value |= value >> 8;
            value |= value >> 16;
            return value + 1;
        }
    }

    public static boolean c(int value) {
        // A power of two has one set bit, so clearing its lowest set bit leaves 0. Zero is
        // excluded explicitly, and Integer.MIN_VALUE also passes this test.
        return value != 0 && (value - 1 & value) == 0;
    }

    public static int e(float value) {
        // Rounds to nearest with halves going up. The offset keeps the sum positive so that the
        // int cast, which truncates toward zero, acts as floor: -2.5 gives 16382.0, minus 16384 is
        // -2, and 2.5 gives 3. Inputs below about -16384.5 truncate toward zero instead.
        return (int) ((double) value + 16384.5D) - 16384;
    }
}
