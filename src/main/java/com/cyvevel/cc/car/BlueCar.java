/*
 * Gives the 111×57 blue car's unscaled wheel and light offsets, for each flip state, so CarBase
 * can scale and draw them.
 */
package com.cyvevel.cc.car;

public class BlueCar extends CarBase {
  public BlueCar(int index, int start, float y, boolean flipped) {
    super(index, start, y, flipped);
  }

  @Override
  public int getWidth() {
    return 111;
  }

  @Override
  public int getHeight() {
    return 57;
  }

  @Override
  public String getAnimationName(boolean flipped) {
    return !flipped ? "car-blue" : "BLUE_CAR_FLIPPED";
  }

  @Override
  public int getWheelX(boolean flipped) {
    return flipped ? 8 : 78;
  }

  @Override
  public int getWheelY(boolean flipped) {
    return 1;
  }

  @Override
  public int getWheel2X(boolean flipped) {
    // The wheel x positions 8 and 78 swap when flipped, mirroring the body.
    return flipped ? 78 : 8;
  }

  @Override
  public int getWheel2Y(boolean flipped) {
    return 1;
  }

  @Override
  public int getHeadlightX(boolean flipped) {
    // Flipped, the 200-wide headlight spans -170 to 30 and reaches back onto the car; otherwise it
    // spans 80 to 280.
    return flipped ? -(200 - 30) : (78 + 2);
  }

  @Override
  public int getHeadlightY(boolean flipped) {
    return -22;
  }

  @Override
  public int getRearLightX(boolean flipped) {
    // Flipped, the 10-wide rear light spans 102 to 112 at the right end of the body; otherwise it
    // spans -2 to 8.
    return flipped ? (100 + 2) : -2;
  }

  @Override
  public int getRearLightY(boolean flipped) {
    return 22;
  }
}
