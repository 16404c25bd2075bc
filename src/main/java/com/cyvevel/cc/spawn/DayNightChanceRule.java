/*
 * Gates spawns on the day phase, a chance and a cooldown, and removes vehicles at night or at
 * random. With anyTime set, the phase is ignored for both spawning and removal.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.entities.SizedSprite;
import com.cyvevel.cc.stars.DayPhase;
import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Decides spawn-chance based on day or night mode
 * */
public class DayNightChanceRule extends SpawnRule
{
  private boolean anyTime;
  private float dayChance;
  private float nightChance;

  public DayNightChanceRule(boolean anyTime, float dayChance, float nightChance)
  {
    super();

    this.anyTime = anyTime;
    this.dayChance = dayChance;
    this.nightChance = nightChance;
  }

  @Override
  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    final boolean dayTime = anyTime ? true : world.getLighting().getStars().getPhase() != DayPhase.NIGHT;
    // Outside night, a call spawns with probability dayChance. It does so only after more than 10
    // time units have passed since lastSpawnTime, or while lastSpawnTime is still 0.
    return dayTime && passesChance(dayChance) && isCooldownOver(time, 10f);
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    final boolean nightTime = anyTime ? false : world.getLighting().getStars().getPhase() == DayPhase.NIGHT;
    // At night every call asks for removal. Otherwise each call removes with probability
    // nightChance, so a small value lets a vehicle survive many calls.
    return nightTime || passesChance(nightChance);
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    // Customize your vehicles here ...
    final SizedSprite Vehicle = (SizedSprite) vehicle;
  }
}
