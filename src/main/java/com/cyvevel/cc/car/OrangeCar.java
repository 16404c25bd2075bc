/*
 * Gives the 113×58 orange car's unscaled wheel and light offsets, for each flip state, so CarBase
 * can scale and draw them.
 */
package com.cyvevel.cc.car;

public class OrangeCar extends CarBase {
  public OrangeCar(int index, float start, float y, boolean flipped) {
    super(index, start, y, flipped);
  }

  @Override
  public int getWidth() {
    return 113;
  }

  @Override
  public int getHeight() {
    return 58;
  }

	@Override
	public String getAnimationName(boolean flipped) {
		return !flipped ? "car-orange" : "ORANGE_CAR_FLIPPED";
	}

	@Override
  public int getWheelX(boolean flipped) {
    // Flipped, the wheels sit at 10 and 78; unflipped, at 78 and 8.
    return flipped ? 10 : 78;
  }

  @Override
  public int getWheelY(boolean flipped) {
    return 1;
  }

  @Override
  public int getWheel2X(boolean flipped) {
    return flipped ? 78 : 8;
  }

  @Override
  public int getWheel2Y(boolean flipped) {
    return 1;
  }

  @Override
  public int getHeadlightX(boolean flipped) {
    // Flipped, the 200-wide headlight spans -170 to 30; otherwise it spans 82 to 282.
    return flipped ? -(200 - 30) : 82;
  }

  @Override
  public int getHeadlightY(boolean flipped) {
    return -22;
  }

  @Override
  public int getRearLightX(boolean flipped) {
    // Flipped, the 10-wide rear light spans 104 to 114 at the right end of the body; otherwise it
    // spans -2 to 8.
    return flipped ? (100 + 4) : -2;
  }

  @Override
  public int getRearLightY(boolean flipped) {
    return 22;
  }
}
