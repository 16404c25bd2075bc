/*
 * A scrolling vehicle with a caller-given size and animation name that ignores the flipped flag;
 * its draw override only delegates, so drawing is left to the base class.
 */
package com.cyvevel.cc.entities;

import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public class Prop extends Vehicle {

	private String animationName;		
	private int width;
	private int height;
	

	public Prop(float x, float y, int width, int height, String animationName){
		super(x,  y,  -1, -1);
		
		this.animationName = animationName;
		scrolls = true;
		
		this.width = width;
		this.height = height;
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


	@Override
	public void draw(RenderBase r, Progress p){
		super.draw(r, p);
	}	
}
