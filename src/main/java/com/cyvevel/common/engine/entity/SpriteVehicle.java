package com.cyvevel.common.engine.entity;

import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Moving vehicle drawn from a sprite.
 */
public abstract class SpriteVehicle extends Vehicle {

    public SpriteVehicle(float x, float y, float w, float h) {
        super(x, y, w, h);
    }
}
