/*
 * Draws a tappable animated bicycle whose size comes from a flipped flag set once at construction.
 * Subclasses change only the animation name and dimensions, and read the flag through getFlipped.
 */
package com.cyvevel.cc.bicycle;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.scene.SceneRenderer;
import com.cyvevel.common.engine.entity.AnimatedVehicle;
import com.cyvevel.common.progress.Progress;

public class Bicycle extends AnimatedVehicle {
  private boolean flipped;

  public boolean getFlipped() {
    return flipped;
  }

  @Override
  public String getAnimationName(boolean flipped) {
    // The animation name follows the argument passed in, not the stored flag.
    return !flipped ? "bicycle-anim" : "BICYCLE_ANIMATION_FLIPPED";
  }

  public Bicycle(float x, float y, boolean flipped) {
    super(x, y, -1, -1);
    this.flipped = flipped;
  }

  @Override
  public int getWidth() {
    // Flipped frames are about three quarters of the normal size: 91/121 and 73/97 are both near
    // 0.75.
    return flipped ? 91 : 121;
  }

  @Override
  public int getHeight() {
    return flipped ? 73 : 97;
  }

	@Override
	public boolean isTouched(Progress state, float x, float y) {
		return containsPoint(state, x, y);
	}

	/**
	 * The renderer must be a SceneRenderer, or the cast throws.
	 */
	@Override
	public void onTap(float x, float y, Object renderer) {
		((SceneRenderer) renderer).playSound("data/bike_" + MathUtils.random(1, 1) + ".ogg");
	}
}
