/*
 * Never approves a spawn by itself and removes vehicles once they are off screen. Setup treats
 * each vehicle as a bird starting at a random side edge and a random height, crossing at a speed
 * of 170 to 210.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.entities.Bird;
import com.cyvevel.common.graphics.entity.Vehicle;

public class VanSpawnRule extends SpawnRule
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
    final Bird bird = (Bird) vehicle;
    final boolean fromLeft = MathUtils.randomBoolean();
    // A left start sits at -originX with no width offset, so the vehicle begins on the edge rather
    // than fully outside it.
    bird.setX(fromLeft ? -world.getClock().getOriginX() : world.getClock().getViewportWidth() - world.getClock().getOriginX());
    // Height is drawn from 20 up to 80% of the viewport height.
    bird.setY(MathUtils.random(20F, world.getClock().getViewportHeight() * 0.8F));
    bird.setFlipped(!fromLeft);
    final float speed = MathUtils.random(170F, 210F);
    bird.setVelocity(!fromLeft ? -speed : speed, 0);
  }
}
