package com.cyvevel.cc.sky;

import com.badlogic.gdx.graphics.Color;

/**
 * 天空渐变色信息封装类
 *
 * 表示当前时间点的天空渐变色和状态
 *
 * 主要属性：
 * - top：顶部颜色
 * - middle：中部颜色
 * - bottom：底部颜色
 * - dark：是否为黑夜时间
 */
public class SkyPalette {
    /**
     * Setters keep the given references. SkyGradient passes its own reused Color objects, so these
     * change on every update and are null before the first one.
     */
    private Color top;          // 顶部颜色
    private Color middle;       // 中部颜色
    private Color bottom;       // 底部颜色
    /**
     * True for hours 18 to 6, derived from the stage index.
     */
    private boolean dark;       // 是否为黑夜时间

    /**
     * 获取顶部颜色
     *
     * @return 顶部颜色
     */
    public Color getTop() {
        return top;
    }

    /**
     * 设置顶部颜色
     *
     * @param top 顶部颜色
     */
    public void setTop(Color top) {
        this.top = top;
    }

    /**
     * 获取中部颜色
     *
     * @return 中部颜色
     */
    public Color getMiddle() {
        return middle;
    }

    /**
     * 设置中部颜色
     *
     * @param middle 中部颜色
     */
    public void setMiddle(Color middle) {
        this.middle = middle;
    }

    /**
     * 获取底部颜色
     *
     * @return 底部颜色
     */
    public Color getBottom() {
        return bottom;
    }

    /**
     * 设置底部颜色
     *
     * @param bottom 底部颜色
     */
    public void setBottom(Color bottom) {
        this.bottom = bottom;
    }

    /**
     * 判断是否为黑夜时间
     *
     * @return true表示黑夜，false表示白天
     */
    public boolean isDark() {
        return dark;
    }

    /**
     * 设置是否为黑夜时间
     *
     * @param dark true表示黑夜，false表示白天
     */
    public void setDark(boolean dark) {
        this.dark = dark;
    }
}
