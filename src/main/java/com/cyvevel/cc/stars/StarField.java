/*
 * Turns the world clock's hour into sun, moon, sky and star values and writes them into one shared
 * StarState. The constructor sizes and scatters the stars and fixes the orbit radius; each update
 * then splits the hour into three-hour segments, blends the sky colors, places sun and moon on
 * opposite points of one ellipse, and sets star brightness and the day phase. Several Color fields
 * are handed to StarState by reference and rewritten in place on every update.
 */
package com.cyvevel.cc.stars;

import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.common.util.MathHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import java.util.Map;

/**
 * 星空系统 - 管理日月星辰的计算和渲染
 *
 * 功能：
 * 1. 计算太阳、月亮的位置和状态
 * 2. 计算星星的位置和亮度
 * 3. 计算天空和地平线的颜色
 * 4. 管理日夜循环的变化
 *
 * 时间系统：
 * - 每 3 小时为一个时间段（0-3h, 3-6h, 6-9h, ...）
 * - 每 24 小时完成一个完整的日变换周期
 * - 使用正弦和余弦函数计算天体位置
 *
 * 天体位置计算：
 * - 使用正弦和余弦函数实现天体的弧形移动
 * - 太阳位置：x = cos(angle) * radius, y = sin(angle) * radius * 1.2
 * - 其中 angle = (hour / 12 * π) - π/2
 *
 * 颜色实现：
 * - 使用线性插值实现平滑的颜色过渡
 * - 不同时间段使用不同的颜色集合
 *
 * 星星系统：
 * - 在黑夜时显示，数量为 10-500 颗
 * - 亮度随时间和距离地平线的距离变化
 * - 使用闪烁效果增加真实感
 */
public class StarField {

    // 每3小时一个阶段的索引映射
    private static final int[] segmentIndex = {0, 0, 1, 2, 2, 2, 1, 0, 0};

    // 地平线颜色集（RGBA8888）
    private static final int[] colorSetA = {0x15092AFF, 0x6C64680F, 0x89B9D0FF};

    // 天顶颜色集（RGBA8888）
    private static final int[] colorSetC = {0x303E57FF, 0xAC7963FF, 0xCAD7DBFF};

    // 屏幕尺寸和地平线位置
    public static int skyHeight = 850;   // 天空高度
    public static int horizonY = 190;    // 地平线 y 坐标
    /**
     * Computed once at class load (850 * 0.9 = 765); changing skyHeight later does not move it.
     */
    public static float starMaxY = skyHeight * 0.9f;  // 星星最大 y 坐标

    /**
     * Static, so all instances share the radius from the latest constructor: a 1080x1920 screen
     * gives round(1080*0.43)=464, a 1920x1080 screen round(1080*0.38)=410.
     */
    private static int sunRadius = 0;  // 日月运动半径
    public static float radiusMax = 500;  // 星星数量最大值
    public static float radiusMin = 10;   // 星星数量最小值
    private float hour;  // 当前小时
    private StarState stars;           // 星空状态容器

    // 颜色容器（重用减少 GC）
    private Color sunCol;
    private Color sunColB;
    private Color sunColHaze;
    private Color moonCol;
    private Color moonColHaze;
    private Color horizonColor;
    private Color sunSetCol;
    private Color sunSetColB;
    private Color skyColHaze;

    /**
     * conf must map "star_count_pref" to an Integer; a missing key throws NullPointerException on
     * unboxing, any other type ClassCastException.
     */
    public StarField(Map conf, int screenWidth, int screenHeight) {
        // 根据首选项计算星星数量（10-500 颗）
        final int starCount = (int) MathHelper.interpolate(radiusMin, radiusMax,
                ((Integer) conf.get("star_count_pref")).intValue(), 10f);

        // 初始化星空状态
        this.stars = new StarState(starCount);
        this.stars.setSunFrame(screenWidth);
        this.stars.setMoonFrame(screenHeight);

        // 计算太阳运动半径：取屏幕较小尺寸的 43% 或 38%
        sunRadius = MathUtils.round(screenWidth < screenHeight ? screenWidth * 0.43f : screenHeight * 0.38f);

        // 初始化所有颜色容器
        this.sunCol      = new Color();
        this.sunColB     = new Color();
        this.sunColHaze  = new Color();
        this.moonCol     = new Color();
        this.moonColHaze = new Color();
        this.horizonColor = new Color();
        this.sunSetCol   = new Color();
        this.sunSetColB  = new Color();
        this.skyColHaze  = new Color();

        // 初始化星星位置、亮度等
        for (int i = 0; i < starCount; i++) {
            // x 坐标：相对于屏幕中心的随机分布
            stars.getStarX()[i] = MathUtils.random(-screenWidth / 2, screenWidth / 2);
            // y 坐标：0 到 starMaxY 的随机分布
            stars.getStarY()[i] = MathUtils.random(0f, starMaxY);
            // 初始透明度：0.1-0.7 随机值
            stars.getStarAlpha()[i] = MathUtils.random(0.1f, 0.7f);
        }
    }

    /**
     * 获取星空状态对象
     *
     * @return 星空状态
     */
    public StarState getStars() {
        // Always the same StarState object, mutated by each update.
        return stars;
    }

    /**
     * 更新星空状态，每帧调用
     *
     * 计算内容：
     * 1. 天体位置（太阳、月亮）
     * 2. 天空颜色
     * 3. 星星亮度
     * 4. 闪烁效果
     *
     * @param world 城市世界
     * @param delta 增量时间
     */
    public void update(CityWorld world, float delta) {
        // 获取当前小时（0-24）
        hour = world.getClock().getRatio();

        // 计算时间段（0-7，对应 0-3h, 3-6h, 6-9h, ...）
        int index = (int)(hour / 3);
        // 计算段内进度（0-1）
        float ratio = (hour / 3) - index;

        // 计算天体旋转角度：每小时 π/12 弧度
        float rot = (hour / 12.0f) * MathUtils.PI - MathUtils.PI / 2;

        // ===== 更新天空颜色 =====
        // 根据时间段在颜色集合之间插值
        Color.rgba8888ToColor(sunCol, colorSetA[segmentIndex[index]]);
        // The next segment's color is weighted by ratio and the current one by 1-ratio; hour 7.5
        // gives index 2, ratio 0.5, an even mix of entries 1 and 2. The nine-entry table keeps
        // index+1 in range for hours below 24.
        Color.rgba8888ToColor(sunColB, colorSetA[segmentIndex[index + 1]]);
        sunColHaze.set(sunColB);
        // Color.mul(float) scales alpha too, which is why both sky colors get alpha reset to 1
        // below.
        stars.setHorizonColor(sunColHaze.mul(ratio).add(sunCol.mul(1 - ratio)));

        // 天顶使用另一组颜色
        Color.rgba8888ToColor(sunCol, colorSetC[segmentIndex[index]]);
        Color.rgba8888ToColor(sunColB, colorSetC[segmentIndex[index + 1]]);
        moonCol.set(sunColB);
        stars.setZenithColor(moonCol.mul(ratio).add(sunCol.mul(1 - ratio)));
        // 天空颜色保持不透明
        stars.getZenithColor().a = 1;
        stars.getHorizonColor().a = 1;

        // ===== 更新太阳 =====
        // 根据时间段计算太阳颜色中白色所占比例
        float alpha;
        // White share of the sun color: sin rising 0 to 1 over 6-9h, 1 over 9-15h, cos falling
        // over 15-18h, otherwise 0; hour 7.5 gives sin(π/4)≈0.71.
        if (index == 2) {
            alpha = MathUtils.sin(ratio * MathUtils.PI / 2);
        } else if (index == 5) {
            alpha = MathUtils.cos(ratio * MathUtils.PI / 2);
        } else if (index > 2 && index < 5) {
            alpha = 1;
        } else {
            alpha = 0;
        }

        // 太阳颜色：在暖色与白色之间插值
        Color.rgba8888ToColor(moonColHaze, 0xEAE1BEFF);
        sunCol.set(Color.WHITE);
        stars.setSunColor(moonColHaze.mul(1 - alpha).add(sunCol.mul(alpha)));
        stars.getSunColor().a = 1;

        // 余弦波动（0-1），用于计算尺寸
        float glowPhase = (MathUtils.cos(hour / 6.0f * MathUtils.PI) + 1) / 2;
        horizonColor.set(Color.WHITE);
        horizonColor.a = 1;

        // 设置太阳光晕颜色
        horizonColor.a = 1;
        // One opaque white object is stored as the sun glow color every frame.
        stars.setSunGlowColor(horizonColor);
        // rot is -π/2 at 0h, so the sun sits at (0, -1.2R) at midnight, (R, 0) at 6h, (0, 1.2R) at
        // noon and (-R, 0) at 18h.
        stars.setSunX(MathUtils.cos(rot) * sunRadius);
        stars.setSunY(MathUtils.sin(rot) * sunRadius * 1.2f);
        // Sun scale is 1.3 at 0h, 1 at 6h and 18h, 0.7 at noon.
        stars.setSunScale(1 - (0.3f * MathUtils.sin(((hour - 6) / 12) * MathUtils.PI)));

        // glowPhase is 1 at 0h and 12h and 0 at 6h and 18h, so the glow scale is 3 at noon and
        // midnight and 6 at 6h and 18h.
        float sunSize = (1 - glowPhase) * 3 + 3;

        stars.setSunGlowScale(sunSize);

        // From 18h mA rises from 0 to 1 at 24h; after 0h it falls from 1 to 0 at 6h. It drives
        // moon color, glow and star fade.
        float mA;
        if (index >= 6) {
            mA = MathUtils.sin(((hour - 18) / 6) * (MathUtils.PI / 2));
        } else {
            mA = MathUtils.sin((1.0f - hour / 6) * (MathUtils.PI / 2));
        }

        Color.rgba8888ToColor(sunSetCol, 0xFFFFFF20);
        sunCol.set(Color.WHITE);
        stars.setMoonColor(sunSetCol.mul(1 - mA).add(sunCol.mul(mA)));
        sunSetColB.set(Color.WHITE);
        sunSetColB.a = mA * 0.5f;
        stars.setMoonGlowColor(sunSetColB);
        // Subtracting π puts the moon opposite the sun on the same ellipse.
        stars.setMoonX(MathUtils.cos(rot - MathUtils.PI) * sunRadius);
        stars.setMoonY(MathUtils.sin(rot - MathUtils.PI) * sunRadius * 1.2f);

        // Mirrors the sun: 0.7 at midnight, 1.3 at noon.
        stars.setMoonScale(1.0f - (0.3f * MathUtils.sin(((hour + 6) / 12) * MathUtils.PI)));
        stars.setMoonGlowScale(0.5f + mA * 0.4f);

        // 仅在夜间计算星星亮度
        if (index >= 6 || index < 2) {
            // Only written for 18-6h (indexes 6, 7, 0, 1); in daytime the array keeps the last
            // night's values.
            for (int i = 0; i < stars.getStarCount(); i++) {
                // Stars fade toward starMaxY and get a fresh 0.6-1 random factor each frame,
                // giving a twinkle; y=382.5 at midnight yields 0.5 times 0.6-1, so 0.3-0.5.
                float alphaFactor = 1 - (stars.getStarY()[i] / starMaxY);
                alphaFactor *= MathUtils.random(1.0f - 0.4f, 1.0f);

                if (index >= 6) {
                    alphaFactor *= MathUtils.sin(((hour - 18) / 6) * (MathUtils.PI / 2));
                } else {
                    alphaFactor *= MathUtils.sin((1.0f - hour / 6) * (MathUtils.PI / 2));
                }

                stars.getStarBrightness()[i] = alphaFactor;
            }
        }

        stars.setVisible((index >= 6 || index < 2));

        // Phase uses its own hour bounds, not the segments: night after 22h and before 5h, morning
        // 5-8h, day 8-19h, evening 19-22h with 22 itself included.
        if (hour > 22 || hour < 5) {
            stars.setPhase(DayPhase.NIGHT);
        } else if (hour >= 5 && hour < 8) {
            stars.setPhase(DayPhase.MORNING);
        } else if (hour >= 8 && hour < 19) {
            stars.setPhase(DayPhase.DAY);
        } else {
            stars.setPhase(DayPhase.EVENING);
        }
    }

}
