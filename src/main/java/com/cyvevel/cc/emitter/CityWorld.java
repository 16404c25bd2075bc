/*
 * Holds the city scene's state and drives it once per tick. Each tick advances the time-of-day
 * ratio from the chosen mode and checks the trial, then updates stars, sky, wobble controller,
 * emitters and each vehicle in the clock's key-ordered layout. Settings come from a shared prefs
 * map that resize and reload re-read; both rebuild the star field and make the mode refresh on the
 * next tick. ClockState holds the shared geometry, ratio and start time. resize fits a 1920×960
 * reference scene to the screen.
 */
package com.cyvevel.cc.emitter;

import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.cc.wobble.WobbleController;
import com.cyvevel.cc.sky.SkyGradient;
import com.cyvevel.cc.stars.StarField;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.util.MathHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CityWorld extends Progress implements Disposable {

    public final Map entities = new HashMap(20);
    /**
     * These bounds are static and public, so they are shared by every instance; custom_speed_pref
     * is mapped between them through MathHelper.interpolate.
     */
    public static float maxSpeed = 1.0f;
    public static float minSpeed = 0.05f;
    static float timer;
    private float speed;
    private float modeTimer;
    private int mode;
    private Map prefs;
    private EmitterManager updater;
    private ClockState clock;
    private StarField lighting;
    private SkyGradient weather;
    private WobbleController traffic;

    public CityWorld(Map MAP, int WIDTH, int HEIGHT) {
        // Float.MAX_VALUE makes the first updateMode pass every timer check at once.
        modeTimer = Float.MAX_VALUE;
        this.prefs = MAP;
        updater = new EmitterManager(this);
        clock = new ClockState();
        weather = new SkyGradient();
        traffic = new WobbleController();
        // tick and reload walk this layout in ascending Integer key order.
        clock.setLayout(new TreeMap(new IntegerKeyComparator(this)));

        // resize runs last because it reads prefs and fills the clock's geometry. prefs must hold
        // an Integer custom_speed_pref, or the cast or unboxing fails.
        resize(WIDTH, HEIGHT);
    }

    // 1 = day, 2 = follow the clock, 3 = night, 4 = custom speed
    private int parseModePref(Map prefs) {
        // A missing value, a null, or any other string falls back to 2.
        String modePref = (String) prefs.get("day_night_mode_pref");
        if ("day".equals(modePref)) return 1;
        else if ("night".equals(modePref)) return 3;
        else if ("time".equals(modePref)) return 2;
        else if ("custom".equals(modePref)) return 4;
        else return 2;
    }

    public void shiftTime(float velocityX, float velocityY, float newVelocityX, float newVelocityY, int screenWidth, int screenHeight) {
        // Only velocityX is used: it scales the spare viewport width, and the result is negated
        // and rounded. A viewport of 2160, a screen of 1920 and a velocityX of 0.5 give -120.
        clock.setGridIndex(-Math.round((clock.getViewportWidth() - clock.getScreenWidth()) * velocityX));
    }

    private float currentHour() {
      Calendar today = Calendar.getInstance();
      int hour24 = today.get(Calendar.HOUR_OF_DAY);
      int min = today.get(Calendar.MINUTE);
      // For example, 14:30 gives 14.5.
      return hour24 + (min / 60.0f);
    }

    private void updateMode(float delta) {
        modeTimer += delta;
        // The first call stamps the start time that checkTrialExpiry measures from.
        if (clock.getStartTime() == -1) {
            clock.setStartTime(System.currentTimeMillis());
        }
        float hour;
        switch (mode) {
            case 4:
                // Custom mode never resets modeTimer, which starts at Float.MAX_VALUE, so the
                // ratio advances on every tick by speed times delta.
                if (modeTimer > .2f) {
                    float newRatio = clock.getRatio() + speed * delta;
                    // The ratio wraps once past 24: 23.9 + 0.2 = 24.1 becomes 0.1.
                    clock.setRatio(newRatio >= 24 ? newRatio - 24 : newRatio);
                }
                break;
            case 1:
                // Clock-based modes recompute at most once every 60 s, except that the MAX_VALUE
                // start makes the first tick recompute immediately.
                if (modeTimer > 60) {
                    modeTimer = 0;
                    clock.setRatio(MathHelper.interpolate(8, 17.8f, currentHour(), 24));
                }
                break;
            case 3:
                if (modeTimer > 60) {
                    modeTimer = 0;
                    hour = currentHour();
                    // Hours from noon onward map between 21.5 and 23.9, and earlier hours between
                    // 0 and 3.5.
                    float ratio = hour >= 12 ? MathHelper.interpolate(21.5f, 23.9f, hour - 12, 12) : MathHelper.interpolate(0, 3.5f, hour, 12);
                    clock.setRatio(ratio);
                }
                break;
            case 2:
                if (modeTimer > 60) {
                    modeTimer = 0;
                    // Case 2 falls through to default, which only breaks.
                    clock.setRatio(currentHour());
                }
            default:
                break;
        }
    }

    public void tick(float delta) {
      // The mode updates the ratio, and the trial check may reload prefs, before lighting,
      // weather, traffic and emitters are updated with this world.
      updateMode(delta);
      checkTrialExpiry();
      lighting.update(this, delta);
      weather.update(this, delta);
      traffic.update(this, delta);
      updater.update(this, delta);
      // Vehicles update in ascending key order, and null entries are skipped.
      for (Object o : clock.getLayout().values()) {
        Vehicle t1 = (Vehicle) o;
        if (t1 != null) {
          t1.update(delta);
        }
      }
	}

    public ClockState getClock() {
        return clock;
    }

    public StarField getLighting() {
		return lighting;
	}

	public SkyGradient getWeather() {
		return weather;
	}

	public WobbleController getTraffic() {
		return traffic;
	}

	public Map<Integer, Vehicle> getEntities() {
		return entities;
	}

	@Override
    public float value() {
        return clock.getCenterXValue();
    }

    public void resize(int width, int height) {
        speed = MathHelper.interpolate(minSpeed, maxSpeed, ((Integer) prefs.get("custom_speed_pref")),
                100);
        mode = parseModePref(prefs);
        modeTimer = Float.MAX_VALUE;
        this.lighting = new StarField(prefs, width, height);
        clock.setScreenWidth(width);
        clock.setScreenHeight(height);
        // The scale is the smaller of the two reference ratios: 1920×1080 gives min(1.0, 0.889) =
        // 0.889.
        float widthRatio = 1920.0f / clock.getScreenWidth();
        float heightRatio = 960.0f / clock.getScreenHeight();
        if (widthRatio < heightRatio) clock.setScale(widthRatio);
        else clock.setScale(heightRatio);
        // The viewport is the reference size divided by the scale, about 2160×1080 in that
        // example. One axis matches the screen and the other is at least as large, apart from
        // truncation by the int cast.
        int osWidth = (int) (1920.0f / clock.getScale());
        int osHeight = (int) (960.0f / clock.getScale());
        clock.setOriginX(0);
        clock.setViewportWidth(osWidth);
        clock.setViewportHeight(osHeight);
        // This is integer division, so an odd width of 1081 centers at 540.
        clock.setCenterX((float) (width / 2));
        clock.setCenterY((float) (height / 2));
    }

    public Map getPrefs() {
        return prefs;
    }

    public void reload() {
        speed = MathHelper.interpolate(minSpeed, maxSpeed, ((Integer) prefs.get("custom_speed_pref")),
                100);
        mode = parseModePref(prefs);
        modeTimer = Float.MAX_VALUE;
        // The stored screen size is reused because reload receives no dimensions.
        this.lighting = new StarField(prefs, clock.getScreenWidth(), clock.getScreenHeight());
        Map vehicleMap = getClock().getLayout();
        for (Object key : vehicleMap.keySet()) {
			Object value = vehicleMap.get(key);
			Vehicle vehicle = (Vehicle) value;
			if (vehicle != null) {
				vehicle.reset();
			}
        }
        updater.releaseEmitters();
    }

    @Override
    public void dispose() {

    }

    private void checkTrialExpiry() {
        // IS_TRIAL and IS_PRO must both be present as Booleans, or unboxing throws. The elapsed
        // time counts from the start time stamped on the first tick.
        if (prefs != null) {
            // the trial runs for three hours
            boolean expired = (Boolean) prefs.get("IS_TRIAL") && (Boolean) prefs.get("IS_PRO") && (System.currentTimeMillis() - clock.getStartTime() > 10800000L);
            // When the time test has not expired the trial, an explicit false
            // licensed_version_pref still marks it expired.
            if (!expired && prefs.containsKey("licensed_version_pref")) {
                expired |= !(Boolean) prefs.get("licensed_version_pref");
            }

            // prefs must be mutable. Clearing IS_PRO stops the time-based test from firing again,
            // and reload then applies the rewritten values.
            if (expired) {
                // Disable PRO-only features
                prefs.put("IS_PRO", false);
                prefs.put("day_night_mode_pref", "day");
                prefs.put("car_count_pref", 3);
                prefs.put("redlight_district_checkbox_pref", false);
                prefs.put("star_count_pref", 3);
                prefs.put("window_lights_pref", 3);
                reload();
            }
        }
    }
}
