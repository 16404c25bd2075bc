package com.cyvevel.common.core.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Asset source of a scene: an AssetManager that also hands out named sprites and animations.
 */
public abstract class Screen extends AssetManager {

    /** The sprite registered under name, or null. */
    public abstract Sprite getSprite(String name);

    /** The animation registered under name, or null. */
    public abstract Animation getAnimation(String name);
}
