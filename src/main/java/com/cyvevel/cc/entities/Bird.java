/*
 * A flying bird of a fixed 50 by 50 size that picks a separate animation name when flipped.
 */
package com.cyvevel.cc.entities;

import com.cyvevel.common.engine.entities.Entity;

public class Bird extends Entity {

	
	public Bird(float x, float y) {
		super(x, y, -1f, -1f);
	}

	@Override
	public String getAnimationName(boolean flipped) {
		return flipped ? "BIRD_ANIMATION_FLIPPED" : "bird-anim";
	}

	
	@Override
	public int getWidth() {
		return 50;
	}

	@Override
	public int getHeight() {
		return 50;
	}	
}
