/*
 * Engine returned by onCreateEngine. After the base setup it reads the alternative-scroll setting
 * from the application's named preference file and applies it to the owning service, which keeps a
 * reference to the concrete BaseWallpaperService.
 */
package com.cyvevel.cc;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevel.common.android.wallpaper.WallpaperEngineBase;

public class CCWallpaperEngine extends WallpaperEngineBase {

    final BaseWallpaperService wallpaper;

    public CCWallpaperEngine(BaseWallpaperService wallpaper) {
        super(wallpaper);
        this.wallpaper = wallpaper;
    }

    @Override
    public void setupEngine() {
        super.setupEngine();

        final BaseApplication application = (BaseApplication) wallpaper.getApplication();
        final SharedPreferences preferences = wallpaper.getApplicationContext().getSharedPreferences(application.getConfig().getPreferencesName(), Context.MODE_PRIVATE);

        // The false fallback matches the default that applyPreferenceDefaults writes.
        wallpaper.setAlternativeScrollEnabled(preferences.getBoolean("alternative_scroll_checkbox_pref", false));
    }
}
