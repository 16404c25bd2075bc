/*
 * A scrolling vehicle sized by its constructor, using one animation name for both flipped and
 * unflipped states; update only passes through to the base class.
 */
package com.cyvevel.cc.entities;

import com.cyvevel.common.graphics.entity.Vehicle;

public class SizedSprite extends Vehicle {

	private int width;
	private int height;
	private String animationName;
	
	public SizedSprite(float x, float y, String animationName, int width, int height) {
		super(x, y, -1f, -1f);
		scrolls = true;
		this.width = width;
		this.height = height;
		this.animationName = animationName;
	}


	@Override
	public void update(float delta){
		super.update(delta);
	}
	
	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public String getAnimationName(boolean flipped) {
		return animationName;
	}	
}
