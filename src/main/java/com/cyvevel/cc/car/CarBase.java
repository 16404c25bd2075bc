/*
 * Draws a sprite-based car with blinking wheels and, when the sky gradient is dark, head and rear
 * lights. Subclasses supply unscaled offsets for each flip state. setScale divides those offsets
 * and the fixed sprite sizes by its argument and caches both flip variants. setScale must run
 * before draw, or every cached size and offset is 0. update toggles the wheel phase, then defers
 * to the parent. draw paints the body through the parent first, so wheels and lights land on top.
 * A tap plays a random car sound and raises the horizontal velocity.
 */
package com.cyvevel.cc.car;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.scene.SceneRenderer;
import com.cyvevel.common.engine.entity.SpriteVehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

public abstract class CarBase extends SpriteVehicle {

  /**
   * These are scaled pixel values filled by setScale; the mirrored set is used whenever
   * isFlipped() is true.
   */
  private int mirroredRearLightX, mirroredRearLightY, wheelX, wheelY, wheel2X, wheel2Y;
  private int mirroredWheelX, mirroredWheelY, mirroredWheel2X, mirroredWheel2Y;
  /**
   * When true, the wheel sprites are drawn on this frame.
   */
  private boolean wheelPhase;
  /**
   * Seconds since the last wheel toggle.
   */
  private float frameTimer;
  private int wheelWidth, wheelHeight, headlightWidth, headlightHeight;
  private int rearLightWidth, rearLightHeight;
  private int headlightX, headlightY, mirroredHeadlightX, mirroredHeadlightY;
  private int rearLightX, rearLightY;

  public CarBase(int index, float start, float y, boolean flipped) {
    super(start, y, -1, -1);
    setKey(Integer.valueOf(index));
    setFlipped(flipped);
  }

  @Override
  public void update(float delta) {
    frameTimer += delta;
    // Every 0.05 s the phase flips, so the wheels show for 0.05 s and hide for 0.05 s. Resetting
    // to 0 drops any overshoot: an accumulated 0.06 restarts at 0, not 0.01.
    if (frameTimer >= 0.05) {
      frameTimer = 0;
      wheelPhase = !wheelPhase;
    }
    super.update(delta);
  }

  @Override
  public void draw(RenderBase renderer, Progress state) {
    // The body is drawn first so the wheel and light sprites overlay it.
    super.draw(renderer, state);

    // The state must be a CityWorld, or the cast throws.
    final CityWorld gameState = (CityWorld) state;

    if (wheelPhase) {
      Sprite wheelTexture = renderer.getScreen().getSprite("wheel");

      // Each position is the inherited offset plus the cached offset for the current flip state.
      renderer.getBatch().draw(wheelTexture, offset.x + (isFlipped() ? mirroredWheelX : wheelX),
          offset.y + (isFlipped() ? mirroredWheelY : wheelY), wheelWidth, wheelHeight);
      renderer.getBatch().draw(wheelTexture, offset.x + (isFlipped() ? mirroredWheel2X : wheel2X),
          offset.y + (isFlipped() ? mirroredWheel2Y : wheel2Y), wheelWidth, wheelHeight);
    }
    if (isNight(gameState)) {
      Sprite headlight = renderer.getScreen().getSprite(isFlipped() ? "HEAD_CAR_LIGHT_FLIPPED" : "head-light");
      com.badlogic.gdx.graphics.Color originalColor = renderer.getBatch().getColor();
      // White is set so the light sprites are drawn without a tint.
      renderer.getBatch().setColor(com.badlogic.gdx.graphics.Color.WHITE);
      renderer.getBatch().draw(headlight, offset.x + (isFlipped() ? mirroredHeadlightX : headlightX), offset.y + (isFlipped() ? mirroredHeadlightY : headlightY), headlightWidth, headlightHeight);

      Sprite rear = renderer.getScreen().getSprite(isFlipped() ? "REAR_CAR_LIGHT_FLIPPED" : "rear-light");
      renderer.getBatch().draw(rear, offset.x + (isFlipped() ? mirroredRearLightX : rearLightX), offset.y + (isFlipped() ? mirroredRearLightY : rearLightY), rearLightWidth, rearLightHeight);

      renderer.getBatch().setColor(originalColor);
    }
  }

  /**
   * Night is whatever the weather gradient reports as dark, not the clock hour.
   */
  private boolean isNight(CityWorld state) {
    return state.getWeather().getGradient().isDark();
  }

  public abstract int getWheelX(boolean flipped);
  public abstract int getWheelY(boolean flipped);
  public abstract int getWheel2X(boolean flipped);
  public abstract int getWheel2Y(boolean flipped);
  public abstract int getHeadlightX(boolean flipped);
  public abstract int getHeadlightY(boolean flipped);
  public abstract int getRearLightX(boolean flipped);
  public abstract int getRearLightY(boolean flipped);

  /**
   * These are unscaled sprite sizes that subclasses may override; setScale divides them just as it
   * divides the offsets.
   */
  public int getWheelWidth() { return 24; }
  public int getWheelHeight() { return 24; }
  public int getHeadlightWidth() { return 200; }
  public int getHeadlightHeight() { return 80; }
  public int getRearLightWidth() { return 10; }
  public int getRearLightHeight() { return 16; }

  @Override
  public void setScale(float height) {
    // Each value is divided by height and rounded. With height 2, wheels become 12×12, the
    // headlight 100×40, and the flipped headlight x -85. With height 1.5, the headlight width
    // 200/1.5 = 133.33 rounds to 133.
    wheelWidth = Math.round(getWheelWidth() / height);
    wheelHeight = Math.round(getWheelHeight() / height);
    headlightWidth = Math.round(getHeadlightWidth() / height);
    headlightHeight = Math.round(getHeadlightHeight() / height);
    rearLightWidth = Math.round(getRearLightWidth() / height);
    rearLightHeight = Math.round(getRearLightHeight() / height);

    headlightX = Math.round(getHeadlightX(false) / height);
    headlightY = Math.round(getHeadlightY(false) / height);
    rearLightX = Math.round(getRearLightX(false) / height);
    rearLightY = Math.round(getRearLightY(false) / height);
    mirroredHeadlightX = Math.round(getHeadlightX(true) / height);
    mirroredHeadlightY = Math.round(getHeadlightY(true) / height);
    mirroredRearLightX = Math.round(getRearLightX(true) / height);
    mirroredRearLightY = Math.round(getRearLightY(true) / height);

    wheelX = Math.round(getWheelX(false) / height);
    wheelY = Math.round(getWheelY(false) / height);
    wheel2X = Math.round(getWheel2X(false) / height);
    wheel2Y = Math.round(getWheel2Y(false) / height);
    mirroredWheelX = Math.round(getWheelX(true) / height);
    mirroredWheelY = Math.round(getWheelY(true) / height);
    mirroredWheel2X = Math.round(getWheel2X(true) / height);
    mirroredWheel2Y = Math.round(getWheel2Y(true) / height);

    super.setScale(height);
  }

	@Override
	public boolean isTouched(Progress state, float x, float y) {
		return containsPoint(state, x, y);
	}

	/**
	 * MathUtils.random(1, 3) is inclusive, so car_1 to car_3 can play. Only the horizontal
	 * velocity changes, to four times getSpeed(), and the vertical velocity becomes 0.
	 */
	@Override
	public void onTap(float x, float y, Object renderer) {
		((SceneRenderer) renderer).playSound("data/car_" + MathUtils.random(1, 3) + ".ogg");
	    // speed the car up after it has been tapped
	    setVelocity(getSpeed() * 4, 0);
	}
}
