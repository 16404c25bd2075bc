/*
 * Spawns cars from one side with a probability scaled by the car-count preference. Spawns are
 * gated by a 2-unit cooldown on lastSpawnTime and a 2-unit interval on a static value set through
 * setDensity. initVehicle places each car just outside its edge in a fixed lane scaled to the
 * clock. Its speed is drawn between 135 and a maximum raised by the car-speed preference.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.car.CarBase;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.util.MathHelper;

import java.util.Map;

public class TrafficFlowRule extends SpawnRule
{
  private boolean fromLeft;
  /**
   * Static, so every instance shares it. The constructor resets it to 0 and setDensity overwrites
   * it, so isIntervalElapsed measures from the last density passed to any instance.
   */
  private static float lastSpeed = 0;
  private float chance;

  private Map config;

  private float carDensity;

  public TrafficFlowRule(Map config, float chance, boolean fromLeft)
  {
    super();

    lastSpeed = 0;
    this.chance = chance;
    this.fromLeft = fromLeft;
    this.config = config;
    loadConfig();
  }

  @Override
  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    // For example, car_count_pref 5 gives carDensity 1.0, so with chance 0.3 each call passes
    // about 30% of the time.
    final boolean insideDensity = passesChance(carDensity * chance);
    final boolean cooledDown = isCooldownOver(time, 2);
    final boolean intervalOver = isIntervalElapsed(time, 2);
    return insideDensity && cooledDown && intervalOver;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    return isOffScreen(world, vehicle);
  }

  public boolean isIntervalElapsed(float currentTime, float interval)
  {
    return ((currentTime - lastSpeed > interval) || (lastSpeed == 0));
  }

  public void setDensity(float density)
  {
    super.setDensity(density);
    lastSpeed = density;
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    final CarBase car = (CarBase) vehicle;
    car.setX(fromLeft ? -world.getClock().getOriginX() - car.width: world.getClock().getViewportWidth() - world.getClock().getOriginX());
    // Left-side cars use 235 and right-side cars 242. Each value is divided by the clock scale and
    // rounded, so the two directions keep separate lanes.
    car.setY(MathUtils.round((fromLeft ? 235 : 242) / world.getClock().getScale()));
    final float minspeed = 135;
    // The top speed comes from MathHelper.interpolate between 200 and 400, driven by the Integer
    // car_speed_pref; the minimum stays 135.
    final float maxspeed = MathHelper.interpolate(200, 400, (Integer) config.get("car_speed_pref"), 10f);
    final float speed = MathUtils.random(minspeed, maxspeed);
    car.setVelocity(!fromLeft ? -speed : speed, 0);
  }

  @Override
  public void loadConfig()
  {
    // The integer multiply runs before the float divide, e.g. pref 3 gives 6 / 10f = 0.6.
    carDensity = ((Integer) config.get("car_count_pref")) * 2 / 10f;
  }
}
