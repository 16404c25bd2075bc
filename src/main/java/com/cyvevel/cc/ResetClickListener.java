/*
 * Reset handler for the settings screen. It rewrites every preference to its config default, then
 * restarts the same activity with its original intent so the inflated controls reload the new
 * values.
 */
package com.cyvevel.cc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

class ResetClickListener implements Preference.OnPreferenceClickListener {
    final BaseSettingActivity activity;
    private final BaseApplication application;
    private final SharedPreferences preferences;

    ResetClickListener(BaseSettingActivity activity, BaseApplication application,
            SharedPreferences preferences) {
        this.activity = activity;
        this.application = application;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // override true replaces user values, not only the missing ones.
        application.applyPreferenceDefaults(preferences, true);

        final Intent intent = activity.getIntent();

        // Called around both finish and startActivity, together with the no-animation flag, so the
        // restart shows no transition.
        activity.overridePendingTransition(0, 0);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.finish();

        activity.overridePendingTransition(0, 0);

        activity.startActivity(intent);
        // true marks the click as handled.
        return true;
    }
}
