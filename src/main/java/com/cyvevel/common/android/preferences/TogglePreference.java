/*
 * Keeps one int in its SharedPreferences. The value is loaded on attach, shown as the progress of
 * a fresh SeekBar each time the dialog opens, and saved only when the dialog closes with OK.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * An int preference from 0 to android:max (default 10), set with a slider in a dialog.
 */
public class TogglePreference extends DialogPreference {

    private final int max;
    private int value;
    private SeekBar seekBar;

    public TogglePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads max directly from the raw XML attributes in the Android namespace. It falls back
        // to 10 when the attribute is absent.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 10);
    }

    private void setValue(int value) {
        this.value = value;
        // persistInt writes the value to storage, and notifyChanged refreshes the row in the list.
        persistInt(value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // On restore, the current field (0 before any set) is the fallback when nothing is stored.
        // Otherwise the XML default from onGetDefaultValue is used.
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only OK saves, and a registered change listener can reject the slider's value by
        // returning false.
        if (positiveResult && callChangeListener(seekBar.getProgress())) {
            setValue(seekBar.getProgress());
        }
    }
}
