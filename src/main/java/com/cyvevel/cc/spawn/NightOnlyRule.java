/*
 * Spawns only when the phase is not night, with a 10% chance per call and a 10-unit cooldown.
 * Every vehicle is removed at night, and 5% per call otherwise. Setup only picks a random facing.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.stars.DayPhase;
import com.cyvevel.cc.entities.Bicycle;
import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Spawns vehicles only outside the nighttime
 * */
public class NightOnlyRule extends SpawnRule
{
  @Override
  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    final boolean dayTime = world.getLighting().getStars().getPhase() != DayPhase.NIGHT;
    return dayTime && passesChance(0.1f) && isCooldownOver(time, 10f);
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    final boolean nightTime = world.getLighting().getStars().getPhase() == DayPhase.NIGHT;
    // Outside night, survival compounds per call; e.g. over 20 calls a vehicle remains with
    // probability 0.95^20, about 0.36.
    return nightTime || passesChance(0.05f);
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    final Bicycle passerby = (Bicycle) vehicle;
    // Only the facing is randomised; position and velocity are not set here.
    passerby.setFlipped(!MathUtils.randomBoolean());
  }
}
