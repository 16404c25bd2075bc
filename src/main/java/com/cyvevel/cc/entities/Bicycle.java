/*
 * A parked bicycle, seen from the back or the front, that scrolls with the scene, sways by a fixed
 * 1 and plays a bike sound when tapped.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.scene.SceneRenderer;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public class Bicycle extends Vehicle {


	private boolean backView;
	
	
	@Override
	protected float getSway() {
		return 1f;
	}
	
	@Override
	public boolean isStatic() {
		return true;
	}	
	
	public Bicycle(float x, float y, boolean backView) {
		super(x, y, -1f, -1f);
		
		this.backView = backView;
		
		scrolls = true;
	}

	
	@Override
	public void update(float delta){
		super.update(delta);		
	}
	
	
	
	@Override
	public int getWidth() {
		// The back view is 60 by 40 and the front view 90 by 59; getHeight and getAnimationName
		// switch on the same flag.
		return backView ? 60 : 90;
	}

	@Override
	public int getHeight() {
		return backView ? 40 : 59;
	}

	@Override
	public String getAnimationName(boolean flipped) {
		return backView ? (flipped ? "STANDING_BICYCLE_BACK_FLIPPED" : "standing-bicycle-back") : (flipped ? "STANDING_BICYCLE_FRONT_FLIPPED" : "standing-bicycle-front");
	}
	
	
	@Override
	public void draw(RenderBase r, Progress p){
		super.draw(r, p);
	}
	
	@Override
	public boolean isTouched(Progress p, float x, float y){
		return containsPoint(p, x, y);
	}


	@Override
	public void onTap(float x, float y, Object scene) {		
		// random(1, 1) can only return 1, so the sound played is data/bike_1.ogg.
		int idx = MathUtils.random(1, 1);
		
		// The scene passed in must be a SceneRenderer, or the cast throws ClassCastException.
		SceneRenderer cityScene = (SceneRenderer)scene;
		cityScene.playSound("data/bike_" + idx + ".ogg");	
	}	
}
