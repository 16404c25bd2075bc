/*
 * Reads one drawable from the styled attributes at construction and, if present, installs it as
 * the preference icon.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;

import com.cyvevel.styleable.IconStyleables;

/**
 * A preference with an icon from its "icon" attribute; setIcon replaces it.
 */
public class IconPreference extends Preference {

    public IconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, IconStyleables.IconPreferenceScreen);
        final Drawable icon = a.getDrawable(IconStyleables.IconPreferenceScreen_icon);
        // Recycling returns the TypedArray to the framework, so the drawable has to be taken out
        // before this call.
        a.recycle();
        // Without the attribute, the icon set by the base Preference stays as it is.
        if (icon != null) {
            setIcon(icon);
        }
    }
}
