package com.cyvevel.cc.assets;

import com.badlogic.gdx.a.a.v;
import com.badlogic.gdx.b.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.p;
import com.cyvevel.common.engine.assets.Screen;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches sprites, animations, textures and sounds in maps keyed by caller-chosen names. A repeated
 * name replaces the earlier entry, and an unknown name reads back as null.
 */
public class AssetCache extends Screen {

	private Map sprites = new HashMap();
	private Map animations = new HashMap();
	private Map textures = new HashMap();
	private Map sounds = new HashMap();
	

	// Registers the sprite, plus a horizontally flipped copy when a second name is given
	public synchronized s loadSprite(String name, String flippedName,
			u atlas) {
		s sprite = atlas.b(name);
		// The unflipped sprite goes in the map first, and the flipped copy is built from that same
		// instance.
		sprites.put(name, sprite);
		
		if (flippedName != null){
			// The copy is made before the changes below, so the sprite under name keeps its own
			// state.
			s flippedSprite = new s(sprite);
			flippedSprite.a(true, false);
			flippedSprite.b(1f, 1f, 1f, 1f);
		
			sprites.put(flippedName, flippedSprite);
		}
		
		return sprite;
	}
	
	@Override
	public synchronized s getSprite(String name){
		// Returns null for a name that was never loaded.
		return (s)sprites.get(name);
	}

	
	// Cuts frameCount cells laid out left to right in one row of the texture
	public synchronized a loadAnimation(String name, String flippedName, p texture, float frameDuration,  int originX, int originY,
			int cellWidth, int cellHeight, int frameCount) {
		// Frame i starts at x = i * cellWidth + originX. For example, cellWidth 50 and originX 10
		// put frame 2 at x 110. frameCount 0 yields an animation with no frames.
		ab[] frames = new ab[frameCount];
		ab[] flippedFrames = null;
		
		if (flippedName != null){
			flippedFrames = new ab[frameCount];
		}
		
		for (int i = 0; i < frameCount; i++) {
			frames[i] = new ab(texture, i * cellWidth + originX, originY, cellWidth, cellHeight);
			if (flippedName != null){
				// Each flipped frame is built from the matching unflipped one, so both animations
				// share cell positions and frame order.
				ab flippedFrame = new ab(frames[i]);
				flippedFrame.a(true, false);
				flippedFrames[i] = flippedFrame;
			}
		}

		
		a animation = new a(frameDuration, frames);
		animations.put(name, animation);
		
		if (flippedName != null){
			a flippedAnimation = new a(frameDuration, flippedFrames);
			animations.put(flippedName, flippedAnimation);
		}

		return animation;
	}


	@Override
	public synchronized a getAnimation(String name){
		return (a)animations.get(name);
	}
	
	
	// Loads synchronously and caches the texture under the given name
	public synchronized p loadTexture(String name, String assetName, v parameters) {
		a(assetName, p.class, parameters);
		b();
		p texture = (p)a(assetName, p.class);
		// The texture is stored under name rather than assetName, so getTexture needs the caller's
		// name.
		textures.put(name, texture);
		return texture;
	}
	
	public synchronized p getTexture(String name){
		return (p)textures.get(name);
	}


	
	public void loadSound(String name) {
		c sound = g.c.a(g.e.b(name));
		// The path itself is the key, so getSound needs the exact path string passed here.
		sounds.put(name, sound);
	}
	
	public c getSound(String name){
		return (c)sounds.get(name);
	}

}
