/*
 * Never approves a spawn by itself and removes vehicles once they are off screen. Setup treats
 * each vehicle as a yacht entering from a random side at a slow random speed of 17 to 21 toward
 * the opposite edge.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.entities.Yacht;
import com.cyvevel.common.graphics.entity.Vehicle;

public class MotorbikeSpawnRule extends SpawnRule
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
    final Yacht yacht = (Yacht) vehicle;
    final boolean fromLeft = MathUtils.randomBoolean();
    // A left start is shifted back by the full width, so the vehicle begins just out of view; a
    // right start sits on the right edge.
    yacht.setX(fromLeft ? -world.getClock().getOriginX() - yacht.width : world.getClock().getViewportWidth() - world.getClock().getOriginX());
    yacht.setFlipped(!fromLeft);
    final float speed = MathUtils.random(17F, 21F);
    yacht.setVelocity(!fromLeft ? -speed : speed, 0);
  }
}
