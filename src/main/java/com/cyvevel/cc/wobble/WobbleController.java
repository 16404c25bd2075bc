/*
 * Produces four small oscillating sway values. update adds up frame time, and once 0.016 seconds
 * or more have built up, it moves a phase forward by 0.10 and writes scaled sines and cosines of
 * it into the WobbleOffsets that getOffsets returns.
 */
package com.cyvevel.cc.wobble;

import com.cyvevel.cc.emitter.CityWorld;

public class WobbleController {
    private float elapsed;
    private float phase;

    private WobbleOffsets offsets = new WobbleOffsets();
    public WobbleOffsets getOffsets() {
        return offsets;
    }
    public void update(CityWorld cityWorld, float deltaTime) {

        elapsed += deltaTime;
        if (elapsed >= 0.016f) {
            // Resetting to zero throws away any leftover time, so each call advances the phase at
            // most once. For example, a deltaTime of 0.05 still steps only 0.10.
            elapsed = 0;

            // Increase phase
            phase += 0.10f;

            // For example, at phase 0.10, sway1 is 0.007 × sin(0.10), about 0.0007. sway4 always
            // equals sway1.
            float sway1 = 0.007f * com.badlogic.gdx.math.MathUtils.sin(phase);
            float sway2 = 0.008f * com.badlogic.gdx.math.MathUtils.cos(phase);
            float sway3 = 0.006f * com.badlogic.gdx.math.MathUtils.cos(phase);
            float sway4 = 0.007f * com.badlogic.gdx.math.MathUtils.sin(phase);

            offsets.setSway1(sway1);
            offsets.setSway2(sway2);
            offsets.setSway3(sway3);
            offsets.setSway4(sway4);
        }
    }
}
