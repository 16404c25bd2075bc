/*
 * libGDX ApplicationListener that owns the city scene and its renderer. Both are created on the
 * first resize, when the surface size is known, and later resizes update them in place. render
 * ticks the scene and then draws it under the scene lock, the same lock offsetChange and
 * refreshPreferences use. prefsMap is handed to CityWorld at creation, so it should be set before
 * the first resize.
 */
package com.cyvevel.cc;

import com.badlogic.gdx.ApplicationListener;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.scene.SceneRenderer;
import com.cyvevel.common.engine.callback.WallpaperCallback;
import com.cyvevel.common.render.RenderHelper;
import com.cyvevel.common.util.ExceptionFormatter;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WallpaperRenderer implements ApplicationListener {

    /**
     * Static, so one background daemon thread is shared by every renderer in the process.
     */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());

    private WallpaperCallback callback;

    private SceneRenderer loop;
    private CityWorld scene;

    protected Map prefsMap;

    public WallpaperRenderer(final Map prefsMap) {
        this.prefsMap = prefsMap;
    }

    @Override
    public void create() {
    }

    @Override
    public void dispose() {
        try {
            // Locks the scene, then the loop. Other paths take the scene lock first as well, so
            // keep this order. If no resize has happened, the null scene throws here, and the
            // catch logs it.
            synchronized (scene) {
                synchronized (loop) {
                    loop.dispose();
                    scene.dispose();
                }
            }
        } catch (Exception ex) {
            log("Siliently log exceptions during dispose:" + ExceptionFormatter.format(ex));
        }
    }

    @Override
    public void render() {
        if (loop != null && scene != null) {

            // The frame delta from RenderHelper drives both the tick and the draw.
            float delta = RenderHelper.throttleFrame();
            synchronized (scene) {
                // The tick runs before the draw so each frame shows the updated state.
                scene.tick(delta);
                loop.render(delta);
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resize(int w, int h) {
        if (scene != null) {
            synchronized (scene) {
                scene.resize(w, h);
            }
        } else {
            // The scene is built from whatever map is set at this moment.
            scene = new CityWorld(prefsMap, w, h);
        }
        if (loop != null) {
            loop.resize(w, h, false);
        } else {
            loop = new SceneRenderer(this, scene, w, h);
        }
    }

    @Override
    public void resume() {
        loop.resume();
    }

    public void offsetChange(float left, float top, float viewportWidth, float viewportHeight, int screenWidth, int screenHeight) {
        synchronized (scene) {
            scene.shiftTime(left, top, viewportWidth, viewportHeight, screenWidth, screenHeight);
        }
    }

    public static void log(String msg) {
        // Output goes to standard output, not to the Android log.
        System.out.println(msg);
    }

    public void setCallback(WallpaperCallback callback) {
        this.callback = callback;
    }

    public void setPrefsMap(Map prefsMap) {
        this.prefsMap = prefsMap;
    }

    public Map getPrefsMap() {
        return prefsMap;
    }

    public WallpaperCallback getCallback() {
        return callback;
    }

    public void refreshPreferences() {
        // Before the first resize there is nothing to reload; the scene reads the map when it is
        // built.
        if (scene != null) {
            synchronized (scene) {
                scene.reload();
            }
        }
    }
}
