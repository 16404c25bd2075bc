/*
 * Gives the 131×59 yellow car's unscaled wheel and light offsets, for each flip state, so CarBase
 * can scale and draw them.
 */
package com.cyvevel.cc.car;

public class YellowCar extends CarBase {
  public YellowCar(int index, float start, float y, boolean flipped) {
    super(index, start, y, flipped);
  }

  @Override
  public int getWidth() {
    return 131;
  }

  @Override
  public int getHeight() {
    return 59;
  }

	@Override
	public String getAnimationName(boolean flipped) {
		return !flipped ? "car-yellow" : "YELLOW_CAR_FLIPPED";
	}

	@Override
  public int getWheelX(boolean flipped) {
    // The wheel x positions 8 and 98 swap when flipped, mirroring the wider body.
    return flipped ? 8 : 98;
  }

  @Override
  public int getWheelY(boolean flipped) {
    return 1;
  }

  @Override
  public int getWheel2X(boolean flipped) {
    return flipped ? 98 : 8;
  }

  @Override
  public int getWheel2Y(boolean flipped) {
    return 1;
  }

  @Override
  public int getHeadlightX(boolean flipped) {
    // Flipped, the 200-wide headlight spans -170 to 30; otherwise it spans 100 to 300.
    return flipped ? -(200 - 30) : (100 + 0);
  }

  @Override
  public int getHeadlightY(boolean flipped) {
    return -22;
  }

  @Override
  public int getRearLightX(boolean flipped) {
    // Flipped, the 10-wide rear light spans 122 to 132 at the right end of the body; otherwise it
    // spans -2 to 8.
    return flipped ? (120 + 2) : -2;
  }

  @Override
  public int getRearLightY(boolean flipped) {
    return 22;
  }
}
