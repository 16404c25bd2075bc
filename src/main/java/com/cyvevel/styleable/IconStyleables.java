/*
 * Attribute index constant and id array for the icon preference's styleable.
 */
package com.cyvevel.styleable;

public final class IconStyleables {
    public static final int IconPreferenceScreen_icon = 0;
    public static final int[] IconPreferenceScreen = new int[]{
            2130771968
    };
}
