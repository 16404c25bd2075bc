/*
 * Base for spawn rules. By default canSpawn is true, spawns are refused and nothing is removed,
 * and subclasses override these. It keeps the density and last spawn time set by the caller. It
 * also provides shared helpers for screen bounds, random chance and cooldowns.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.state.Toggle;
import com.cyvevel.common.graphics.entity.Vehicle;

public abstract class SpawnRule
{
  protected float density;
  protected float lastSpawnTime;

  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    return false;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    return false;
  }

  protected boolean isOffScreen(CityWorld world, Vehicle vehicle)
  {
    // Left and bottom subtract the vehicle's size, so it must be fully out of view; right and top
    // test its origin alone. For example, with originX 0 and width 50, the vehicle is off screen
    // at x < -50.
    return ((vehicle.getX() < -world.getClock().getOriginX() - vehicle.width) ||
        (vehicle.getY() < -world.getClock().getOriginY() - vehicle.height) ||
        (vehicle.getX() > world.getClock().getViewportWidth() - world.getClock().getOriginX()) ||
        (vehicle.getY() > world.getClock().getViewportHeight() - world.getClock().getOriginY())
    );
  }

  protected boolean passesChance(float chance)
  {
    // MathUtils.random() is in [0,1), so chance 1 or more always passes, and chance 0 passes only
    // on a draw of exactly 0.
    return MathUtils.random() <= chance;
  }

  public void setDensity(float density)
  {
    this.density = density;
  }

  public void setLastSpawnTime(float lastSpawnTime)
  {
    this.lastSpawnTime = lastSpawnTime;
  }

  public boolean isCooldownOver(float currentTime, float frequency)
  {
    // A lastSpawnTime of 0 counts as never spawned. For example, last 5 with frequency 10 gives
    // true only after time 15.
    return ((currentTime - lastSpawnTime > frequency) || (lastSpawnTime == 0));
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    vehicle.reset();
  }

  public void loadConfig() {}

  public Toggle getToggle() {
    return null;
  }
}
