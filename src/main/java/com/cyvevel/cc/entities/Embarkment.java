/*
 * Draws the embankment as a row of identical tiles shifted left by the scroll value, without
 * calling the base class's draw, and never sways.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public class Embarkment extends Vehicle {

	private int tileWidth;
	private int tileHeight;		
	private int tileY;
	
	@Override
	protected float getSway() {
		return 0;
	}
	
	@Override
	public boolean isStatic() {
		return false;
	}	
	
	public Embarkment(float x, float y) {
		super(x, y, -1f, -1f);
	}

	
	@Override
	public void update(float delta){
		super.update(delta);		
	}
	
	
	@Override
	public void draw(RenderBase r, Progress p){
		CityWorld cityWorld = (CityWorld)p;

		Sprite sprite = r.getScreen().getSprite(getAnimationName(false));
		
		// a row of tiles shifted by the scroll position
		for (int i = 0; i < 29; i++){
			float x = tileWidth * i;
			
			// The scroll value is cut to a whole number, so tiles land on integer x positions.
			r.getBatch().draw(sprite, x - (int)p.value(), tileY, tileWidth, tileHeight);
		}
		
	}
	
	@Override
	public void setScale(float scale) {
		// Sizes are rounded after dividing by scale; at scale 2 a tile is 34 by 22 at y 93, since
		// 92.5 rounds up.
		this.tileWidth = Math.round(getWidth() / scale);
		this.tileHeight = Math.round(getHeight() / scale);
		this.tileY = Math.round(185 / scale);
		
		super.setScale(scale);
	}
	
	@Override
	public int getWidth() {
		return 68;
	}

	@Override
	public int getHeight() {
		return 44;
	}

	@Override
	public String getAnimationName(boolean flipped) {
		return "embarkment";
	}
}
