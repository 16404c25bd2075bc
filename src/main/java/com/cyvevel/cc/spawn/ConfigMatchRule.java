/*
 * Allows spawning while a configuration entry equals an expected string, and asks for removal
 * whenever it does not. The entry is read in the constructor and again on each loadConfig call. A
 * config change therefore takes effect only after loadConfig runs.
 */
package com.cyvevel.cc.spawn;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.graphics.entity.Vehicle;

import java.util.Map;

/**
 * Enables spawns based on a configuration value match
 * */
public class ConfigMatchRule extends SpawnRule
{
  private Map config;
  private String key;
  private String value;
  private String expected;

  public ConfigMatchRule(Map config, String key, String expected)
  {
    super();

    this.config = config;
    this.key = key;
    this.expected = expected;
    loadConfig();
  }

  @Override
  public boolean canSpawn()
  {
    return true;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    return expected.equals(value);
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    return !expected.equals(value);
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
  }

  @Override
  public void loadConfig()
  {
    // The entry is compared as text via toString; if config.get returns null for the key, this
    // line throws a NullPointerException.
    value = config.get(key).toString();
  }
}
