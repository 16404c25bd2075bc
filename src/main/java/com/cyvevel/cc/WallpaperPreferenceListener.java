/*
 * Renderer subclass that also listens for preference changes and libGDX wallpaper callbacks, so
 * the object drawing the scene is the one that reacts to settings. Each change copies the whole
 * preference file into the shared map, asks the scene to reload, and pushes the current
 * alternative-scroll value to the owning service.
 */
package com.cyvevel.cc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.cyvevel.common.android.ui.controls.ControlsView;

import java.util.Map;

public class WallpaperPreferenceListener extends WallpaperRenderer implements SharedPreferences.OnSharedPreferenceChangeListener, AndroidWallpaperListener {

    final BaseWallpaperService owner;

    public WallpaperPreferenceListener(final BaseWallpaperService owner, final Map prefsMap, final Context context) {
        // BaseWallpaperService passes null here and supplies the real map later through
        // setPrefsMap.
        super(prefsMap);

        this.owner = owner;
        setCallback(new ControlsView(context));
    }

    @Override
    public void offsetChange(float x, float y, float width, float height, int screenWidth, int screenHeight) {
        super.offsetChange(x, y, width, height, screenWidth, screenHeight);
    }

    @Override
    public void previewStateChange(boolean previewIsRunning) {
        Log.i("LiveWallpaper test", "previewStateChange(isPreview:" + previewIsRunning + ")");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // If no map has been set yet, only the reload runs. putAll adds and overwrites keys but
        // never removes keys deleted from the file.
        if (prefsMap != null) {
            prefsMap.putAll(sharedPreferences.getAll());
        }
        refreshPreferences();

        owner.setAlternativeScrollEnabled(isAlternativeScrollEnabled(this));
    }

    protected boolean isAlternativeScrollEnabled(final WallpaperRenderer renderer) {
        boolean alternativeScroll = false;
        if (renderer != null && renderer.getPrefsMap() != null) {
            // The stored value must be a Boolean or the cast throws; a missing key gives false.
            final Boolean alternativeVal = (Boolean) renderer.getPrefsMap().get("alternative_scroll_checkbox_pref");
            alternativeScroll = (alternativeVal != null) ? alternativeVal.booleanValue() : false;
        }
        return alternativeScroll;
    }
}
