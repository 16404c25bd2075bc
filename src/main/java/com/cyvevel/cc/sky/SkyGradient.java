package com.cyvevel.cc.sky;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.cc.emitter.CityWorld;

/**
 * 天空渐变色板计算器，负责根据游戏时间计算顶部、中部、底部渐变色
 *
 * 核心功能：
 * 1. 根据时间计算当前的天空颜色
 * 2. 使用线性插值在不同时间段之间平滑过渡
 * 3. 判断是否为黑夜时间
 *
 * 时间段说明（每3小时一个阶段，颜色编号为颜色集中的索引）：
 * - 0-3点（阶段0）：颜色0（恒定）
 * - 3-6点（阶段1）：颜色0 → 颜色1
 * - 6-9点（阶段2）：颜色1 → 颜色2
 * - 9-12点（阶段3）：颜色2（恒定）
 * - 12-15点（阶段4）：颜色2（恒定）
 * - 15-18点（阶段5）：颜色2 → 颜色1
 * - 18-21点（阶段6）：颜色1 → 颜色0
 * - 21-24点（阶段7）：颜色0（恒定）
 *
 * 使用示例：
 * <pre>{@code
 * SkyGradient sky = new SkyGradient();
 *
 * // 每帧更新
 * sky.update(cityWorld, deltaTime);
 *
 * // 获取渐变色
 * SkyPalette palette = sky.getGradient();
 * Color top = palette.getTop();
 * Color middle = palette.getMiddle();
 * Color bottom = palette.getBottom();
 * }</pre>
 *
 * 注意：
 * - 颜色使用RGBA8888格式（0xRRGGBBAA）
 * - 使用线性插值实现平滑过渡
 */
public class SkyGradient {

    /**
     * 颜色插值索引表，定义每个时间阶段的颜色混合方式
     *
     * 阶段映射：
     * - 阶段0（0-3点）：颜色0和颜色0（恒定）
     * - 阶段1（3-6点）：混合颜色0和颜色1
     * - 阶段2（6-9点）：混合颜色1和颜色2
     * - 阶段3（9-12点）：颜色2和颜色2（恒定）
     * - 阶段4（12-15点）：颜色2和颜色2（恒定）
     * - 阶段5（15-18点）：混合颜色2和颜色1
     * - 阶段6（18-21点）：混合颜色1和颜色0
     * - 阶段7（21-24点）：颜色0和颜色0（恒定）
     */
    private static final int[] colorIndex = {0, 0, 1, 2, 2, 2, 1, 0, 0};

    /**
     * 顶部颜色集（RGBA8888格式）
     * - 索引0：0x15092AFF
     * - 索引1：0x6C64680F
     * - 索引2：0x89B9D0FF
     */
    private static final int[] colorSet1 = {352922367, 1818519567, -1984311041};

    /**
     * 中部颜色集（RGBA8888格式）
     * 与顶部颜色集相同
     */
    private static final int[] colorSet2 = {352922367, 1818519567, -1984311041};

    /**
     * 底部颜色集（RGBA8888格式）
     * - 索引0：0x303E57FF
     * - 索引1：0xAC7963FF
     * - 索引2：0xCAD7DBFF
     */
    private static final int[] colorSet3 = {809392127, -1401330689, -891823105};

    private SkyPalette gradient;          // 渐变色信息
    /**
     * Expected in [0, 24); at 24 the stage index becomes 8 and colorIndex[index + 1] reads past
     * the end of the array.
     */
    private float hour;                   // 当前小时（0-24）

    /**
     * 颜色混合工具对象（性能优化，避免频繁创建）
     */
    private Color colorA;   // 颜色A（用于混合）
    private Color colorB;   // 颜色B（用于混合）
    private Color top;      // 最终顶部颜色
    private Color middle;   // 最终中部颜色
    private Color bottom;   // 最终底部颜色

    /**
     * 构造函数，初始化颜色对象
     */
    public SkyGradient() {
        // The palette is created once and reused, and its colours stay null until the first
        // update.
        this.gradient = new SkyPalette();
        this.colorA = new Color();
        this.colorB = new Color();
        this.top = new Color();
        this.middle = new Color();
        this.bottom = new Color();
    }

    /**
     * 获取当前天空渐变色信息
     *
     * @return 当前的天空渐变色
     */
    public SkyPalette getGradient() {
        return gradient;
    }

    /**
     * 更新天空渐变色，每帧调用
     *
     * @param world  游戏世界对象
     * @param delta  Delta时间
     */
    public void update(CityWorld world, float delta) {
        // 1. 获取当前小时（0-24）
        hour = world.getClock().getRatio();

        // 2. 计算当前时间段（0-7，每3小时一个阶段）
        // hour / 3.0f：将0-24转换为0-8
        // (int)：向下取整，得到阶段索引
        int index = (int)(hour / 3f);

        // 3. 计算阶段内的插值比例（0.0-1.0）
        // hour / 3.0f - index：得到阶段内的进度（0-1）
        float ratio = (hour / 3f) - index;

        // 4. 计算天顶位置（旋转角度）
        // hour / 12.0f：将0-24转换为0-2（完整的日变换周期）
        // * MathUtils.PI：转换为弧度（0-2π）
        // MathUtils.PI / 2：减去90度，使12:00时在天顶
        float rot = (hour / 12.0f) * MathUtils.PI - MathUtils.PI / 2;

        // 5. 计算顶部颜色
        Color.rgba8888ToColor(colorA, colorSet1[colorIndex[index]]);
        // colorIndex has nine entries, so index + 1 stays in range for stages 0 to 7. For example,
        // hour 4.5 gives 1.5, which is stage 1 with ratio 0.5, an even mix of colours 0 and 1.
        Color.rgba8888ToColor(colorB, colorSet1[colorIndex[index + 1]]);
        top.set(colorB);  // 从colorB开始
        // mul and add change top and colorA in place, so the palette holds this same top object,
        // and colorA must be reloaded before each band.
        gradient.setTop(top.mul(ratio).add(colorA.mul(1 - ratio)));  // 线性插值
        // Scaling changes the object already stored in the palette. mul(float) also scales alpha
        // and clamps to 1, so alpha is reset afterwards.
        top.mul(1.1f);  // 亮度增加10%
        top.a = 1f;  // Alpha设为不透明

        // 6. 计算中部颜色
        Color.rgba8888ToColor(colorA, colorSet2[colorIndex[index]]);
        Color.rgba8888ToColor(colorB, colorSet2[colorIndex[index + 1]]);
        middle.set(colorB);
        gradient.setMiddle(middle.mul(ratio).add(colorA.mul(1 - ratio)));
        middle.mul(1.2f);  // 亮度增加20%
        middle.a = 1f;  // Alpha设为不透明

        // 7. 计算底部颜色
        Color.rgba8888ToColor(colorA, colorSet3[colorIndex[index]]);
        Color.rgba8888ToColor(colorB, colorSet3[colorIndex[index + 1]]);
        bottom.set(colorB);
        gradient.setBottom(bottom.mul(ratio).add(colorA.mul(1 - ratio)));
        bottom.mul(1.3f);  // 亮度增加30%
        bottom.a = 1f;  // Alpha设为不透明

        // 8. 判断是否为黑夜时间
        // 黑夜时间：18-24点（阶段6-7）和0-6点（阶段0-1）
        gradient.setDark((index >= 6 || index < 2));
    }
}
