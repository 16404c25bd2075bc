package com.cyvevel.common.engine.callback;

/**
 * Receives messages from the renderer for the user, e.g. a fatal surface error.
 */
public interface WallpaperCallback {

    /**
     * @param title   short title
     * @param message text to show
     * @param flag    passed as false by the renderer
     */
    void showMessage(String title, String message, boolean flag);
}
