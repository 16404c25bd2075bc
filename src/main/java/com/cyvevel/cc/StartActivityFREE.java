/*
 * Free edition instructions screen. It supplies the title and text strings and the canonical class
 * name of CCFreeWallpaperService for the base activity to use.
 */
package com.cyvevel.cc;

import com.cyvevel.cc_free.R;
import com.cyvevel.common.android.ui.instructions.UsageInstructionsActivityBase;

public class StartActivityFREE extends UsageInstructionsActivityBase {
    @Override
    protected int getTitleRes() {
        return R.string.usage_instructions_title;
    }

    @Override
    protected int getTextRes() {
        return R.string.usage_instructions_text;
    }

    @Override
    protected String getServiceClassName() {
        return CCFreeWallpaperService.class.getCanonicalName();
    }
}
