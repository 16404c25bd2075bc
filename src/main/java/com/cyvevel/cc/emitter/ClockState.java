/*
 * Holds the shared view geometry, the time-of-day ratio, the start time and the vehicle layout
 * map. CityWorld fills the geometry in resize, advances the ratio in updateMode and reads these
 * values back each tick. The class only stores values; its setters perform no checks.
 */
package com.cyvevel.cc.emitter;

import java.util.Map;

public class ClockState {
    /**
     * The geometry fields are volatile, so each single read sees the latest write from any thread.
     * A group of them is not updated atomically, and ratio, startTime and layout are not volatile.
     */
    private volatile int screenWidth;
    private volatile int screenHeight;
    private volatile float scale;
    private volatile int originX;
    /**
     * CityWorld.shiftTime sets this to the negated, rounded scroll offset.
     */
    private volatile int gridIndex;
    private volatile int viewportWidth;
    private volatile int viewportHeight;
    private volatile float centerX;
    private volatile float centerY;
    /**
     * CityWorld sets this as an hour-style value; custom mode wraps it below 24.
     */
    private float ratio;
    /**
     * Holds milliseconds from System.currentTimeMillis, or -1 until CityWorld's first updateMode
     * stamps it.
     */
    private long startTime;
    private Map layout;

    public ClockState() {
        startTime = -1;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginX() {
        return originX;
    }

    /**
     * There is no vertical origin (the scene never scrolls vertically), so this is always 0.
     */
    public int getOriginY() {
        return 0;
    }

    public int getGridIndex() {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex) {
        this.gridIndex = gridIndex;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public void setViewportWidth(int viewportWidth) {
        this.viewportWidth = viewportWidth;
    }

    public Map getLayout() {
        return layout;
    }

    public void setViewportHeight(int viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public float getCenterXValue() {
        return centerX;
    }

	public float getCenterY() {
		return centerY;
	}

	public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long currentTimeMillis) {
        this.startTime = currentTimeMillis;
    }

    public void setLayout(Map layout) {
        this.layout = layout;
    }
}
