package com.cyvevel.common.engine.entity;

import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Moving vehicle drawn from an animation ("*-anim" names).
 */
public abstract class AnimatedVehicle extends Vehicle {

    public AnimatedVehicle(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    @Override
    protected boolean isAnimated() {
        return true;
    }
}
