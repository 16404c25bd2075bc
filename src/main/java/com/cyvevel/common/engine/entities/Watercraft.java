package com.cyvevel.common.engine.entities;

import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Moving vehicle on the water, drawn from a sprite.
 */
public abstract class Watercraft extends Vehicle {

    public Watercraft(float x, float y, float w, float h) {
        super(x, y, w, h);
    }
}
