/*
 * Free edition wallpaper service. It supplies the license key and the rate and expired dialog
 * activities, turns the trial check off, and returns null for the settings class and the help URL.
 */
package com.cyvevel.cc;

import com.cyvevel.cc.expireddialog.CCFreeExpiredDialogActivity;
import com.cyvevel.cc.ratedialog.CCFreeRateAppDialogActivity;

public class CCFreeWallpaperService extends BaseWallpaperService {

    @Override
    protected String getLicenseKey() {
        return "YOUR_API_KEY";
    }

    @Override
    protected boolean hasTrialCheck() {
        // false makes setupWallpaper skip startTrialCheck.
        return false;
    }

    @Override
    protected Class getRateDialogClass() {
        return CCFreeRateAppDialogActivity.class;
    }

    @Override
    protected Class getSettingsClass() {
        return null;
    }

    @Override
    protected Class getExpiredDialogClass() {
        return CCFreeExpiredDialogActivity.class;
    }

    @Override
    protected String getHelpUrl() {
        return null;
    }
}
