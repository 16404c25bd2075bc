package com.cyvevel.common.android.wallpaper;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

/**
 * Engine base: set-up hook, and the alternative scroll (horizontal drags instead of the
 * launcher's offsets).
 */
public class WallpaperEngineBase extends AndroidLiveWallpaperService.AndroidWallpaperEngine {

    private final WallpaperServiceBase service;

    /**
     * Offset 0-1 of the alternative scroll; follows the launcher's while that is off.
     */
    private float scrollOffset;
    private float lastTouchX;

    public WallpaperEngineBase(WallpaperServiceBase service) {
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setupEngine();
    }

    public void setupEngine() {
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        if (!service.isAlternativeScrollEnabled()) {
            scrollOffset = xOffset;
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!service.isAlternativeScrollEnabled()) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && engineWidth > 0) {
            // A drag across the whole screen scrolls across the whole scene; dragging left moves
            // right, as a launcher does.
            scrollOffset = Math.max(0f, Math.min(1f, scrollOffset - (event.getX() - lastTouchX) / engineWidth));
            lastTouchX = event.getX();
            postOffset(scrollOffset);
        }
    }

    /**
     * The same call that libGDX makes for the launcher's offsets, on the GL thread.
     */
    private void postOffset(final float xOffset) {
        final AndroidLiveWallpaper app = service.getLiveWallpaper();
        if (app != null && app.getApplicationListener() instanceof AndroidWallpaperListener) {
            final AndroidWallpaperListener listener = (AndroidWallpaperListener) app.getApplicationListener();
            app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listener.offsetChange(xOffset, 0, 0, 0, 0, 0);
                }
            });
        }
    }
}
