/*
 * A smaller bicycle with its own animations, sized by the inherited flag: 97×78 normally and 73×58
 * flipped.
 */
package com.cyvevel.cc.bicycle;

public class BicycleChild extends Bicycle {

  public BicycleChild(float x, float y, boolean flipped) {
    super(x, y, flipped);
  }

  @Override
  public String getAnimationName(boolean flipped) {
    return !flipped ? "bicycle-child-anim" : "BICYCLE_CHILD_ANIMATION_FLIPPED";
  }

  @Override
  public int getWidth() {
    return getFlipped() ? 73 : 97;
  }

  @Override
  public int getHeight() {
    return getFlipped() ? 58 : 78;
  }
}
