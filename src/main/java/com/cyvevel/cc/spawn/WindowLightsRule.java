/*
 * Turns window lights on during night hours, with a chance scaled by the window-lights preference.
 * Lights turn off at random, faster before dawn, or whenever stars are hidden. The preference is
 * read in the constructor and again on each loadConfig call.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.entities.Window;
import com.cyvevel.common.graphics.entity.Vehicle;

import java.util.Map;

/**
 * Decides the amount of randomly placed window lights on vehicles
 * */
public class WindowLightsRule extends SpawnRule
{
  private Map config;
  private float lightDensity;
  private float baseChance;
  private float nightChance;

  public WindowLightsRule(Map config, float baseChance, float nightChance)
  {
    super();

    this.baseChance = baseChance;
    this.nightChance = nightChance;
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
    final float hour = world.getClock().getRatio();
    final boolean nightTimePm = (hour > 18f && hour < 23.99f && passesChance(lightDensity * baseChance));
    // After midnight the chance is a fifth of the evening chance, and stars must be visible. For
    // example, pref 5 gives lightDensity 1, so with baseChance 0.1 evening calls pass at 0.1 and
    // early-morning calls at 0.02.
    final boolean nightTimeAm = (hour > 0f && hour < 6f && passesChance(lightDensity * baseChance / 5f) && world.getLighting().getStars().isVisible());
    return  nightTimePm || nightTimeAm;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    final float hour = world.getClock().getRatio();
    // A vehicle without window lights is always removed. A lit one is removed with probability
    // nightChance in the evening and five times that before 6.
    final boolean dayTime = !vehicle.hasWindowLights() || (hour > 18f && hour < 23.99 && passesChance(nightChance))
        || (hour > 0f && hour < 6f && passesChance(5f * nightChance));
    // Hidden stars remove every vehicle whatever the hour.
    return dayTime || !world.getLighting().getStars().isVisible();
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    // Customize your vehicles here ...
    final Window Vehicle = (Window) vehicle;
  }

  @Override
  public void loadConfig()
  {
    // Float division maps the preference to a factor, e.g. pref 3 gives 0.6.
    lightDensity = ((Integer) config.get("window_lights_pref")) / 5f;
  }
}
