/*
 * A small 44 by 34 scrolling decoration that uses the same animation whether or not it is flipped.
 */
package com.cyvevel.cc.entities;

import com.cyvevel.common.engine.entities.Entity;

public class Garland extends Entity {

	public Garland(float x, float y) {
		super(x, y, -1f, -1f);
		scrolls = true;
	}

	@Override
	public String getAnimationName(boolean flipped) {
		return "garland-anim";
	}

	@Override
	public int getWidth() {
		return 44;
	}

	@Override
	public int getHeight() {
		return 34;
	}	
}
