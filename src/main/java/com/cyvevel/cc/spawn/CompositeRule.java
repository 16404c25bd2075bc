/*
 * Combines several rules into one. A spawn needs every child to agree, and a removal needs any one
 * child. Density, last spawn time, vehicle setup and config reloads are forwarded to every child
 * in array order. With syncToggles set, a spawn turns every child's toggle on and a removal turns
 * them all off, so children sharing a gate stay in step.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;

public class CompositeRule extends SpawnRule
{
  private SpawnRule[] rules;
  private boolean syncToggles;

  public CompositeRule(SpawnRule[] rules, boolean syncToggles)
  {
    this.rules = rules;
    this.syncToggles = syncToggles;
  }

  @Override
  public boolean canSpawn()
  {
    // Becomes true as soon as one child can spawn; an empty array gives false.
    boolean canSpawn = false;
    for(SpawnRule rule : rules) {
      if(rule.canSpawn()) {
        canSpawn = true;
        break;
      }
    }
    return canSpawn;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    boolean proceed = false;
    // Stops at the first child that refuses, so later children's shouldSpawn is never called. This
    // matters because some children change state there, such as CarSpawnRule's toggle. An empty
    // array runs straight through and returns true.
    for(SpawnRule rule : rules) {
      proceed = rule.shouldSpawn(world, time);
      if(!proceed) return false;
    }

    setToggles(true);
    return true;
  }

  private void setToggles(boolean on) {
    // Children whose getToggle returns null are skipped; with syncToggles off this does nothing.
    if(syncToggles) for(SpawnRule spawnRule : rules)
      if(spawnRule.getToggle() != null)
        spawnRule.getToggle().setOn(on);
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    boolean remove = false;
    // The first child asking for removal ends the loop, so later children are not consulted.
    for(SpawnRule rule : rules) if(rule.shouldRemove(world, type, vehicle)) {
      remove = true;
      setToggles(false);
      break;
    }

    return remove;
  }

  public void setDensity(float density)
  {
    super.setDensity(density);
    for(SpawnRule rule : rules) rule.setDensity(density);
  }

  public void setLastSpawnTime(float lastSpawnTime)
  {
    super.setLastSpawnTime(lastSpawnTime);
    for(SpawnRule rule : rules) rule.setLastSpawnTime(lastSpawnTime);
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    // Children run in array order after the base reset. A child that resets the vehicle again
    // discards whatever earlier children set on it.
    for(SpawnRule rule : rules) rule.initVehicle(world, type, vehicle);
  }

  @Override
  public void loadConfig()
  {
    for(SpawnRule rule : rules) rule.loadConfig();
  }
}
