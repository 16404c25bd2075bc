/*
 * Holds one frame of sky data written by StarField.update: sun and moon colors, positions and
 * scales, horizon and zenith colors, visibility, day phase and per-star arrays. Setters keep the
 * given reference, so the Color objects here are the ones StarField rewrites each frame. The star
 * arrays are parallel, index i in each describing one star, and their length is fixed at
 * construction.
 */
package com.cyvevel.cc.stars;

import com.badlogic.gdx.graphics.Color;

public class StarState {
    // 太阳
    private Color sunColor;
    // 太阳光晕
    private Color sunGlowColor;
    // 月亮
    private Color moonColor;
    // 月亮光晕
    private Color moonGlowColor;
    /**
     * Offsets from the orbit centre, within ±R horizontally and ±1.2R vertically, where R is
     * StarField's orbit radius.
     */
    private float sunX;
    private float sunY;
    /**
     * StarField sets both body scales within 0.7-1.3, the sun glow scale within 3-6 and, at night,
     * the moon glow scale within 0.5-0.9.
     */
    private float sunScale;
    private float sunGlowScale;
    private float moonX;
    private float moonY;
    private float moonScale;
    private float moonGlowScale;

    // 地平线着色
    private Color horizonColor;
    private Color zenithColor;

    /**
     * StarField's constructor stores the screen width here and the screen height in moonFrame.
     */
    private int sunFrame;
    private int moonFrame;

    /**
     * Set true from 18h to 6h.
     */
    private boolean visible;
    /**
     * Null until the first update.
     */
    private DayPhase phase;

    private int starCount;
    /**
     * X offsets around the screen centre and Y values from 0 to starMaxY, filled by StarField's
     * constructor.
     */
    private float[] starX;
    private float[] starY;
    /**
     * Random 0.1-0.7, written by StarField's constructor.
     */
    private float[] starAlpha;
    /**
     * Night brightness in 0 to 1, rewritten each night frame.
     */
    private float[] starBrightness;

    /**
     * A count of zero gives empty arrays, so star loops do nothing; a negative count throws
     * NegativeArraySizeException.
     */
    public StarState(int starCount) {
        this.starCount = starCount;
        this.starX = new float[starCount];
        this.starY = new float[starCount];
        this.starAlpha = new float[starCount];
        this.starBrightness = new float[starCount];
    }

    public Color getSunColor() {
        return sunColor;
    }

    public void setSunColor(Color sunColor) {
        this.sunColor = sunColor;
    }

    public Color getSunGlowColor() {
        return sunGlowColor;
    }

    public void setSunGlowColor(Color sunGlowColor) {
        this.sunGlowColor = sunGlowColor;
    }

    public Color getMoonColor() {
        return moonColor;
    }

    public void setMoonColor(Color moonColor) {
        this.moonColor = moonColor;
    }

    public Color getMoonGlowColor() {
        return moonGlowColor;
    }

    public void setMoonGlowColor(Color moonGlowColor) {
        this.moonGlowColor = moonGlowColor;
    }

    public float getSunX() {
        return sunX;
    }

    public void setSunX(float sunX) {
        this.sunX = sunX;
    }

    public float getSunY() {
        return sunY;
    }

    public void setSunY(float sunY) {
        this.sunY = sunY;
    }

    public float getSunScale() {
        return sunScale;
    }

    public void setSunScale(float sunScale) {
        this.sunScale = sunScale;
    }

    public float getSunGlowScale() {
        return sunGlowScale;
    }

    public void setSunGlowScale(float sunGlowScale) {
        this.sunGlowScale = sunGlowScale;
    }

    public float getMoonX() {
        return moonX;
    }

    public void setMoonX(float moonX) {
        this.moonX = moonX;
    }

    public float getMoonY() {
        return moonY;
    }

    public void setMoonY(float moonY) {
        this.moonY = moonY;
    }

    public float getMoonScale() {
        return moonScale;
    }

    public void setMoonScale(float moonScale) {
        this.moonScale = moonScale;
    }

    public float getMoonGlowScale() {
        return moonGlowScale;
    }

    public void setMoonGlowScale(float moonGlowScale) {
        this.moonGlowScale = moonGlowScale;
    }

    public Color getHorizonColor() {
        return horizonColor;
    }

    public void setHorizonColor(Color horizonColor) {
        this.horizonColor = horizonColor;
    }

    public Color getZenithColor() {
        return zenithColor;
    }

    public void setZenithColor(Color zenithColor) {
        this.zenithColor = zenithColor;
    }

    public void setSunFrame(int sunFrame) {
        this.sunFrame = sunFrame;
    }

    public void setMoonFrame(int moonFrame) {
        this.moonFrame = moonFrame;
    }

    /**
     * Returns the live array, so writes through it change the stored stars.
     */
    public float[] getStarX() {
        return starX;
    }

    public float[] getStarY() {
        return starY;
    }

    public float[] getStarAlpha() {
        return starAlpha;
    }

    public float[] getStarBrightness() {
        return starBrightness;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public DayPhase getPhase() {
        return phase;
    }

    public void setPhase(DayPhase phase) {
        this.phase = phase;
    }

    /**
     * Equals the length of each star array.
     */
    public int getStarCount() {
        return starCount;
    }
}
