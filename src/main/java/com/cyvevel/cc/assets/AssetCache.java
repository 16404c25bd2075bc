/*
 * Keeps four name-keyed caches of sprites, animations, textures and sounds on top of the Screen
 * base class. The load methods fill them, and the matching getters read them back. Sprites and
 * animations can be registered twice: once as given and once mirrored horizontally under a second
 * name. Textures come from the base class's load, finishLoading and get calls, so loadTexture
 * blocks until loading is done. A getter returns null for a name never loaded, and loading an
 * existing name replaces the earlier entry.
 */
package com.cyvevel.cc.assets;

import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Texture;
import com.cyvevel.common.core.screen.Screen;

import java.util.HashMap;
import java.util.Map;

public class AssetCache extends Screen {

	private Map sprites = new HashMap();
	private Map animations = new HashMap();
	private Map textures = new HashMap();
	private Map sounds = new HashMap();
	

	// Registers the sprite, plus a horizontally flipped copy when a second name is given
	public synchronized Sprite loadSprite(String name, String flippedName,
			TextureAtlas atlas) {
		Sprite sprite = atlas.createSprite(name);
		sprites.put(name, sprite);
		
		if (flippedName != null){
			// The copy is a new Sprite built from the original, so flipping it leaves the
			// registered original unflipped.
			Sprite flippedSprite = new Sprite(sprite);
			flippedSprite.flip(true, false);
			flippedSprite.setColor(1f, 1f, 1f, 1f);
		
			sprites.put(flippedName, flippedSprite);
		}
		
		return sprite;
	}
	
	@Override
	public synchronized Sprite getSprite(String name){
		return (Sprite)sprites.get(name);
	}

	
	// Cuts frameCount cells laid out left to right in one row of the texture
	public synchronized Animation loadAnimation(String name, String flippedName, Texture texture, float frameDuration,  int originX, int originY,
			int cellWidth, int cellHeight, int frameCount) {
		TextureRegion[] frames = new TextureRegion[frameCount];
		TextureRegion[] flippedFrames = null;
		
		if (flippedName != null){
			flippedFrames = new TextureRegion[frameCount];
		}
		
		for (int i = 0; i < frameCount; i++) {
			// Frame i starts at originX + i * cellWidth on row originY; with originX 10, cellWidth
			// 32 and three frames, the cells start at x 10, 42 and 74.
			frames[i] = new TextureRegion(texture, i * cellWidth + originX, originY, cellWidth, cellHeight);
			if (flippedName != null){
				// Each mirrored frame is its own region copied from frames[i], so flipping it does
				// not flip the unmirrored frame.
				TextureRegion flippedFrame = new TextureRegion(frames[i]);
				flippedFrame.flip(true, false);
				flippedFrames[i] = flippedFrame;
			}
		}

		
		Animation animation = new Animation(frameDuration, frames);
		animations.put(name, animation);
		
		if (flippedName != null){
			Animation flippedAnimation = new Animation(frameDuration, flippedFrames);
			animations.put(flippedName, flippedAnimation);
		}

		return animation;
	}


	@Override
	public synchronized Animation getAnimation(String name){
		return (Animation)animations.get(name);
	}
	
	
	// Loads synchronously and caches the texture under the given name
	public synchronized Texture loadTexture(String name, String assetName, TextureParameter parameters) {
		// The base class is asked for assetName, while the cache stores the result under name.
		load(assetName, Texture.class, parameters);
		finishLoading();
		Texture texture = get(assetName, Texture.class);
		textures.put(name, texture);
		return texture;
	}
	
	public synchronized Texture getTexture(String name){
		return (Texture)textures.get(name);
	}


	
	public void loadSound(String name) {
		Sound sound = Gdx.audio.newSound(Gdx.files.internal(name));
		sounds.put(name, sound);
	}
	
	public Sound getSound(String name){
		return (Sound)sounds.get(name);
	}

}
