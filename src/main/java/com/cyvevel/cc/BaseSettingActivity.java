/*
 * Settings screen base. It points the PreferenceManager at the application's named preference
 * file, seeds that file with missing defaults, then inflates the subclass's preference XML so the
 * controls read and write the seeded values. Trial or non-licensed state disables the premium
 * controls. The reset row gets a ResetClickListener, and the fixed set of named rows receive icons
 * from the resource ids each subclass returns.
 */
package com.cyvevel.cc;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.cyvevel.common.android.preferences.IconPreference;
import com.cyvevel.common.android.preferences.TogglePreference;

public abstract class BaseSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BaseApplication application = (BaseApplication) getApplication();
        final String preferencesName = application.getConfig().getPreferencesName();
        // Must come before addPreferencesFromResource; otherwise the inflated preferences would
        // bind to the default preference file instead of this one.
        getPreferenceManager().setSharedPreferencesName(preferencesName);
        final SharedPreferences preferences = getSharedPreferences(preferencesName, MODE_PRIVATE);
        // Runs before inflation so every control shows a stored value instead of its XML default.
        application.initPreferences(preferences);

        addPreferencesFromResource(getLayoutRes());

        final Boolean isTrial = preferences.getBoolean("IS_TRIAL", false);
        // Reads licensed_version_pref, not the IS_PRO key written by applyPreferenceDefaults.
        // While nothing stores that key, the default of true makes isPro true.
        final Boolean isPro = preferences.getBoolean("licensed_version_pref", true);

        if (isTrial || !isPro) {
            disablePreference("car_count_pref");
            disablePreference("car_speed_pref");
            disablePreference("custom_speed_pref");
            disablePreference("star_count_pref");
            disablePreference("window_lights_pref");
            disableCheckBoxPreference("redlight_district_checkbox_pref");
        }

        // reset_pref must exist in the layout; findPreference returns null otherwise and this call
        // would throw.
        findPreference("reset_pref").setOnPreferenceClickListener(new ResetClickListener(this, application, preferences));

        setPreferenceIcon("reset_pref", getResetIconRes());
        setPreferenceIcon("buy_pref", getBuyIconRes());
        setPreferenceIcon("rate_pref", getRateIconRes());
        setPreferenceIcon("home_pref", getHomeIconRes());
        setPreferenceIcon("facebook_pref", getFacebookIconRes());
        setPreferenceIcon("twitter_pref", getTwitterIconRes());
        setPreferenceIcon("app_pref", getAppIconRes());
        setPreferenceIcon("other_app1_pref", getOtherApp1IconRes());
        setPreferenceIcon("other_app2_pref", getOtherApp2IconRes());
        setPreferenceIcon("other_app3_pref", getOtherApp3IconRes());
    }

    private void disablePreference(String name) {
        // An absent key is ignored, but a present key of another type fails the cast with
        // ClassCastException. The same applies to the CheckBoxPreference and IconPreference
        // lookups below.
        final TogglePreference preference = (TogglePreference) findPreference(name);
        if (preference != null) {
            preference.setEnabled(false);
        }
    }

    private void disableCheckBoxPreference(String name) {
        final CheckBoxPreference preference = (CheckBoxPreference) findPreference(name);
        if (preference != null) {
            preference.setEnabled(false);
        }
    }

    @SuppressLint("NewApi")
    private void setPreferenceIcon(String name, int icon) {
        final IconPreference preference = (IconPreference) findPreference(name);
        if (preference != null) {
            preference.setIcon(getResources().getDrawable(icon));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutRes();

    protected abstract int getResetIconRes();

    protected abstract int getBuyIconRes();

    protected abstract int getRateIconRes();

    protected abstract int getHomeIconRes();

    protected abstract int getFacebookIconRes();

    protected abstract int getTwitterIconRes();

    protected abstract int getAppIconRes();

    protected abstract int getOtherApp1IconRes();

    protected abstract int getOtherApp2IconRes();

    protected abstract int getOtherApp3IconRes();

}
