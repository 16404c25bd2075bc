/*
 * Opens the free settings activity with Robolectric against the config's preference file. It
 * checks which rows are enabled in trial and licensed states, that the volume slider saves through
 * its dialog, and that reset rewrites values and restarts the screen. Each test writes the file
 * before opening the activity, because the screen reads it while building.
 */
package com.cyvevel.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.widget.SeekBar;

import com.cyvevel.cc.config.AppConfig;
import com.cyvevel.cc_free.R;
import com.cyvevel.styleable.IconStyleables;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 3 and 4: the settings screen on the config's file, greyed-out pro settings, reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Keys expected greyed out whenever the pro settings are locked.
     */
    private static final List<String> PRO = Arrays.asList("car_count_pref", "car_speed_pref", "custom_speed_pref",
            "star_count_pref", "window_lights_pref", "redlight_district_checkbox_pref");
    /**
     * Keys expected enabled in every state covered here.
     */
    private static final List<String> OTHERS = Arrays.asList("sound_checkbox_pref", "sound_volume_pref",
            "day_night_mode_pref", "interactive_checkbox_pref", "alternative_scroll_checkbox_pref");
    /**
     * Action and link rows; the first test also requires each of them to have an icon.
     */
    private static final List<String> LINKS = Arrays.asList("reset_pref", "buy_pref", "rate_pref", "home_pref",
            "facebook_pref", "twitter_pref", "app_pref", "other_app1_pref", "other_app2_pref", "other_app3_pref");

    /**
     * This is the same file the activity opens, so writes made here are what the screen shows.
     */
    private final AppConfig config = ((BaseApplication) RuntimeEnvironment.getApplication()).getConfig();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(config.getPreferencesName(), Context.MODE_PRIVATE);

    private static SettingActivityFREE open() {
        // setup runs create, start and resume, so the preference screen is fully built before any
        // lookup.
        return Robolectric.buildActivity(SettingActivityFREE.class).setup().get();
    }

    /** Asserts that every preference is there with a title, enabled unless it is in disabled. */
    private static void assertEnabled(SettingActivityFREE activity, List<String> disabled) {
        for (List<String> keys : Arrays.asList(PRO, OTHERS, LINKS)) {
            for (String key : keys) {
                Preference preference = activity.findPreference(key);
                // A key missing from the screen makes findPreference return null, and the test
                // fails here.
                assertTrue(key, preference.getTitle().length() > 0);
                // The key is the assertion message, so a failure names the row.
                assertEquals(key, !disabled.contains(key), preference.isEnabled());
            }
        }
    }

    @Test
    public void trialSettingsOnTheConfigFileWithProSettingsGreyedOut() {
        // Written before opening, so the check below shows the screen reads the existing stored
        // value rather than a default.
        prefs.edit().putBoolean("sound_checkbox_pref", false).commit();
        SettingActivityFREE activity = open();
        assertEquals(config.getPreferencesName(), activity.getPreferenceManager().getSharedPreferencesName());
        assertEquals(Boolean.FALSE, activity.findPreference("sound_checkbox_pref").getSharedPreferences()
                .getAll().get("sound_checkbox_pref"));
        assertEnabled(activity, PRO);
        for (String key : LINKS) {
            assertNotNull(key, activity.findPreference(key).getIcon());
        }
        // The icon attribute that IconPreference reads is the one the resources declare.
        assertEquals(R.attr.icon, IconStyleables.IconPreferenceScreen[0]);
    }

    @Test
    public void outsideTheTrialTheLicenceDecides() {
        // With the trial flag cleared, only the licence flag decides: false keeps the pro rows
        // disabled.
        prefs.edit().putBoolean("licensed_version_pref", false).putBoolean("IS_TRIAL", false).commit();
        assertEnabled(open(), PRO);
        prefs.edit().putBoolean("licensed_version_pref", true).commit();
        // After the flag turns true, a newly opened screen must have no row disabled. The empty
        // list means none may be off.
        assertEnabled(open(), Arrays.<String>asList());
    }

    @Test
    public void userPicksVolumeWithTheSlider() {
        SettingActivityFREE activity = open();
        DialogPreference volume = (DialogPreference) activity.findPreference("sound_volume_pref");
        // Clicking a DialogPreference shows its dialog, which getDialog then returns.
        volume.performClick(activity.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) volume.getDialog();
        // The shadow returns the dialog's content view, which is the SeekBar itself.
        SeekBar slider = (SeekBar) Shadows.shadowOf(dialog).getView();
        assertEquals(100, slider.getMax());
        slider.setProgress(80);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog posts its button handling and dismiss to the main looper. Running it lets
        // onDialogClosed save before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The stored value comes back from getAll as a boxed Integer 80, so persistInt must have
        // written an int.
        assertEquals(80, prefs.getAll().get("sound_volume_pref"));
    }

    @Test
    public void resetRewritesChangedSettingsAndRestartsTheScreen() {
        prefs.edit().putInt("car_count_pref", 9).commit();
        // Opening the screen fills defaults but must not overwrite the 9.
        SettingActivityFREE activity = open();
        // Opening the screen fills defaults without overriding the choice.
        assertEquals(9, prefs.getInt("car_count_pref", -1));

        // Reset writes the config defaults, finishes this screen and starts it again so every row
        // shows the new values.
        activity.findPreference("reset_pref").performClick(activity.getPreferenceScreen());
        assertEquals(config.getCarCount(), prefs.getInt("car_count_pref", -1));
        assertTrue(activity.isFinishing());
        // The next started activity must be this same settings screen, which is the restart.
        assertEquals(new ComponentName(activity, SettingActivityFREE.class),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
