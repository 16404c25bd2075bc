/*
 * A plain scrolling entity whose size and animation name come from the constructor; it returns the
 * same name whether flipped or not, so flipping selects no other frames.
 */
package com.cyvevel.cc.entities;

import com.cyvevel.common.engine.entities.Entity;

public class NamedSprite extends Entity {

	private String animationName;		
	private int width;
	private int height;
	
	
	public NamedSprite(float x, float y, int width, int height, String animationName){
		super(x,  y,  -1, -1);
		this.width = width;
		this.height = height;
		this.animationName = animationName;
		scrolls = true;
	}
	
	
	@Override
	public String getAnimationName(boolean flipped) {
		return animationName;
	}

	
	@Override
	public int getWidth() {
		return width;
	}

	
	@Override
	public int getHeight() {
		return height;
	}
}
