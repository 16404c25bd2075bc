/*
 * Holds the free build's defaults and the name of its preference file, and each getter returns a
 * fixed constant. The application start-up copies these values into that file, and the settings
 * screen and wallpaper service then read the file. The values never change at run time.
 */
package com.cyvevel.cc.config;

/**
 * Free build: a trial of the pro settings, which stay locked.
 */
public class DefaultAppConfig implements AppConfig {

    @Override
    public String getPreferencesName() {
        return "cc_free_preferences";
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public String getDayNightMode() {
        return "time";
    }

    @Override
    public int getSoundVolume() {
        return 50;
    }

    @Override
    public int getCustomSpeed() {
        return 50;
    }

    @Override
    public int getCarCount() {
        return 3;
    }

    @Override
    public int getCarSpeed() {
        return 5;
    }

    @Override
    public int getWindowLights() {
        return 3;
    }

    @Override
    public int getStarCount() {
        return 3;
    }

    @Override
    public boolean isPro() {
        // isPro is false while isTrial is true. With these values the tests expect the pro
        // settings greyed out, and once the trial flag is cleared the licence preference decides.
        return false;
    }

    @Override
    public boolean isTrial() {
        return true;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public boolean isRedlightDistrict() {
        return false;
    }
}
