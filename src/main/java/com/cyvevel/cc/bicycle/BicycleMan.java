/*
 * A bicycle that changes only the animation names; its size, 121×97 or 91×73 when flipped, matches
 * Bicycle's.
 */
package com.cyvevel.cc.bicycle;

public class BicycleMan extends Bicycle {

	@Override
	public String getAnimationName(boolean flipped) {
		return !flipped ? "bicycle-man-anim" : "BICYCLE_MAN_ANIMATION_FLIPPED";
	}

	public BicycleMan(float x, float y, boolean flipped) {
    super(x, y, flipped);
  }

  @Override
  public int getWidth() {
    return getFlipped() ? 91 : 121;
  }

  @Override
  public int getHeight() {
    return getFlipped() ? 73 : 97;
  }
}
