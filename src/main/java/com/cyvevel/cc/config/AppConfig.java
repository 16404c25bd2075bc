package com.cyvevel.cc.config;

/**
 * Build configuration: the preference file name and the default of every setting.
 */
public interface AppConfig {

    String getPreferencesName();

    boolean isSoundEnabled();

    /**
     * "day", "night", "time" (follow the clock) or "custom".
     */
    String getDayNightMode();

    int getSoundVolume();

    int getCustomSpeed();

    int getCarCount();

    int getCarSpeed();

    int getWindowLights();

    int getStarCount();

    boolean isPro();

    boolean isTrial();

    boolean isInteractive();

    boolean isRedlightDistrict();
}
