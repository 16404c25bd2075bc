/*
 * Free edition application: every getConfig call returns the same static DefaultAppConfig, and the
 * annotation configures ACRA crash reporting.
 */
package com.cyvevel.cc;

import com.cyvevel.cc.config.AppConfig;
import com.cyvevel.cc.config.DefaultAppConfig;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class CCFreeApplication extends BaseApplication {
    private static final AppConfig config = new DefaultAppConfig();

    @Override
    public AppConfig getConfig() {
        return config;
    }
}
