/*
 * Checks under Robolectric that each setting key holds the config's default after start-up. It
 * then checks that a second start keeps a user's change and restores a deleted key. Expected
 * values come from the application's own config, so the test follows whichever AppConfig the build
 * installs.
 */
package com.cyvevel.cc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevel.cc.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: application start-up fills the config's preference file and keeps existing choices. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startUpWritesDefaultsAndKeepsChoices() {
        // Robolectric creates the application before the test, so start-up has already filled the
        // file.
        CCFreeApplication app = (CCFreeApplication) RuntimeEnvironment.getApplication();
        AppConfig config = app.getConfig();
        SharedPreferences prefs = app.getSharedPreferences(config.getPreferencesName(), Context.MODE_PRIVATE);

        // Each fallback is the opposite of the expected value (or -1, or null). A missing key
        // therefore fails the check instead of passing by coincidence.
        assertEquals(config.isSoundEnabled(), prefs.getBoolean("sound_checkbox_pref", !config.isSoundEnabled()));
        assertEquals(config.getDayNightMode(), prefs.getString("day_night_mode_pref", null));
        assertEquals(config.getSoundVolume(), prefs.getInt("sound_volume_pref", -1));
        assertEquals(config.getCustomSpeed(), prefs.getInt("custom_speed_pref", -1));
        assertEquals(config.getCarCount(), prefs.getInt("car_count_pref", -1));
        assertEquals(config.getCarSpeed(), prefs.getInt("car_speed_pref", -1));
        assertEquals(config.getWindowLights(), prefs.getInt("window_lights_pref", -1));
        assertEquals(config.getStarCount(), prefs.getInt("star_count_pref", -1));
        assertEquals(config.isPro(), prefs.getBoolean("IS_PRO", !config.isPro()));
        assertEquals(config.isTrial(), prefs.getBoolean("IS_TRIAL", !config.isTrial()));
        assertEquals(config.isInteractive(), prefs.getBoolean("interactive_checkbox_pref", !config.isInteractive()));
        assertEquals(config.isRedlightDistrict(), prefs.getBoolean("redlight_district_checkbox_pref", !config.isRedlightDistrict()));
        // getAll is used so the key must exist and hold a Boolean false. A getBoolean default
        // would pass on a missing key.
        assertEquals(Boolean.FALSE, prefs.getAll().get("alternative_scroll_checkbox_pref"));

        // A choice the user made survives the next start; a removed key comes back.
        prefs.edit().putInt("car_count_pref", 9).remove("star_count_pref").commit();
        // Reruns start-up on the same file. Car count 9 must survive, which shows defaults are
        // written only for absent keys. The removed star count must come back with the config's
        // value.
        app.onCreate();
        assertEquals(9, prefs.getInt("car_count_pref", -1));
        assertEquals(config.getStarCount(), prefs.getInt("star_count_pref", -1));
    }
}
