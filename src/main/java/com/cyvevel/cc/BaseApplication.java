/*
 * Application base class. It starts ACRA crash reporting, then seeds the subclass's named private
 * SharedPreferences file with default values taken from its AppConfig. applyPreferenceDefaults
 * serves two callers: initPreferences runs it at startup and from the settings screen and
 * wallpaper service, filling only keys that are absent, and the reset button runs it with override
 * set to rewrite every key. Subclasses supply the AppConfig, which must be ready before onCreate
 * runs.
 */
package com.cyvevel.cc;

import android.app.Application;
import android.content.SharedPreferences;

import com.cyvevel.cc.config.AppConfig;

import org.acra.ACRA;

public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        // Placed before the rest of startup so that exceptions thrown later in onCreate are
        // handled by crash reporting.
        ACRA.init(this);
        super.onCreate();
        initPreferences(getSharedPreferences(getConfig().getPreferencesName(), MODE_PRIVATE));
    }

    public abstract AppConfig getConfig();

    /**
     * With override false, a key is written only if the file lacks it, so user choices survive.
     * With true, all thirteen keys are rewritten.
     */
    public void applyPreferenceDefaults(SharedPreferences preferences, boolean override) {
        SharedPreferences.Editor editor = preferences.edit();
        // Tracks whether any put happened, so an unchanged file is not committed.
        boolean doChanges = false;
        if (override || !preferences.contains("sound_checkbox_pref")) {
            editor.putBoolean("sound_checkbox_pref", getConfig().isSoundEnabled());
            doChanges = true;
        }
        if (override || !preferences.contains("day_night_mode_pref")) {
            editor.putString("day_night_mode_pref", getConfig().getDayNightMode());
            doChanges = true;
        }
        if (override || !preferences.contains("sound_volume_pref")) {
            editor.putInt("sound_volume_pref", getConfig().getSoundVolume());
            doChanges = true;
        }
        if (override || !preferences.contains("custom_speed_pref")) {
            editor.putInt("custom_speed_pref", getConfig().getCustomSpeed());
            doChanges = true;
        }
        if (override || !preferences.contains("car_count_pref")) {
            editor.putInt("car_count_pref", getConfig().getCarCount());
            doChanges = true;
        }
        if (override || !preferences.contains("car_speed_pref")) {
            editor.putInt("car_speed_pref", getConfig().getCarSpeed());
            doChanges = true;
        }
        if (override || !preferences.contains("window_lights_pref")) {
            editor.putInt("window_lights_pref", getConfig().getWindowLights());
            doChanges = true;
        }
        if (override || !preferences.contains("star_count_pref")) {
            editor.putInt("star_count_pref", getConfig().getStarCount());
            doChanges = true;
        }
        // The edition flags are stored like any other setting, so a reset restores them from the
        // config as well.
        if (override || !preferences.contains("IS_PRO")) {
            editor.putBoolean("IS_PRO", getConfig().isPro());
            doChanges = true;
        }
        if (override || !preferences.contains("IS_TRIAL")) {
            editor.putBoolean("IS_TRIAL", getConfig().isTrial());
            doChanges = true;
        }
        if (override || !preferences.contains("interactive_checkbox_pref")) {
            editor.putBoolean("interactive_checkbox_pref", getConfig().isInteractive());
            doChanges = true;
        }
        if (override || !preferences.contains("redlight_district_checkbox_pref")) {
            editor.putBoolean("redlight_district_checkbox_pref", getConfig().isRedlightDistrict());
            doChanges = true;
        }
        // This default is fixed at false and does not come from AppConfig.
        if (override || !preferences.contains("alternative_scroll_checkbox_pref")) {
            editor.putBoolean("alternative_scroll_checkbox_pref", false);
            doChanges = true;
        }
        if (doChanges) {
            // commit writes synchronously, so callers reading the file right after this returns
            // see the defaults.
            editor.commit();
        }
    }

    public void initPreferences(SharedPreferences preferences) {
        applyPreferenceDefaults(preferences, false);
    }
}
