/*
 * A watercraft that bobs up and down and, while the weather gradient is dark, shows a red blinking
 * light whose position depends on whether the boat is flipped.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.engine.entities.Watercraft;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public class Boat extends Watercraft {

	/**
	 * Light size and position in drawn units, recomputed by setScale from base-image pixels.
	 */
	private float blinkWidth;
	private float blinkHeight;
	private float blinkX;
	private float blinkY;
	private float flippedBlinkX;
	private float flippedBlinkY;

	
	private float blinkTimer;
	private boolean blinkVisible;
	private float bobAngle;
	private float bobTimer;

	
	public Boat(float x, float y) {
		super(x, y, -1f, -1f);
	}


	@Override
	public void draw(RenderBase r, Progress p){
		super.draw(r, p);

		CityWorld cityWorld = (CityWorld)p;
		
		boolean rain = cityWorld.getWeather().getGradient().isDark();
		
		if (rain && blinkVisible){
			Sprite blinkSprite = r.getScreen().getSprite("blink");
			
			float x = !isFlipped() ? blinkX : flippedBlinkX;
			float y = !isFlipped() ? blinkY : flippedBlinkY;
			
			// The batch colour is saved and restored so the red tint does not carry into later
			// draws.
			Color oldColor = r.getBatch().getColor();
			r.getBatch().setColor(Color.RED);
						
			r.getBatch().draw(blinkSprite, x + offset.x, y + offset.y, blinkWidth, blinkHeight);

			r.getBatch().setColor(oldColor);
		}
	}

	
	@Override
	public void update(float delta){
		// The offset is 10 * sin(bobAngle), ranging from -10 to 10; the angle steps by π/20 every
		// 0.1 s, so one full bob takes 40 steps, about 4 seconds.
		setBobOffset(10f * com.badlogic.gdx.math.MathUtils.sin(bobAngle));
	
		bobTimer += delta;
		
		if (bobTimer >= 0.1){
			// Resetting to 0 drops leftover time, so a long frame still advances only one step.
			bobTimer = 0;
			
			bobAngle += 0.15707964f;
		}
		
		
		// toggles the blinking light twice a second
		blinkTimer += delta;
		if (blinkTimer >= 0.5){
			blinkTimer = 0;
			
			blinkVisible = !blinkVisible;
		}
		
		super.update(delta);
	}
	
	
	@Override
	public int getWidth(){
		return 369;
	}
	
	
	@Override
	public int getHeight(){
		return 161;
	}
	
	
	@Override
	public void setScale(float scale) {
		// Base pixel values are divided by scale, so at scale 2 the light is 13.5 by 16.5 at 87.5,
		// 69.
		blinkWidth = 27 / scale;
		blinkHeight = 33 / scale;
		blinkX = 175 / scale;
		blinkY = 138 / scale;
		
		flippedBlinkX = 170 / scale;
		flippedBlinkY = 138 / scale;

		super.setScale(scale);
	}


	@Override
	public String getAnimationName(boolean flipped) {
		return flipped ? "BOAT_FLIPPED" : "boat";
	}	
}
