package com.cyvevel.cc.emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** Job 8: CityWorld.checkTrialExpiry lowers the pro features after 3 h of trial or on a false licence. */
public class TrialExpiryTest {

    private static final long THREE_HOURS = 3 * 3600 * 1000L;

    @Test
    public void proFeaturesLoweredAfterThreeHoursOrWithoutLicence() {
        // A trial that started 3 h less a minute ago keeps its pro settings; past 3 h they are lowered and reloaded.
        Map<String, Object> trial = pro();
        CityWorld world = Scenes.world(trial);
        world.getClock().setStartTime(System.currentTimeMillis() - THREE_HOURS + 60000);
        world.tick(0.1f);
        assertEquals(pro(), trial);
        world.getClock().setStartTime(System.currentTimeMillis() - THREE_HOURS - 1000);
        world.tick(0.1f);
        assertEquals(lowered(), trial);
        assertEquals(157, world.getLighting().getStars().getStarCount());
        world.tick(0.1f);
        assertTrue(world.getClock().getRatio() >= 8 && world.getClock().getRatio() <= 17.8f);

        // A false licence preference lowers them at once; a true one, or a bought (non-trial) pro, keeps them.
        assertEquals(lowered("licensed_version_pref", false), ticked(pro("licensed_version_pref", false), 0));
        assertEquals(pro("licensed_version_pref", true), ticked(pro("licensed_version_pref", true), 0));
        assertEquals(pro("IS_TRIAL", false), ticked(pro("IS_TRIAL", false), 2 * THREE_HOURS));
    }

    /** The service's preferences with every pro feature raised (IS_TRIAL is true by default). */
    private static Map<String, Object> pro(Object... more) {
        Map<String, Object> m = Scenes.prefs("IS_PRO", true, "day_night_mode_pref", "night", "car_count_pref", 10,
                "redlight_district_checkbox_pref", true, "star_count_pref", 10, "window_lights_pref", 5);
        for (int i = 0; i < more.length; i += 2) {
            m.put((String) more[i], more[i + 1]);
        }
        return m;
    }

    /** As checkTrialExpiry writes them. */
    private static Map<String, Object> lowered(Object... more) {
        Map<String, Object> m = pro(more);
        m.putAll(Map.of("IS_PRO", false, "day_night_mode_pref", "day", "car_count_pref", 3,
                "redlight_district_checkbox_pref", false, "star_count_pref", 3, "window_lights_pref", 3));
        return m;
    }

    /** The preferences after one tick of a scene whose trial started age ms ago. */
    private static Map<String, Object> ticked(Map<String, Object> prefs, long age) {
        CityWorld world = Scenes.world(prefs);
        world.getClock().setStartTime(System.currentTimeMillis() - age);
        world.tick(0.1f);
        return prefs;
    }
}
