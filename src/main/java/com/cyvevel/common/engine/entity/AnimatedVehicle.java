package com.cyvevel.common.engine.entity;

import com.cyvevel.common.engine.entities.Entity;

/**
 * Moving vehicle drawn from an animation ("*-anim" names); the same as Entity, under the name its
 * importers use.
 */
public abstract class AnimatedVehicle extends Entity {

    public AnimatedVehicle(float x, float y, float w, float h) {
        super(x, y, w, h);
    }
}
