package com.cyvevel.common.android.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.cyvevel.cc.BaseApplication;
import com.cyvevel.cc.BaseWallpaperService;

/**
 * Live wallpaper service base: set-up hook, first-run bookkeeping, licence and trial flow.
 */
public abstract class WallpaperServiceBase extends AndroidLiveWallpaperService {

    /**
     * Set on the first set-up; later set-ups are not first launches.
     */
    private static final String FIRST_LAUNCH_DONE_KEY = "first_launch_done_pref";
    /**
     * Set once the rate dialog was started, so it never comes back.
     */
    private static final String RATE_DIALOG_SHOWN_KEY = "rate_dialog_shown_pref";

    private volatile boolean alternativeScrollEnabled;

    /**
     * libGDX calls this from the engine's onSurfaceCreated; setupWallpaper must call initialize.
     */
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        setupWallpaper();
    }

    public void setupWallpaper() {
    }

    protected void setupListeners(ApplicationListener listener, AndroidApplicationConfiguration cfg) {
        initialize(listener, cfg);
    }

    /**
     * First set-up: onFirstLaunch. The next set-up starts the rate dialog, once.
     */
    protected void initPreferenceDefaults(SharedPreferences preferences) {
        if (!preferences.getBoolean(FIRST_LAUNCH_DONE_KEY, false)) {
            preferences.edit().putBoolean(FIRST_LAUNCH_DONE_KEY, true).commit();
            onFirstLaunch(preferences);
        } else if (!preferences.getBoolean(RATE_DIALOG_SHOWN_KEY, false)) {
            preferences.edit().putBoolean(RATE_DIALOG_SHOWN_KEY, true).commit();
            startActivityClass(getRateDialogClass());
        }
    }

    /**
     * No licence service is reachable here, so no check ever grants a licence. Expiry is read
     * before onNonLicensedLaunch, which clears the stored start time.
     */
    protected void startTrialCheck() {
        final SharedPreferences preferences = getPreferences();
        final boolean expired = isTrialExpired(preferences);
        onNonLicensedLaunch(preferences);
        if (expired) {
            startActivityClass(getExpiredDialogClass());
        }
    }

    /**
     * Hands the stored licence state on to the preference that the settings screen and the scene
     * read.
     */
    protected void refreshLicenseState(SharedPreferences preferences) {
        if (preferences.contains(BaseWallpaperService.flagPrefKey)) {
            preferences.edit().putBoolean("licensed_version_pref", preferences.getBoolean(BaseWallpaperService.flagPrefKey, false)).commit();
        }
    }

    /**
     * For launchers that send no offsets: the engines then scroll with horizontal drags and
     * ignore the launcher's offsets.
     */
    public void setAlternativeScrollEnabled(boolean enabled) {
        alternativeScrollEnabled = enabled;
    }

    public boolean isAlternativeScrollEnabled() {
        return alternativeScrollEnabled;
    }

    public void onFirstLaunch(SharedPreferences preferences) {
    }

    public void onNonLicensedLaunch(SharedPreferences preferences) {
    }

    public void onLicensedLaunch(SharedPreferences preferences) {
    }

    public boolean isTrialExpired(SharedPreferences preferences) {
        return false;
    }

    /**
     * The preference file of the app's config, shared with the settings screen.
     */
    protected SharedPreferences getPreferences() {
        final BaseApplication application = (BaseApplication) getApplication();
        return getApplicationContext().getSharedPreferences(application.getConfig().getPreferencesName(), MODE_PRIVATE);
    }

    private void startActivityClass(Class activityClass) {
        if (activityClass != null) {
            final Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    protected abstract boolean hasTrialCheck();

    /**
     * Activities the base starts, and a help page; null means none.
     */
    protected abstract Class getRateDialogClass();

    protected abstract Class getSettingsClass();

    protected abstract Class getExpiredDialogClass();

    protected abstract String getHelpUrl();
}
