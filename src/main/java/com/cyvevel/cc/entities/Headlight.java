/*
 * A street lamp, in a front or back model, that scrolls with the scene and, while the weather
 * gradient is dark, draws a halo over itself. update flickers the halo's transparency, setScale
 * sizes and places it, and draw combines the two.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;
import com.cyvevel.common.render.RenderHelper;

public class Headlight extends Vehicle {

	/**
	 * A private copy of white, so changing its alpha leaves Color.WHITE untouched.
	 */
	private Color haloColor = new Color(Color.WHITE);
	private float flickerMin;
	private float flickerMax;
	private float flickerTimer;
	
	private int width;
	private int height;
	private int offsetX;
	private int offsetY;
	
	private float rotation;
	private boolean front;
	
	
	@Override
	protected boolean isGlowing() {
		return true;
	}	
	
	@Override
	public boolean isStatic() {
		return false;
	}	
	
	public Headlight(float x, float y, float flickerMin, float flickerMax, float rotation, boolean front){
		super(x, y, -1f, -1f);
		this.flickerMin = flickerMin;
		this.flickerMax = flickerMax;
		this.rotation = rotation;
		
		scrolls = true;
		
		this.front = front;
	}
	
	
	@Override
	public void update(float delta){
		flickerTimer += delta;		
		if (flickerTimer >= 0.1){
			flickerTimer = 0;			
			// Every 0.1 s the alpha jumps to a random value between flickerMin and flickerMax.
			haloColor.a = com.badlogic.gdx.math.MathUtils.random(flickerMin, flickerMax);
		}
		
		super.update(delta);
	}	
	
	@Override
	public void draw(RenderBase r, Progress p){
		super.draw(r, p);
			
		CityWorld cityWorld = (CityWorld)p;
		boolean rain = cityWorld.getWeather().getGradient().isDark();
				
		// The halo is drawn only while the sky is dark, on top of the lamp drawn by super.draw.
		if (rain){
			Sprite sprite = r.getScreen().getSprite("sunglow");
			
			Color oldColor = r.getBatch().getColor();
			r.getBatch().setColor(haloColor);
			
			RenderHelper.drawSprite(r.getBatch(), sprite, 
					offset.x - (scrolls ? p.value() : 0) + offsetX, offset.y + offsetY, rotation, 0f, width / 2, height / 2, width, height);
			
			r.getBatch().setColor(oldColor);
		}
	}
	
	@Override
	public void setScale(float scale) {
		// The halo is 80 by 80 base pixels, so at scale 2 it is 40 by 40.
		width = Math.round(80 / scale);
		height = Math.round(80 / scale);
		
		super.setScale(scale);
		
		// offsetX is half of drawWidth and is read only after super.setScale has run; offsetY is
		// 35 base pixels divided by scale.
		offsetX = Math.round(drawWidth / 2.0f);
		offsetY = Math.round(35 / scale);		
	}
	
	
	
	@Override
	public int getWidth() {		
		return front ? 56 : 54;
	}

	@Override
	public int getHeight() {
		return front ? 167 : 159;
	}

	
	@Override
	public String getAnimationName(boolean flipped) {
		return front ? "light-front" : "light-back";
	}	
}
