package com.cyvevel.common.android.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvevel.common.engine.callback.WallpaperCallback;

/**
 * Shows the renderer's messages to the user. Called on the GL thread, so the Toast is posted to
 * the main looper; a service has no Activity to show a dialog in.
 */
public class ControlsView implements WallpaperCallback {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ControlsView(Context context) {
        this.context = context;
    }

    @Override
    public void showMessage(final String title, final String message, boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, title + "\n" + message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
