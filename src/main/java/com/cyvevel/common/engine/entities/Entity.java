package com.cyvevel.common.engine.entities;

import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Moving vehicle drawn from an animation ("*-anim" names).
 */
public abstract class Entity extends Vehicle {

    public Entity(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    @Override
    protected boolean isAnimated() {
        return true;
    }
}
