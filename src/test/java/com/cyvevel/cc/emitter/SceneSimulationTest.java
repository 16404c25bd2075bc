/*
 * Builds CityWorld scenes from preference maps with the Scenes helper, ticks them through
 * simulated minutes, then checks which entity keys became active, where each car was when it left
 * and what the sky, stars and clock show. Scenes.world seeds the random source with 7 before each
 * world, so spawned keys and star counts repeat from run to run. The helpers reduce a run to the
 * clock hour after whole-second ticks, or to the number and top speed of the cars that crossed.
 */
package com.cyvevel.cc.emitter;

import static com.cyvevel.cc.emitter.Scenes.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvevel.cc.car.CarBase;
import com.cyvevel.cc.entities.Bicycle;
import com.cyvevel.cc.entities.NamedSprite;
import com.cyvevel.cc.entities.Prop;
import com.cyvevel.cc.entities.SizedSprite;
import com.cyvevel.cc.entities.Window;

import java.util.Calendar;
import java.util.Set;

import org.junit.Test;

/** Job 7: CityWorld.tick runs the clock, sky, stars and the vehicles' spawn, move and removal rules by the settings. */
public class SceneSimulationTest {

    @Test
    public void defaultsFillTheSceneByNightAndDay() {
        // 300 s at ten ticks a second gives 3000 ticks per run.
        Scenes.Run night = new Scenes.Run(prefs("day_night_mode_pref", "night"), 300);
        Scenes.Run day = new Scenes.Run(prefs("day_night_mode_pref", "day"), 300);
        // The viewport width bounds the panorama: rightward cars must leave past it, leftward ones
        // before x 0.
        int edge = night.world.getClock().getViewportWidth();
        int rightward = 0, leftward = 0;
        for (float[] l : night.left) {
            // Each left entry is key, x, y and speed; the key is stored as a float and cast back
            // to look up the entity.
            if (night.world.getEntities().get((int) l[0]) instanceof CarBase) {
                // Each car crossed the whole panorama on its lane before its rule removed it.
                if (l[3] > 0) {
                    assertTrue(l[1] > edge);
                    assertEquals(118, l[2], 0);
                    rightward++;
                } else {
                    assertTrue(l[1] < 0);
                    assertEquals(121, l[2], 0);
                    leftward++;
                }
            }
        }
        // More than two cars each way shows that both lanes spawn repeatedly over the run.
        assertTrue(rightward > 2 && leftward > 2);

        assertTrue(night.world.getLighting().getStars().isVisible() && night.world.getWeather().getGradient().isDark());
        assertFalse(day.world.getLighting().getStars().isVisible() || day.world.getWeather().getGradient().isDark());
        assertFalse(night.keys(Window.class).isEmpty());
        assertTrue(day.keys(Window.class).isEmpty());
        assertFalse(day.keys(Bicycle.class).isEmpty());
        assertEquals(Set.of(1410, 1411, 1412), day.keys(SizedSprite.class));
        // The four basic rider lanes; the pro riders (505-510, 1315-1320) need IS_PRO.
        Set<Integer> riders = night.keys(com.cyvevel.cc.bicycle.Bicycle.class);
        // keys returns a fresh TreeSet, so addAll may change it; night and day riders are pooled
        // into one set.
        riders.addAll(day.keys(com.cyvevel.cc.bicycle.Bicycle.class));
        assertEquals(Set.of(503, 504, 1313, 1314), riders);
        // With defaults at night there are no props or named sprites; the next test turns them on
        // with the red-light setting.
        assertTrue(night.keys(Prop.class).isEmpty() && night.keys(NamedSprite.class).isEmpty());
        // star_count_pref 3 of 0..10 gives 157 of 10..500 stars.
        assertEquals(157, night.world.getLighting().getStars().getStarCount());
    }

    @Test
    public void settingsChangeWhatTheyName() {
        // Car count 0, window lights 0, red-light on and the most stars, over 120 s.
        Scenes.Run none = new Scenes.Run(prefs("day_night_mode_pref", "night", "car_count_pref", 0,
                "window_lights_pref", 0, "redlight_district_checkbox_pref", true, "star_count_pref", 10), 120);
        assertTrue(none.keys(CarBase.class).isEmpty());
        assertTrue(none.keys(Window.class).isEmpty());
        assertFalse(none.keys(Prop.class).isEmpty());
        assertFalse(none.keys(NamedSprite.class).isEmpty());
        // Both garland groups: keys 32-34 and 246-248.
        assertTrue(none.spawned.containsAll(Set.of(32, 33, 34, 246, 247, 248)));
        // star_count_pref 10, the top of 0..10, gives the top of the 10..500 range.
        assertEquals(500, none.world.getLighting().getStars().getStarCount());

        Scenes.Run slow = new Scenes.Run(prefs("car_speed_pref", 0), 120);
        // The fast run also sets car_count_pref to 10, so more cars cross than in the slow run.
        Scenes.Run fast = new Scenes.Run(prefs("car_speed_pref", 10, "car_count_pref", 10), 120);
        float[] slowCars = cars(slow), fastCars = cars(fast);
        // cars returns count and top speed: slow cars stay at or under 200, fast ones go over 300.
        assertTrue(slowCars[1] <= 200 && fastCars[1] > 300);
        assertTrue(fastCars[0] > slowCars[0]);
    }

    @Test
    public void eachModeSetsItsHour() {
        Calendar now = Calendar.getInstance();
        // The current local time as a fractional hour; at 14:30 this is 14 + 30 / 60 = 14.5.
        float h = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;
        // Day maps the real 0..24 h onto 8..17.8: at h = 12 that is 8 + 9.8 * 12 / 24 = 12.9.
        assertEquals(8 + 9.8f * h / 24, hour("day", 50, 1), 0.02f);
        // Night maps noon to midnight onto 21.5..23.9 and midnight to noon onto 0..3.5: at h = 6
        // that is 3.5 * 6 / 12 = 1.75.
        assertEquals(h >= 12 ? 21.5f + 2.4f * (h - 12) / 12 : 3.5f * h / 12, hour("night", 50, 1), 0.02f);
        assertEquals(h, hour("time", 50, 1), 0.02f);
        // custom_speed_pref 0..100 runs the clock at 0.05..1 hour a second, wrapping at 24.
        assertEquals(1.5f, hour("custom", 0, 30), 0.001f);
        // Speed 100 runs at 1 h a second: 30 h wraps past 24 to 6.
        assertEquals(6f, hour("custom", 100, 30), 0.001f);
    }

    private static float hour(String mode, int customSpeed, int seconds) {
        // Each call builds its own seeded world, so the modes do not share a clock.
        CityWorld world = Scenes.world(prefs("day_night_mode_pref", mode, "custom_speed_pref", customSpeed));
        for (int i = 0; i < seconds; i++) {
            world.tick(1f);
        }
        return world.getClock().getRatio();
    }

    /** Number and top speed of the cars that crossed. */
    private static float[] cars(Scenes.Run run) {
        float[] cars = new float[2];
        for (float[] l : run.left) {
            // Only cars are counted; other vehicles that left are skipped.
            if (run.world.getEntities().get((int) l[0]) instanceof CarBase) {
                cars[0]++;
                // Speed is taken by magnitude, since leftward cars move with negative speed.
                cars[1] = Math.max(cars[1], Math.abs(l[3]));
            }
        }
        return cars;
    }
}
