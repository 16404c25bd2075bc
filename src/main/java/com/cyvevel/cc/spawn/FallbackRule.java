/*
 * Reports that it cannot spawn, yet approves every shouldSpawn call and never asks for removal;
 * initVehicle only resets the vehicle.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Always allows spawning and never removes the vehicle.
 * */
public class FallbackRule extends SpawnRule
{
  public boolean canSpawn()
  {
    // Inside CompositeRule this adds nothing to canSpawn, whose result is an any-of over the
    // children.
    return false;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
   return true;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    return false;
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
  }
}
