/*
 * Free edition settings screen. It supplies the preference layout and the drawable for each named
 * row. BaseSettingActivity applies each id to its matching key, for example getBuyIconRes to
 * buy_pref and getAppIconRes to app_pref.
 */
package com.cyvevel.cc;

import com.cyvevel.cc_free.R;

public class SettingActivityFREE extends BaseSettingActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.settings;
    }

    @Override
    protected int getResetIconRes() {
        return R.drawable.reset;
    }

    @Override
    protected int getBuyIconRes() {
        return R.drawable.purse;
    }

    @Override
    protected int getRateIconRes() {
        return R.drawable.favourite;
    }

    @Override
    protected int getHomeIconRes() {
        return R.drawable.home;
    }

    @Override
    protected int getFacebookIconRes() {
        return R.drawable.facebook;
    }

    @Override
    protected int getTwitterIconRes() {
        return R.drawable.twitter;
    }

    @Override
    protected int getAppIconRes() {
        return R.drawable.iconsettings;
    }

    @Override
    protected int getOtherApp1IconRes() {
        return R.drawable.otherapp1;
    }

    @Override
    protected int getOtherApp2IconRes() {
        return R.drawable.otherapp2;
    }

    @Override
    protected int getOtherApp3IconRes() {
        return R.drawable.otherapp3;
    }
}
