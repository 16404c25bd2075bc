/*
 * Loads a SceneRenderer's optional assets as a Callable for an executor: call delegates to
 * loadAll, which loads sprites, then sounds, then animations.
 */
package com.cyvevel.cc.scene;

import com.cyvevel.cc.WallpaperRenderer;

import java.util.concurrent.Callable;

class AssetLoadTask implements Callable<Boolean> {

    final SceneRenderer scene;

    AssetLoadTask(SceneRenderer sceneRenderer) {
        scene = sceneRenderer;
    }

    @Override
    public Boolean call(){
        return loadAll();
    }

    public Boolean loadAll(){
        // The first Exception skips the remaining steps and is only logged; TRUE is returned
        // either way.
        try {
            scene.loadSprites();
            scene.loadSounds();
            scene.loadAnimations();
            WallpaperRenderer.log("Optional elements have been loaded");
        } catch (Exception e){
            WallpaperRenderer.log("Exception"+e);
        }

        return Boolean.TRUE;
    }
}
