/*
 * Never approves a spawn by itself and removes vehicles once they are off screen. Setup treats
 * each vehicle as a boat entering from a random side, just out of view, at a speed of 61 to 101
 * toward the opposite edge.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.entities.Boat;
import com.cyvevel.common.graphics.entity.Vehicle;

public class TruckSpawnRule extends SpawnRule
{
  @Override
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
    return isOffScreen(world, vehicle);
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    final Boat boat = (Boat) vehicle;
    final boolean fromLeft = MathUtils.randomBoolean();
    boat.setX(fromLeft ? -world.getClock().getOriginX() - boat.width : world.getClock().getViewportWidth() - world.getClock().getOriginX());
    // Flipped exactly when the start is on the right, matching the negative velocity set below.
    boat.setFlipped(!fromLeft);
    final float speed = MathUtils.random(61F, 101F);
    boat.setVelocity(!fromLeft ? -speed : speed, 0);
  }
}
