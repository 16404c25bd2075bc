/*
 * Spawns one bicycle at a time from a fixed side, using the shared Toggle as a gate. shouldSpawn
 * can only fire while the toggle is off, and a successful spawn turns it on. No further spawn
 * passes until shouldRemove sees a vehicle leave the screen and turns the toggle off again.
 * initVehicle places the vehicle at the left or right viewport edge and gives it a random
 * horizontal speed toward the other edge.
 */
package com.cyvevel.cc.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.bicycle.Bicycle;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.state.Toggle;
import com.cyvevel.common.graphics.entity.Vehicle;

/**
 * Spawn vehicles only one at a time
 * */
public class CarSpawnRule extends SpawnRule
{
  private boolean fromLeft;
  /**
   * Static, so every instance shares it; each constructor call and each setDensity call overwrite
   * it.
   */
  private static float lastSpeed = 0;

  private Toggle toggle;

  public CarSpawnRule(boolean fromLeft, Toggle toggle)
  {
    super();

    lastSpeed = 0;
    this.fromLeft = fromLeft;
    this.toggle = toggle;
  }

  @Override
  public boolean canSpawn()
  {
    return true; // The toggle only allows one pass at a time
  }

  public void setDensity(float density)
  {
    super.setDensity(density);
    lastSpeed = density;
  }

  public boolean shouldSpawn(CityWorld world, float time)
  {
    final boolean onCooldown = !toggle.isOn();
    // With the toggle off, each call has about a 30% chance to spawn, since passesChance compares
    // a draw in [0,1) against 0.3.
    final boolean proceed = onCooldown && passesChance(0.3F);
    if(proceed) toggle.setOn(proceed); // If going to spawn, close the toggle
    return proceed;
  }

  public boolean shouldRemove(CityWorld world, Integer type, Vehicle vehicle)
  {
    boolean offScreen = isOffScreen(world, vehicle);
    // Each call rewrites the toggle: it stays on while the checked vehicle is visible and turns
    // off once that vehicle has left the screen.
    toggle.setOn(!offScreen); // If off screen, open the toggle again
    return offScreen;
  }

  public void initVehicle(CityWorld world, Integer type, Vehicle vehicle)
  {
    super.initVehicle(world, type, vehicle);
    final Bicycle bicycle = (Bicycle) vehicle;
    // A left start sits on the viewport's left edge (-originX) and a right start on its right edge
    // (width - originX).
    bicycle.setX(fromLeft ? -world.getClock().getOriginX() : world.getClock().getViewportWidth() - world.getClock().getOriginX());
    bicycle.setFlipped(!fromLeft);
    final float speed = MathUtils.random(80F, 200F);
    // Negating the speed for right-side starts sends the vehicle toward the far edge; e.g. a speed
    // of 120 from the right gives velocity (-120, 0).
    bicycle.setVelocity(!fromLeft ? -speed : speed, 0);
  }

  @Override
  public Toggle getToggle() {
    return toggle;
  }
}
