package com.cyvevel.cc.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.cyvevel.cc.WallpaperRenderer;
import com.cyvevel.cc.assets.AssetCache;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.emitter.Scenes;
import com.cyvevel.common.graphics.entity.Vehicle;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job 10: a tap hits the drawn rectangle (scroll included); the tapped vehicle acts through SceneRenderer. */
public class TapTest {

    @Test
    @SuppressWarnings("unchecked")
    public void tapsHitTheDrawnRectangleAndAct() throws Exception {
        Map<String, Object> prefs = Scenes.prefs();
        CityWorld world = Scenes.world(prefs);
        Map<Integer, Vehicle> pool = world.getEntities();
        Vehicle window = pool.get(9), parked = pool.get(500), car = pool.get(1100), rider = pool.get(503);
        car.setX(300);
        car.setY(118);
        rider.setX(500);
        // Scenery is drawn shifted left by the scroll value, CityWorld.value(); the road's vehicles are not.
        hits(window, world, world.value());
        hits(parked, world, world.value());
        hits(car, world, 0);
        hits(rider, world, 0);

        SceneRenderer renderer = renderer(prefs);
        car.setVelocity(-150, 0);
        car.onTap(0, 0, renderer);
        assertEquals(-600, car.getSpeed(), 0);
        window.setLit(true);
        window.onTap(0, 0, renderer);
        assertFalse((Boolean) field(Vehicle.class, "lit").get(window));
        parked.onTap(0, 0, renderer);

        // playSound: at the volume percent while sound is on, silent while it is off.
        List<Object> played = new ArrayList<>();
        Map<String, Object> sounds = (Map<String, Object>) field(AssetCache.class, "sounds").get(field(SceneRenderer.class, "assets").get(renderer));
        sounds.put("data/bike_1.ogg", Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> played.add(method.getName() + args[0]) ? 0L : 0L));
        prefs.put("sound_volume_pref", 80);
        rider.onTap(0, 0, renderer);
        prefs.put("sound_checkbox_pref", false);
        rider.onTap(0, 0, renderer);
        assertEquals(List.of("play0.8"), played);
    }

    private static void hits(Vehicle v, CityWorld world, float scroll) {
        float left = v.getX() - scroll, bottom = v.getY();
        assertTrue(v.isTouched(world, left + v.width / 2, bottom + v.height / 2));
        assertFalse(v.isTouched(world, left - 1, bottom + 1));
        assertFalse(v.isTouched(world, left + v.width + 1, bottom + 1));
        assertFalse(v.isTouched(world, left + 1, bottom - 1));
        assertFalse(v.isTouched(world, left + 1, bottom + v.height + 1));
    }

    /**
     * The real SceneRenderer: its constructor needs GL, so the instance is allocated without it and given
     * the two fields playSound reads, as the constructor sets them (sounds not loaded yet, as before the
     * background loader has run).
     */
    private static SceneRenderer renderer(Map<String, Object> prefs) throws Exception {
        Object unsafe = field(Class.forName("sun.misc.Unsafe"), "theUnsafe").get(null);
        SceneRenderer renderer = (SceneRenderer) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, SceneRenderer.class);
        field(SceneRenderer.class, "game").set(renderer, new WallpaperRenderer(prefs));
        field(SceneRenderer.class, "assets").set(renderer, new AssetCache());
        return renderer;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
