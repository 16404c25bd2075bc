package com.cyvevel.cc.emitter;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.config.AppConfig;
import com.cyvevel.cc.config.DefaultAppConfig;
import com.cyvevel.common.graphics.entity.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The scene as the service and WallpaperRenderer.resize build it: 800x480 screen, scale 2, panorama 960x480. */
public final class Scenes {

    /** The renderer's map as the service copies it: BaseApplication's defaults from DefaultAppConfig, overridden. */
    public static Map<String, Object> prefs(Object... overrides) {
        AppConfig c = new DefaultAppConfig();
        Map<String, Object> m = new HashMap<>();
        m.put("sound_checkbox_pref", c.isSoundEnabled());
        m.put("day_night_mode_pref", c.getDayNightMode());
        m.put("sound_volume_pref", c.getSoundVolume());
        m.put("custom_speed_pref", c.getCustomSpeed());
        m.put("car_count_pref", c.getCarCount());
        m.put("car_speed_pref", c.getCarSpeed());
        m.put("window_lights_pref", c.getWindowLights());
        m.put("star_count_pref", c.getStarCount());
        m.put("IS_PRO", c.isPro());
        m.put("IS_TRIAL", c.isTrial());
        m.put("interactive_checkbox_pref", c.isInteractive());
        m.put("redlight_district_checkbox_pref", c.isRedlightDistrict());
        m.put("alternative_scroll_checkbox_pref", false);
        for (int i = 0; i < overrides.length; i += 2) {
            m.put((String) overrides[i], overrides[i + 1]);
        }
        return m;
    }

    /** new CityWorld as WallpaperRenderer.resize, pooled vehicles scaled as SceneRenderer.updateDimensions; seeded. */
    public static CityWorld world(Map<String, Object> prefs) {
        MathUtils.random.setSeed(7);
        CityWorld world = new CityWorld(prefs, 800, 480);
        for (Vehicle v : world.getEntities().values()) {
            v.setScale(world.getClock().getScale());
        }
        return world;
    }

    /** Ticks a world at 10 frames a second, recording the keys that became active and each vehicle that left. */
    public static final class Run {
        public final CityWorld world;
        public final Set<Integer> spawned = new TreeSet<>();
        /** key, x, y and speed of each vehicle as it left the active map. */
        public final List<float[]> left = new ArrayList<>();

        public Run(Map<String, Object> prefs, int seconds) {
            world = world(prefs);
            Map<Integer, Vehicle> active = world.getClock().getLayout(), before = new HashMap<>();
            for (int i = 0; i < seconds * 10; i++) {
                world.tick(0.1f);
                for (Map.Entry<Integer, Vehicle> e : before.entrySet()) {
                    Vehicle v = e.getValue();
                    if (!active.containsKey(e.getKey())) {
                        left.add(new float[]{e.getKey(), v.getX(), v.getY(), v.getSpeed()});
                    }
                }
                spawned.addAll(active.keySet());
                before = new HashMap<>(active);
            }
        }

        public Set<Integer> keys(Class<?> type) {
            Set<Integer> keys = new TreeSet<>();
            for (Integer k : spawned) if (type.isInstance(world.getEntities().get(k))) keys.add(k);
            return keys;
        }
    }
}
