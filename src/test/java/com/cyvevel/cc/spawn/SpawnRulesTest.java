/*
 * Tests each spawn rule on its own against a stub world from Scenes, then the EmitterManager pass
 * that applies them. Rules are driven by calling shouldSpawn, initVehicle and shouldRemove
 * directly, with positions and prefs changed in between to cross each rule's edges. Rider groups
 * share one Toggle, so a spawn from one side must be released by a removal before the other side
 * may send. The manager test fills the active map with placeholder keys to reach the 225 cap.
 */
package com.cyvevel.cc.spawn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvevel.cc.car.CarBase;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.emitter.EmitterManager;
import com.cyvevel.cc.emitter.Scenes;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.state.Toggle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The spawn rules and the emitter pass that jobs 7 and 8 rest on. */
public class SpawnRulesTest {

    @Test
    public void configMatchComparesTheValueLoadedLast() {
        // Copied into a HashMap because Map.of is immutable and the test later puts a new IS_PRO
        // value.
        Map<String, Object> config = new HashMap<>(Map.of("IS_PRO", false, "count", 3));
        ConfigMatchRule pro = new ConfigMatchRule(config, "IS_PRO", "true");
        assertFalse(pro.shouldSpawn(null, 0));
        assertTrue(pro.shouldRemove(null, 0, null));
        config.put("IS_PRO", true);
        // The rule still answers from the value it read when built; the put only counts after
        // loadConfig below.
        assertFalse(pro.shouldSpawn(null, 0));
        pro.loadConfig();
        assertTrue(pro.shouldSpawn(null, 0));
        assertFalse(pro.shouldRemove(null, 0, null));
        // The integer 3 matches the text "3", so values are not required to be strings.
        assertTrue(new ConfigMatchRule(config, "count", "3").shouldSpawn(null, 0));
    }

    @Test
    public void riderGroupSendsOneRiderAtATimeAndOnlyWithPro() {
        Map<String, Object> prefs = Scenes.prefs("IS_PRO", true);
        CityWorld world = Scenes.world(prefs);
        Toggle toggle = new Toggle(false);
        CompositeRule fromLeft = rider(prefs, true, toggle), fromRight = rider(prefs, false, toggle);
        Vehicle tandem = world.getEntities().get(505);
        // Counts draws until the random rule lets a rider in from the left; the 30 bound keeps the
        // test from passing on a rule that almost never fires.
        int draws = 1;
        while (!fromLeft.shouldSpawn(world, 0)) {
            draws++;
        }
        assertTrue(toggle.isOn() && draws < 30);
        // While the shared toggle is on, the right-hand group refuses every draw, which keeps
        // riders to one at a time.
        for (int i = 0; i < 30; i++) {
            assertFalse(fromRight.shouldSpawn(world, 0));
        }
        fromLeft.initVehicle(world, 505, tandem);
        assertEquals(0, tandem.getX(), 0);
        assertTrue(tandem.getSpeed() >= 80 && tandem.getSpeed() <= 200);
        assertFalse(fromLeft.shouldRemove(world, 505, tandem));
        // One pixel past the viewport's right edge the rider is let go, and that removal switches
        // the shared toggle off.
        tandem.setX(world.getClock().getViewportWidth() + 1);
        assertTrue(fromLeft.shouldRemove(world, 505, tandem));
        assertFalse(toggle.isOn());

        // Without IS_PRO the config refuses first: no rider draw, the toggle stays off, a rider out is removed.
        prefs.put("IS_PRO", false);
        // Needed so the rule rereads IS_PRO; without it the earlier true would still be in use.
        fromLeft.loadConfig();
        for (int i = 0; i < 30; i++) {
            assertFalse(fromLeft.shouldSpawn(world, 0));
        }
        assertFalse(toggle.isOn());
        tandem.setX(100);
        // At x 100 the rider is on screen, yet the config refusal alone is enough to remove it.
        assertTrue(fromLeft.shouldRemove(world, 505, tandem));
    }

    @Test
    public void freshWindowsAndRedLightPropsKeepTheirLightAtNight() {
        CityWorld world = Scenes.world(
                Scenes.prefs("day_night_mode_pref", "custom", "redlight_district_checkbox_pref", true));
        // 18:00 is night for the stars, and outside the windows' hours of random removal.
        world.getClock().setRatio(18);
        world.tick(0);
        Vehicle window = world.getEntities().get(9), jalousie = world.getEntities().get(47);
        SpawnRule windows = new WindowLightsRule(world.getPrefs(), 0.04f, 0.02f);
        SpawnRule redlight = new RedlightDistrictRule(world.getPrefs());
        windows.initVehicle(world, 9, window);
        assertFalse(windows.shouldRemove(world, 9, window));
        redlight.initVehicle(world, 47, jalousie);
        assertFalse(redlight.shouldRemove(world, 47, jalousie));
    }

    @Test
    public void vehiclesLeaveOnlyWhollyPastThePanorama() {
        CityWorld world = Scenes.world(Scenes.prefs());
        Vehicle car = world.getEntities().get(1100);
        TrafficFlowRule rule = new TrafficFlowRule(world.getPrefs(), 0.1f, true);
        rule.initVehicle(world, 1100, car);
        // The car starts exactly one width left of the panorama, wholly out of view, in the lane
        // at y 118.
        assertEquals(-car.width, car.getX(), 0);
        assertEquals(118, car.getY(), 0);
        // The panorama is 960 x 480 here.
        assertFalse(removedAt(rule, world, car, -car.width, 118));
        // Each edge is inclusive: at -width the car still touches the panorama and stays, one
        // pixel further it goes; 960 and 961, -height and -height-1, 480 and 481 trace the same
        // rule on the other sides.
        assertTrue(removedAt(rule, world, car, -car.width - 1, 118));
        assertFalse(removedAt(rule, world, car, 960, 118));
        assertTrue(removedAt(rule, world, car, 961, 118));
        assertFalse(removedAt(rule, world, car, 100, -car.height));
        assertTrue(removedAt(rule, world, car, 100, -car.height - 1));
        assertFalse(removedAt(rule, world, car, 100, 480));
        assertTrue(removedAt(rule, world, car, 100, 481));
    }

    @Test
    public void managerRemovesWhatTheRuleLetsGoAndCapsSpawnsAt225() {
        CityWorld world = Scenes.world(Scenes.prefs("day_night_mode_pref", "day"));
        Map<Integer, Vehicle> active = world.getClock().getLayout();
        Integer car = null;
        // Ticks until the manager has spawned at least one CarBase, whose key is kept.
        while (car == null) {
            world.tick(0.1f);
            for (Integer key : active.keySet()) if (active.get(key) instanceof CarBase) car = key;
        }
        // Far beyond the left edge, so the next pass must remove it.
        active.get(car).setX(-1000);
        world.tick(1f);
        assertFalse(active.containsKey(car));
        // FallbackRule never lets its trees, lamps and fountain go.
        assertTrue(active.keySet().containsAll(fallbackKeys()));

        // Past 225 active entities only rules that cannot be capped (canSpawn false) still spawn.
        CityWorld full = Scenes.world(Scenes.prefs("day_night_mode_pref", "night"));
        // Null placeholders under keys from 100000 up, above the vehicle keys used here, raise the
        // map to 225 entries without adding vehicles.
        for (int i = 0; i < 225; i++) {
            full.getClock().getLayout().put(100000 + i, null);
        }
        // update scans the given world's map for removals and spawns into its own world's map.
        new EmitterManager(full).update(Scenes.world(Scenes.prefs()), 1f);
        // Only keys below 100000 remain, so the set holds just what this pass spawned.
        Set<Integer> spawned = new TreeSet<>(full.getClock().getLayout().keySet());
        spawned.removeIf(key -> key >= 100000);
        assertEquals(fallbackKeys(), spawned);
        // The same night scene without placeholders spawns beyond the fallback set, showing the
        // cap caused the limit.
        CityWorld free = Scenes.world(Scenes.prefs("day_night_mode_pref", "night"));
        free.tick(1f);
        assertTrue(free.getClock().getLayout().size() > fallbackKeys().size());
    }

    private static CompositeRule rider(Map<String, Object> prefs, boolean fromLeft, Toggle toggle) {
        // The config rule comes first; with IS_PRO off no rider draw is made and the toggle stays
        // untouched.
        SpawnRule[] rules = {new ConfigMatchRule(prefs, "IS_PRO", "true"), new CarSpawnRule(fromLeft, toggle)};
        return new CompositeRule(rules, true);
    }

    private static boolean removedAt(SpawnRule rule, CityWorld world, Vehicle v, float x, float y) {
        v.setX(x);
        v.setY(y);
        return rule.shouldRemove(world, 1100, v);
    }

    /** Waves (lamps), trees and the fountain. */
    private static Set<Integer> fallbackKeys() {
        // Sixteen keys: 4800 plus 400–404, 411–415 and 1200–1204.
        Set<Integer> keys = new TreeSet<>(Set.of(4800));
        for (int i = 0; i < 5; i++) {
            keys.addAll(Set.of(400 + i, 411 + i, 1200 + i));
        }
        return keys;
    }
}
