/*
 * A tandem bicycle with its own animations, sized 111×103 normally and 83×77 when flipped, chosen
 * by the flag Bicycle stores.
 */
package com.cyvevel.cc.bicycle;

public class BicycleTandem extends Bicycle {

  public BicycleTandem(float x, float y, boolean flipped) {
    super(x, y, flipped);
  }

  @Override
  public String getAnimationName(boolean flipped) {
    return !flipped ? "bicycle-tandem-anim" : "BICYCLE_TANDEM_ANIMATION_FLIPPED";
  }

  @Override
  public int getWidth() {
    return getFlipped() ? 83 : 111;
  }

  @Override
  public int getHeight() {
    return getFlipped() ? 77 : 103;
  }
}
