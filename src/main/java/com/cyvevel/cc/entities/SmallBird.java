/*
 * A bird that bobs gently, its offset 5 * sin(angle) staying between -5 and 5.
 */
package com.cyvevel.cc.entities;

import com.badlogic.gdx.math.MathUtils;

public class SmallBird extends Bird {

	private float bobTimer;
	private float bobAngle;
	

	public SmallBird(float x, float y){
		super(x, y);
	}

	
	@Override
	public void update(float delta){
		setBobOffset(5f * MathUtils.sin(bobAngle));
		
		bobTimer += delta;
		
		// Any frame of 1 ms or more adds 0.01 rad, so at 60 frames a second a full bob takes about
		// 628 frames, roughly 10.5 s.
		if (bobTimer >= 0.001){
			bobTimer = 0;
			
			bobAngle += 0.01f;
		}
		
		
		super.update(delta);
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
