/*
 * A mutable holder for the four sway offsets. WobbleController overwrites all four together on
 * each phase step, so the getters return the values from the latest step.
 */
package com.cyvevel.cc.wobble;

public class WobbleOffsets {
    /**
     * These fields are package-private, so other classes in com.cyvevel.cc.wobble can read or
     * write them directly without using the accessors.
     */
    float sway1;
    float sway2;
    float sway3;
    float sway4;

    public float getSway1() {
        return sway1;
    }

    public void setSway1(float sway1) {
        this.sway1 = sway1;
    }

    public float getSway2() {
        return sway2;
    }

    public void setSway2(float sway2) {
        this.sway2 = sway2;
    }

    public float getSway3() {
        return sway3;
    }

    public void setSway3(float sway3) {
        this.sway3 = sway3;
    }

    public float getSway4() {
        return sway4;
    }

    public void setSway4(float sway4) {
        this.sway4 = sway4;
    }
}
