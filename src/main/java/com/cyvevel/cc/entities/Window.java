/*
 * A building window that scrolls with the scene and flickers its glow at random unless lit. It
 * sways only while the base class reports swaying, and goes dark with a sound when tapped or
 * reset.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.cc.scene.SceneRenderer;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public class Window extends Vehicle {

	private float timer;
	private float flickerMin;
	private float flickerMax;
	private String animationName;
	private int width;
	private int height;
	
	
	@Override
	protected float getSway() {
		// random(0, 5) with ints returns a whole number from 0 to 5 inclusive, picked anew on each
		// call.
		return isSwaying() ? com.badlogic.gdx.math.MathUtils.random(0, 5) : 0;
	}
	
	@Override
	public boolean isStatic() {
		return !isSwaying();
	}		
	
	
	public Window(float x, float y, float flickerMin, float flickerMax, String animationName, int width, int height) {
		super(x, y, -1f, -1f);
		// The glow colour is a private copy of white, so its alpha can change without touching
		// Color.WHITE.
		glowColor = new Color(Color.WHITE);
		this.flickerMin = flickerMin;
		this.flickerMax = flickerMax;
		this.animationName = animationName;
		scrolls = true;
		this.width = width;
		this.height = height;
	}
		
	@Override
	public void update(float delta){
		timer += delta;		
		// Every 0.1 s the glow alpha is redrawn at random between flickerMin and flickerMax.
		if (timer >= 0.1){
			timer = 0;			
			glowColor.a = com.badlogic.gdx.math.MathUtils.random(flickerMin, flickerMax);
		}
		
		// A lit window overrides any flicker value just set and stays fully opaque.
		if (lit){
			glowColor.a = 1f;
		}
		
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
	
	
	@Override
	public void draw(RenderBase r, Progress p){
		super.draw(r, p);
	}
	
	
	@Override
	public void onTap(float x, float y, Object scene) {
		// Picks window_1 or window_2 with equal chance.
		int idx = com.badlogic.gdx.math.MathUtils.random(1, 2);
		
		SceneRenderer cityScene = (SceneRenderer)scene;
		cityScene.playSound("data/window_" + idx + ".ogg");
		
		// a tapped window goes dark
		setLit(false);
	}
	
	
	@Override
	public boolean isTouched(Progress p, float x, float y){
		return containsPoint(p, x, y);
	}
	
	@Override
	public void reset() {
		setLit(false);
	}
}
