/*
 * Starts the app's screens and wallpaper under Robolectric in the order a user meets them and
 * prints what each shows, asserting nothing. It reads the application's preference file, builds
 * the start screen and clicks its button, then lists the settings screen's top-level preferences
 * with their stored values. Last it creates the wallpaper service and engine, brings up the
 * surface and prints the renderer's preference map before and after an edit to the file.
 */
package com.cyvevel.cc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.TreeMap;

/**
 * Not a test: the README's start command. Starts the app under Robolectric as Android would and
 * prints what each step shows. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before any libGDX set-up so libGDX skips loading its native libraries, which the
        // test JVM does not have.
        GdxNativesLoader.disableNativesLoading = true;
        // Robolectric creates the application named in the manifest; the cast fails if that is not
        // CCFreeApplication.
        CCFreeApplication app = (CCFreeApplication) RuntimeEnvironment.getApplication();
        // The same file name the application's config gives, so the printed values and the later
        // edit are the ones the wallpaper reads.
        SharedPreferences prefs = app.getSharedPreferences(app.getConfig().getPreferencesName(), Context.MODE_PRIVATE);
        // TreeMap sorts the keys so the printout has the same order on every run.
        System.out.println("== Application " + app.getClass().getSimpleName() + ", preference file "
                + app.getConfig().getPreferencesName() + ":\n" + new TreeMap<>(prefs.getAll()));

        StartActivityFREE start = Robolectric.buildActivity(StartActivityFREE.class).setup().get();
        // Same layout shape the screen tests rely on: the root group's child 0 is the text, child
        // 1 the button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("== Start screen: " + start.getTitle() + "\n" + ((TextView) layout.getChildAt(0)).getText()
                + "\n[" + ((TextView) layout.getChildAt(1)).getText() + "] pressed");
        layout.getChildAt(1).performClick();
        // getNextStartedActivity pops the intent the click recorded, so it is read only once.
        Intent chooser = Shadows.shadowOf(start).getNextStartedActivity();
        System.out.println("sends " + chooser.getAction() + " " + chooser.getExtras().get(
                android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        SettingActivityFREE settings = Robolectric.buildActivity(SettingActivityFREE.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        System.out.println("== Settings: " + screen.getTitle());
        // Only the screen's direct children are listed; preferences inside nested categories or
        // screens are not walked.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            // The value comes straight from the file, so a key with nothing stored prints null.
            System.out.println("  " + p.getTitle() + " (" + p.getKey() + ") = " + prefs.getAll().get(p.getKey())
                    + (p.getIcon() != null ? ", icon" : "") + (p.isEnabled() ? "" : ", greyed out"));
        }

        // create() runs only the service's onCreate; the engine is then made by hand, as the
        // system does when the wallpaper is shown.
        CCFreeWallpaperService service = Robolectric.buildService(CCFreeWallpaperService.class).create().get();
        CCWallpaperEngine engine = (CCWallpaperEngine) service.onCreateEngine();
        // The host's part: Robolectric attaches no IWallpaperEngine, which libGDX asks isPreview().
        WallpaperServiceTest.attach(engine);
        // onCreate must come before onSurfaceCreated, and the live wallpaper is read only after
        // the surface call, where libGDX runs its set-up.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        WallpaperRenderer renderer = (WallpaperRenderer) service.getLiveWallpaper().getApplicationListener();
        System.out.println("== Wallpaper " + service.getClass().getSimpleName() + " set up; renderer "
                + renderer.getClass().getSimpleName() + " map:\n" + new TreeMap<>(renderer.getPrefsMap()));
        // commit writes synchronously, so the next print shows whether the change reached the
        // renderer's map.
        prefs.edit().putInt("car_count_pref", 7).putString("day_night_mode_pref", "night").commit();
        System.out.println("== After car_count_pref = 7, day_night_mode_pref = night in the file, the map:\n"
                + new TreeMap<>(renderer.getPrefsMap()));
    }
}
