/*
 * Ties spawning to the red-light preference read from config and, unless nightOnly is cleared, to
 * night hours while stars are visible. Removal keeps a vehicle only when the preference is on and
 * the vehicle has window lights. The hour must also be outside 6 to 18, and stars must be visible.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;

import java.util.Map;

public class RedlightDistrictRule extends SpawnRule
{
  private Map config;
  /**
   * Static, so every instance shares it, and the most recent loadConfig from any instance decides
   * its value.
   */
  private static Boolean redlightEnabled = false;
  private Boolean nightOnly = true;

  public RedlightDistrictRule(Map config)
  {
    super();

    this.config = config;
    loadConfig();
  }

  public RedlightDistrictRule(Map config, boolean nightOnly) {
    this(config);
    this.nightOnly = nightOnly;
  }

  @Override
  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    boolean nightTime = redlightEnabled;

    if(nightTime && nightOnly) {
      final float hour = world.getClock().getRatio();
      // The clock ratio is treated as an hour. For example, 20 passes and 6 fails; the values 0
      // and 18 themselves also fail.
      nightTime = ((hour > 18f && hour < 23.99f) || (hour > 0f && hour < 6f));
      nightTime = nightTime && world.getLighting().getStars().isVisible();
    }

    return nightTime;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    boolean remove = true;

    if(redlightEnabled) {
      final float hour = world.getClock().getRatio();
      final boolean dayTime = (hour > 6 && hour < 18);
      final boolean hasGlow = vehicle.hasWindowLights() && (!dayTime && world.getLighting().getStars().isVisible());
      remove = !hasGlow;
    }
    return remove;
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
  }

  @Override
  public void loadConfig()
  {
    // The cast expects a Boolean under this key; any other stored type throws ClassCastException.
    redlightEnabled = (Boolean) config.get("redlight_district_checkbox_pref");
  }
}
