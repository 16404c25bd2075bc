/*
 * Reads the 1920x960 texture atlas from the asset folder without a GL context, giving each page a
 * texture that knows only its size from the PNG header. It then runs three private loading methods
 * of SceneRenderer on an instance made without its constructor, with a recording AssetCache and an
 * atlas that logs each region name asked for. The checks are that each name asked for is a region
 * and ended up as a sprite or strip, that each strip spans exactly its region, and that nine
 * recorded files exist. Gdx.gl is swapped for a do-nothing proxy only while the page textures are
 * made, then restored.
 */
package com.cyvevel.cc.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Region;
import com.cyvevel.cc.WallpaperRenderer;
import com.cyvevel.cc.assets.AssetCache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;

/** Job 11: the atlas, read by libGDX without GL, holds what the scene's own loaders ask for. */
public class SceneAssetsTest {

    /**
     * Resolved against the working directory, so the test must run from the module root.
     */
    static final File DATA = new File("src/main/assets/data");

    /** Notes each animation strip and each file path; files are not opened (no GL, no audio). */
    static class Recorder extends AssetCache {
        /**
         * Maps each strip name to x, y, total width and height, the same order as a region's left,
         * top, width and height.
         */
        final Map<String, int[]> strips = new HashMap<>();
        /**
         * Every texture and sound path asked for, in call order, duplicates included.
         */
        final List<String> files = new ArrayList<>();

        @Override
        public Animation loadAnimation(String name, String flippedName, Texture texture, float d, int x, int y, int w, int h, int n) {
            // A strip of n frames each w wide spans w * n pixels, the figure compared with the
            // region width at the end.
            strips.put(name, new int[]{x, y, w * n, h});
            // The real cache still builds and registers the animation from the given texture.
            return super.loadAnimation(name, flippedName, texture, d, x, y, w, h, n);
        }

        @Override
        public Texture loadTexture(String name, String path, TextureParameter p) {
            files.add(path);
            // No Texture is made, so no file is opened and no GL is needed.
            return null;
        }

        @Override
        public void loadSound(String path) {
            // Only the path is kept; no sound is loaded.
            files.add(path);
        }
    }

    @Test
    public void loadersFindEveryRegionStripSoundAndWaterTexture() throws Exception {
        // GL calls do nothing; a page texture knows only its size, read from the PNG header.
        GLCommon gl = Gdx.gl;
        // The proxy answers every GL call with null, so GL calls made while the page textures are
        // built have no effect.
        Gdx.gl = (GLCommon) Proxy.newProxyInstance(GLCommon.class.getClassLoader(), new Class[]{GLCommon.class}, (p, m, a) -> null);
        // The pack file lists pages and regions, the folder is where page images are found, and
        // false means regions are not flipped.
        TextureAtlasData data = new TextureAtlasData(new FileHandle(new File(DATA, "1920x960/pack")),
                new FileHandle(new File(DATA, "1920x960")), false);
        Map<String, Region> regions = new HashMap<>();
        for (Page page : data.getPages()) {
            DataInputStream in = new DataInputStream(new FileInputStream(page.textureFile.file()));
            // A PNG begins with an 8-byte signature and the IHDR chunk's length and type, 16 bytes
            // in all; the next two big-endian ints are width and height.
            in.skipBytes(16);
            int width = in.readInt(), height = in.readInt();
            in.close();
            // A fake TextureData that reports itself prepared and compressed supplies only the
            // size, so Texture gets width and height without pixel data.
            page.texture = new Texture((TextureData) Proxy.newProxyInstance(TextureData.class.getClassLoader(),
                    new Class[]{TextureData.class}, (p, m, a) -> switch (m.getName()) {
                        case "getType" -> TextureData.TextureDataType.Compressed;
                        case "getWidth" -> width;
                        case "getHeight" -> height;
                        case "isPrepared" -> true;
                        // Other boolean queries answer false and everything else null.
                        default -> m.getReturnType() == boolean.class ? false : null;
                    }));
            // All regions are revisited for each page, but only those on the current page are
            // bounds-checked; the rest pass through r.page != page.
            for (Region r : data.getRegions()) {
                regions.put(r.name, r);
                assertTrue(r.name + " inside its page", r.page != page || r.left >= 0 && r.top >= 0
                        && r.left + r.width <= width && r.top + r.height <= height);
            }
        }

        // The scene's loaders, on a renderer built without GL: the same calls its constructor and
        // AssetLoadTask make, with the atlas noting every name asked for.
        Set<String> asked = new TreeSet<>();
        // Built from the prepared data, so its pages use the size-only textures made above.
        TextureAtlas atlas = new TextureAtlas(data) {
            @Override
            public AtlasRegion findRegion(String name) {
                asked.add(name);
                return super.findRegion(name);
            }

            @Override
            public Sprite createSprite(String name) {
                asked.add(name);
                return super.createSprite(name);
            }
        };
        // Restored once the atlas textures exist, before the scene's loaders run.
        Gdx.gl = gl;
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance skips SceneRenderer's constructor, so no constructor code runs and
        // every field starts null or zero; only assets and atlas are filled in below.
        SceneRenderer scene = (SceneRenderer) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(SceneRenderer.class);
        Recorder assets = new Recorder();
        // Field name and value pairs, set by reflection on the private fields.
        Object[] fields = {"assets", assets, "atlas", atlas};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = SceneRenderer.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(scene, fields[i + 1]);
        }
        // Run in this order: water textures, backgrounds, then the async asset load.
        for (String name : new String[]{"loadWaterTextures", "loadBackgrounds", "loadAssetsAsync"}) {
            Method m = SceneRenderer.class.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(scene);
        }
        // Blocks until an empty task on WallpaperRenderer.EXECUTOR has run, behind whatever
        // loadAssetsAsync submitted there earlier.
        WallpaperRenderer.EXECUTOR.submit(() -> null).get();

        // Every name asked for is a region; every sprite and strip is registered; each strip is
        // frameCount cells of the given size at the region's place.
        assertFalse(assets.strips.isEmpty());
        for (String name : asked) {
            // The failure message names the region that is missing from the atlas.
            assertNotNull(name, regions.get(name));
            assertTrue(name, assets.getSprite(name) != null || assets.strips.containsKey(name));
        }
        for (Map.Entry<String, int[]> s : assets.strips.entrySet()) {
            Region r = regions.get(s.getKey());
            // Comparing the arrays as strings makes a mismatch print both rectangles.
            assertEquals(s.getKey(), Arrays.toString(new int[]{r.left, r.top, r.width, r.height}),
                    Arrays.toString(s.getValue()));
        }
        // Two water textures and seven sounds, all in the assets.
        assertEquals(9, assets.files.size());
        for (String path : assets.files) {
            // Recorded paths are relative to the assets folder, the parent of DATA.
            assertTrue(path, new File(DATA.getParentFile(), path).isFile());
        }
    }
}
