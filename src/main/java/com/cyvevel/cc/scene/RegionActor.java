/*
 * Adapts RenderBase for the city scene. The constructor stores a CityWorld and also sets the
 * inherited screen, batch and camera fields. getScreen hands back that same AssetCache through
 * getUnit.
 */
package com.cyvevel.cc.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cyvevel.cc.assets.AssetCache;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.core.screen.Screen;
import com.cyvevel.common.render.RenderBase;

public class RegionActor extends RenderBase {

    private CityWorld player;
    public RegionActor(CityWorld player, AssetCache screen, SpriteBatch batch, OrthographicCamera camera) {
        this.player = player;
        this.screen = screen;
        this.batch = batch;
        this.camera = camera;
    }
    public AssetCache getUnit() {
        // This casts the inherited screen field back to the AssetCache the constructor stored. It
        // throws ClassCastException if screen is later set to a different Screen type.
        return (AssetCache) screen;
    }
    @Override
    public Screen getScreen() {
        return getUnit();
    }
    @Override
    public SpriteBatch getBatch() {
        return batch;
    }


}
