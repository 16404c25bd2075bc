/*
 * Live wallpaper service base. setupWallpaper builds the libGDX configuration and ensures
 * preference defaults exist. It snapshots all preferences into a map and hands that map to a
 * WallpaperPreferenceListener, which is both the renderer and the change listener, so later
 * preference edits flow into the running scene. The license callbacks share the preference file
 * passed to them: onFirstLaunch stamps a first-run time, isTrialExpired compares against it, and
 * the licensed and non-licensed callbacks set a flag under flagPrefKey, the non-licensed one also
 * clearing the stamp. Subclasses supply the key, trial switch and dialog classes.
 */
package com.cyvevel.cc;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cyvevel.common.android.ui.controls.ControlsView;
import com.cyvevel.common.android.wallpaper.WallpaperServiceBase;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWallpaperService extends WallpaperServiceBase {

    /**
     * Preference keys stored as Base64 and decoded once at class load; flagPrefKey is the key the
     * launch callbacks below write.
     */
    public static final String flagPrefKey = new String(Base64.decode("bGN2X3ByZWY=", Base64.DEFAULT));
    public static final String secondaryKey = new String(Base64.decode("Y2xjdl9wcmVm", Base64.DEFAULT));
    public static final String tertiaryKey = new String(Base64.decode("ZXhjbF9wcmVm", Base64.DEFAULT));

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new CCWallpaperEngine(this);
    }

    @Override
    public void setupWallpaper() {
        super.setupWallpaper();

        final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = false;
        cfg.useCompass = false;
        cfg.useAccelerometer = false;
        cfg.getTouchEventsForLiveWallpaper = true;

        final Map prefsMap = new HashMap<>();

        final BaseApplication application = (BaseApplication) this.getApplication();
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences(application.getConfig().getPreferencesName(), MODE_PRIVATE);
        // Seeds defaults before getAll so the snapshot map already holds every setting the scene
        // reads.
        application.initPreferences(preferences);

        prefsMap.putAll(preferences.getAll());

        // Constructed with a null map and then given the filled one through setPrefsMap.
        // setCallback replaces the ControlsView the constructor already installed.
        final WallpaperPreferenceListener preferenceListener = new WallpaperPreferenceListener(this, null, getApplicationContext());
        preferenceListener.setCallback(new ControlsView(getApplicationContext()));
        preferenceListener.setPrefsMap(prefsMap);

        // From here on, each change is copied into prefsMap by the listener's
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        setupListeners(preferenceListener, cfg);
        initPreferenceDefaults(preferences);

        if (hasTrialCheck()) {
            startTrialCheck();
        }
        com.a.a.a.a(this, getLicenseKey());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.a.a.a.a(this);
    }

    @Override
    public void onFirstLaunch(SharedPreferences tempPrefs) {
        Log.i("CCWallpaperService", "Process lch with delay");

        // Save first run epoch time here
        if (!tempPrefs.contains("lvtime_pref")) {
            final SharedPreferences.Editor editor = tempPrefs.edit();
            editor.putLong("lvtime_pref", System.currentTimeMillis());
            editor.commit();
        }
    }

    @Override
    public void onNonLicensedLaunch(SharedPreferences tempPrefs) {
        Log.i("CCWallpaperService", "Proccess nlcsv");
        SharedPreferences.Editor editor = tempPrefs.edit();
        editor.putBoolean(flagPrefKey, false);
        // Removing the stamp makes isTrialExpired return false until onFirstLaunch records a new
        // time.
        editor.remove("lvtime_pref");
        editor.commit();

        refreshLicenseState(tempPrefs);
    }

    @Override
    public void onLicensedLaunch(SharedPreferences tempPrefs) {
        Log.i("CCWallpaperService", "Proccess lcsv");
        SharedPreferences.Editor editor = tempPrefs.edit();
        editor.putBoolean(flagPrefKey, true);
        editor.commit();
    }

    @Override
    public boolean isTrialExpired(SharedPreferences tempPrefs) {
        boolean ret = false;

        // A missing stamp reads as 0, which counts as not expired.
        long timeInstalled = tempPrefs.getLong("lvtime_pref", 0);

        // Only once a first launch time has been stored
        if (timeInstalled > 0) {
            long now = System.currentTimeMillis() - timeInstalled;

            // Strictly greater: with a stamp at T, the check reports false at T + 7,200,000 ms and
            // true one millisecond later.
            if (now > 7200000) { // 2h elapsed
                ret = true;
            }
        }
        return ret;
    }

    protected abstract String getLicenseKey();
}
